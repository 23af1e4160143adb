/*
 * Lets the user pick one of two pay types and pay for a recharge order. Tapping an icon records
 * the choice in payType and swaps both icons' images. Tapping the pay button posts the token, the
 * type and fixed fields to the order endpoint. A reply with status 1 hands the returned order
 * string and the chosen type to Pay, which reports back through payResult; on success that opens
 * LoginSuccessActivity and closes this screen.
 */
package com.evvinia.liuliubike.ui.authentication;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.pay.IPayResultCallback;
import com.evvinia.liuliubike.pay.Pay;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * 描述： 充值提交
 *
 */
public class MoneyRechargeActivity extends BaseActivity implements IPayResultCallback{
    /**
     * Holds the data string of the latest reply with status 1; each such reply overwrites it.
     */
    private String orderInfo; // 订单信息

    private Toolbar mToolbar;
    private ImageView imActivity;
    private ImageView mAliPay,mWeChat;

    private List<Integer> list = new ArrayList<Integer>();
    /**
     * Either ALIPAY or WECHAT. getLayoutId sets it to ALIPAY, so a user who never taps an icon
     * pays with type 1.
     */
    private int payType;
    private final int ALIPAY=1;
    private final int WECHAT=2;
    private TextView btnPay;

    @Override
    public int getLayoutId() {
        // Lollipop and later colour the status bar through the window API; older versions go
        // through StatusBarCompat.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        }else {
            StatusBarCompat.setStatusBarColor(MoneyRechargeActivity.this,
                    getResources().getColor(R.color.payStyle));
        }
        payType = ALIPAY;
        return R.layout.activity_money_recharge;
    }

    @Override
    public void initView() {

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.back_white_btn);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imActivity = getView(R.id.iv_activity);
        mAliPay = getView(R.id.alipay);
        mWeChat = getView(R.id.wechat);
        btnPay = getView(R.id.tv_pay);

    }

    @Override
    public void initData() {
        list.add(R.mipmap.alipay_1);
        list.add(R.mipmap.wechat_1);
    }

    @Override
    public void initListener() {
        mAliPay.setOnClickListener(this);
        mWeChat.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        imActivity.setOnClickListener(this);
    }


    private void getOrderInfo(){
        Map<String,String> params = new HashMap<String,String>();
        // The token comes from the private config preferences; when none is stored, an empty
        // string is sent.
        params.put("token", getSharedPreferences("config",MODE_PRIVATE).getString("token",""));
        params.put("t","1");
        // Sent as decimal text, so ALIPAY posts "1" and WECHAT posts "2".
        params.put("pay_type",payType+"");
        // The reply's order is built for this pay type, even if another is tapped meanwhile.
        final int orderPayType = payType;
        params.put("attestation","1");


        OkHttpUtils.post().url(UrlConfig.BASE_URL + UrlConfig.EndUrl.ORDERINFO_URL).params(params).build()
                .execute(new StringCallback() {
                    // A network or HTTP failure only shows a toast; nothing is retried and payType
                    // is left as it was.
                    @Override
                    public void onError(Request request, Exception e) {
                        toast("订单信息获取失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 1 starts payment; any other status shows the server's
                            // info text. A reply that is not JSON, or that lacks a field read
                            // here, shows the same failure as onError.
                            if (object.getInt("status")==1){
                                orderInfo = object.getString("data");
                                // start payment with the pay type the order was requested for
                                Pay pay = new Pay(MoneyRechargeActivity.this,MoneyRechargeActivity.this);
                                pay.pay(orderPayType,orderInfo);
                            }else{
                                toast(object.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("订单信息获取失败！");
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The two icon cases keep the images in step with payType: the chosen icon gets its _2
        // image and the other its _1 image. Tapping the pay button again before a reply arrives
        // sends a second order request.
        switch (v.getId()){
            case R.id.alipay:
                payType = ALIPAY;
                mAliPay.setImageResource(R.mipmap.alipay_2);
                mWeChat.setImageResource(R.mipmap.wechat_1);
                break;
            case R.id.wechat:
                payType = WECHAT;
                mAliPay.setImageResource(R.mipmap.alipay_1);
                mWeChat.setImageResource(R.mipmap.wechat_2);
                break;
            case R.id.iv_activity:
                toast("活动即将开始，敬请期待");
                break;
            case R.id.tv_pay:
                getOrderInfo();
                break;
        }
    }


    @Override
    public void startGoActivity(Class<?> cls) {
        Intent intent = new Intent(MoneyRechargeActivity.this, cls);
        startActivity(intent);
    }

    @Override
    public void payResult(String resultStatus) {
        // TextUtils.equals is null-safe, so only the exact text "9000" counts as success. Null or
        // any other status shows the failure toast and leaves the screen open.
        if (TextUtils.equals(resultStatus, "9000")){
            toast("支付成功");
            // 充值成功
            startActivity(new Intent(this, LoginSuccessActivity.class));
            // Finishing here means Back on LoginSuccessActivity does not return to the payment
            // form.
            finish();
        }else{
            toast("支付失败");
        }

    }
}
