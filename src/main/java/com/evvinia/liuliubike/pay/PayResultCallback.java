/*
 * Implements the payment result callback with an empty body, ignoring results.
 */
package com.evvinia.liuliubike.pay;

public class PayResultCallback implements IPayResultCallback{
    @Override
    public void payResult(String resultInfo) {
    }
}
