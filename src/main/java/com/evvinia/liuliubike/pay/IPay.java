package com.evvinia.liuliubike.pay;

/**
 * Entry point for starting a payment of a given type.
 */
public interface IPay {
    /**
     * 支付
     * @param payType 支付类型
     * @param orderInfo 支付参数
     */
    void  pay(int payType,String orderInfo);
}
