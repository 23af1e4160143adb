package com.evvinia.liuliubike.pay;

/**
 * Receives the result status string once a payment attempt ends.
 */
public interface IPayResultCallback {
    /**
     * 支付结果回调
     * @param resultInfo 支付结果状态码
     */
    void payResult(String resultInfo);
}
