/*
 * Collects a deposit payment: the user picks a pay type with two radio buttons, and must tick the
 * agreement box before the identity button reacts. That button requests an order from the server,
 * and a reply with status 1 passes the order string and the chosen type to Pay, which reports back
 * through payResult. On success TeacherStuIdentityActivity opens on top, and this screen stays on
 * the back stack. payType, set in getLayoutId and changed by the radio clicks, is the only
 * selection state read when the request is built.
 */
package com.evvinia.liuliubike.ui.authentication;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.pay.IPayResultCallback;
import com.evvinia.liuliubike.pay.Pay;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class TeacherMoneyRechargeActivity extends BaseActivity implements IPayResultCallback{
    /**
     * Holds the data string of the latest reply with status 1.
     */
    private String orderInfo; // 订单信息
    private RadioButton rb_AliPay, rb_WeChat;
    private TextView btn_identity;
    private CheckBox cb_Agree;
    private TextView tv_identity;
    private ImageView yuan2, yuan3, heng2;



    /**
     * getLayoutId sets it to ALIPAY (1); the radio clicks switch it between ALIPAY and WECHAT.
     */
    private int payType;
    private final int ALIPAY=1;
    private final int WECHAT=2;


    @Override
    public int getLayoutId() {
        payType = ALIPAY;
        return R.layout.activity_teastu_money;
    }

    @Override
    public void initView() {
        setTitle(getView(R.id.ll), "押金充值", R.color.payStyle);
        btn_identity = getView(R.id.tv_identity);
        tv_identity = getView(R.id.text_identity);
        yuan2 = getView(R.id.iv_yuan2);
        yuan3 = getView(R.id.iv_yuan3);
        heng2 = getView(R.id.iv_heng2);
        rb_AliPay = getView(R.id.rb_alipay);
        rb_WeChat = getView(R.id.rb_wechat);
        cb_Agree = getView(R.id.cb_agree);
        // The status bar is coloured here, after the views are found. Lollipop and later use the
        // window API; older versions use StatusBarCompat.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        }else {
            StatusBarCompat.setStatusBarColor(TeacherMoneyRechargeActivity.this,
                    getResources().getColor(R.color.payStyle));
        }
    }

    @Override
    public void initData() {

        // These fixed drawables are set on each initData call, and nothing else in this class
        // changes them.
        yuan2.setImageResource(R.mipmap.yuan_1);
        yuan3.setImageResource(R.mipmap.yuan_2);
        heng2.setImageResource(R.mipmap.green_1);

    }

    /**
     * Needs initView to have run first, since it reads cb_Agree and the other views assigned
     * there.
     */
    @Override
    public void initListener() {

        btn_identity.setOnClickListener(this);
        // Setting the listener made the button clickable; only a checked agreement keeps it so.
        btn_identity.setClickable(cb_Agree.isChecked());
        rb_AliPay.setOnClickListener(this);
        rb_WeChat.setOnClickListener(this);

        cb_Agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box turns the button white and clickable on the btn_bg background.
                // Unchecking turns it grey and stops taps from reaching onClick, so no order can
                // be requested until the box is ticked again.
                if (isChecked) {
                    btn_identity.setTextColor(0xffffffff);
                    btn_identity.setClickable(true);
                    btn_identity.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
                } else {
                    btn_identity.setTextColor(0xff888888);
                    btn_identity.setClickable(false);
                    btn_identity.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray));

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_identity:
                getOrderInfo();
                break;
            case R.id.rb_alipay:
                payType = ALIPAY;
                // Clicking one radio button unchecks the other, so after a click only the clicked
                // one shows checked, and it matches payType.
                rb_WeChat.setChecked(false);
                break;
            case R.id.rb_wechat:
                payType = WECHAT;
                rb_AliPay.setChecked(false);
                break;
        }
    }


    private void getOrderInfo(){
        Map<String,String> params = new HashMap<String,String>();
        // An empty token is sent when the config preferences hold none.
        params.put("token", getSharedPreferences("config",MODE_PRIVATE).getString("token",""));
        params.put("t","1");
        params.put("pay_type",payType+"");
        // The reply's order is built for this pay type, even if another is tapped meanwhile.
        final int orderPayType = payType;
        // attestation is "2" here, where MoneyRechargeActivity sends "1"; the rest of the request
        // matches that screen.
        params.put("attestation","2");

        OkHttpUtils.post().url(UrlConfig.BASE_URL + UrlConfig.EndUrl.ORDERINFO_URL).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only shows a toast; the button stays enabled, so the
                        // user can tap again.
                        toast("订单信息获取失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 1 starts payment; other statuses show the server's info
                            // text. A reply that can't be read shows the same failure as onError.
                            if (object.getInt("status")==1){
                                orderInfo = object.getString("data");
                                // start payment with the pay type the order was requested for
                                Pay pay = new Pay(TeacherMoneyRechargeActivity.this,TeacherMoneyRechargeActivity.this);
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
    public void startGoActivity(Class<?> cls) {
        // Starts cls with a bare intent that carries no extras; payResult uses it to move on after
        // a successful payment.
        Intent intent = new Intent(TeacherMoneyRechargeActivity.this, cls);
        startActivity(intent);
    }

    @Override
    public void payResult(String result) {
        // TextUtils.equals treats null as a mismatch, so only the exact text "9000" counts as
        // success. On success this screen is not finished, so Back from TeacherStuIdentityActivity
        // returns here.
        if (TextUtils.equals(result, "9000")){
            toast("支付成功");
            // 支付成功，下一步
            startGoActivity(TeacherStuIdentityActivity.class);
        }else{
            toast("支付失败");
        }
    }
}
