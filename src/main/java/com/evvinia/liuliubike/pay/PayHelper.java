/*
 * Runs an Alipay payment off the main thread and reports the outcome. aliPay starts an AsyncTask
 * whose background step calls PayTask.payV2 with the order string, wraps the returned map in
 * PayResult and keeps only its status string. onPostExecute then hands that status to the callback
 * on the main thread.
 */
package com.evvinia.liuliubike.pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayHelper {
    /**
     * 阿里支付
     */
    public void aliPay( Activity context,String payInfo,IPayResultCallback callback){
        new AlipayTask(context,payInfo,callback).execute();
    }

    private class AlipayTask extends AsyncTask<String, Integer, String> {
        private Activity mContext;
        private String mPayInfo;
        private IPayResultCallback mPayResultCallback;

        public AlipayTask(Activity context,String payInfo,IPayResultCallback callback) {
            mContext = context;
            mPayInfo=payInfo;
            mPayResultCallback=callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // payV2 blocks until the payment flow returns, which is why it runs in doInBackground.
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(mPayInfo, true);

            PayResult payResult = new PayResult(result);

            return payResult.getResultStatus();

        }

        @Override
        protected void onPostExecute(String result) {

            // A null callback would fail here, after the payment has already run.
            mPayResultCallback.payResult(result);
        }
    }
}
