/*
 * Entry point for payments: the constructor stores the activity and result callback and creates a
 * PayHelper. pay() picks a provider by type; type 1 passes the order string to PayHelper.aliPay,
 * and any other type does nothing and never calls the callback.
 */
package com.evvinia.liuliubike.pay;

import android.app.Activity;

/**
 * 类描述：支付的外部调用类
 */

public class Pay implements IPay {
    private int mPayType;
    private IPayResultCallback mPayResultCallback;
    private Activity mContext;
    private PayHelper mPayHelper;
    /**
     * 支付
     *
     * @param context           上下文对象
     * @param payResultCallback 支付结果回调
     */
    public Pay(Activity context, IPayResultCallback payResultCallback) {
        mContext=context;
        mPayResultCallback=payResultCallback;
        mPayHelper=new PayHelper();

    }

    /**
     * 支付
     *
     * @param payType   支付类型，1为支付宝
     * @param orderInfo 支付参数
     */
    @Override
    public void pay(int payType, String orderInfo) {
        mPayType=payType;
        // mPayType keeps the last requested type.
        switch (mPayType){
            case 1:
                aliPay( orderInfo);

                break;
        }
    }


    /**
     * 阿里支付
     */
    private void aliPay( String payInfo){
        mPayHelper.aliPay(mContext,payInfo,mPayResultCallback);
    }
}
