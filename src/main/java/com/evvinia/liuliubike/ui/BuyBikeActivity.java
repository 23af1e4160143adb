/*
 * Fetches the user's purchase limits for each vehicle type, lets the user choose how many single
 * bikes to buy, and places a paid order for them. initData stores the single-bike limit in
 * singleBikeNum, and the text watcher on singleNumber uses it to cap the count, update the
 * remaining-limit label and pick the cycle and share tier. The plus and minus buttons only rewrite
 * singleNumber, so every count change passes through that watcher. The buy button posts the order,
 * hands the returned order string and payType to Pay, and Pay reports back through payResult.
 */
package com.evvinia.liuliubike.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements IPayResultCallback so it can pass itself to Pay as the receiver of the payment
 * outcome.
 */
public class BuyBikeActivity extends BaseActivity implements IPayResultCallback {


    private Toolbar mToolbar;
    private ImageView singleReduce;
    private EditText singleNumber;
    private ImageView singleAdd;
    private TextView singleCycle;
    private TextView singleStock;
    private TextView singleSurplus;
    private ImageView doubleReduce;
    private EditText doubleNumber;
    private ImageView doubleAdd;
    private TextView doubleSurplus;
    private ImageView mopedReduce;
    private EditText mopedNumber;
    private ImageView mopedAdd;
    private TextView mopedSurplus;
    private ImageView carReduce;
    private EditText carNumber;
    private ImageView carAdd;
    private TextView carSurplus;
    private Button buyBikeBtn;
    /**
     * Sent as pay_type and passed to Pay.pay; getLayoutId sets it to ALIPAY and no method in this
     * class reassigns it.
     */
    private int payType;
    private final int ALIPAY = 1;
    private final int WECHAT = 2;
    private TextView doubleCycle;
    private TextView mopedCycle;
    private TextView carCycle;
    private TextView doubleStock;
    /**
     * Single-bike purchase limit from the server; it stays 0 until initData succeeds, and while it
     * is 0 the text watcher skips the cap.
     */
    private int singleBikeNum;
    /**
     * Order string from the buy response, kept after it is passed to Pay.
     */
    private String orderInfo;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this colors the status bar (directly on Lollipop and
        // later, through StatusBarCompat before that) and sets the default payment type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.payStyle));
        }
        payType = ALIPAY;
        return R.layout.activity_buybike;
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
            public void onClick(View view) {
                finish();
            }
        });


        singleAdd = getView(R.id.single_add);
        singleNumber = getView(R.id.single_number);
        singleNumber.setSelection(1);
        singleReduce = getView(R.id.single_reduce);
        singleCycle = getView(R.id.single_cycle);
        singleStock = getView(R.id.single_stock);
        singleSurplus = getView(R.id.single_surplus);
        doubleSurplus = getView(R.id.double_surplus);
        doubleAdd = getView(R.id.double_add);
        doubleNumber = getView(R.id.double_number);
        doubleNumber.setSelection(1);
        doubleReduce = getView(R.id.double_reduce);
        mopedAdd = getView(R.id.moped_add);
        mopedNumber = getView(R.id.moped_number);
        mopedNumber.setSelection(1);
        mopedReduce = getView(R.id.moped_reduce);
        mopedSurplus = getView(R.id.moped_surplus);
        carAdd = getView(R.id.car_add);
        carNumber = getView(R.id.car_number);
        carNumber.setSelection(1);
        carReduce = getView(R.id.car_reduce);
        carSurplus = getView(R.id.car_surplus);

        buyBikeBtn = getView(R.id.buybtn);

    }

    @Override
    public void initData() {
        // Posts the saved token to the bike-count endpoint; only the bicycle limit is kept for
        // later use, and the other three limits are only shown.
        Map<String, String> params = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        params.put("token", sp.getString("token", ""));
        params.put("t", "1");
        OkHttpUtils.post()//
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.BIKENUM_URL)//
                .params(params)//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError( Request request, Exception e) {
                        toast("获取数据失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i(TAG, "onResponse: ================="+response);
                            // data is read before status is checked, so a response without a data
                            // object goes to the JSONException branch and shows the failure toast.
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (jsonObject.getInt("status")==1){
                                // The watcher reads this value, so a number typed before this
                                // response arrives is not capped.
                                singleBikeNum = data.getInt("bicycle");
                                singleSurplus.setText("限购数量:" + data.getInt("bicycle"));
                                doubleSurplus.setText("限购数量:"+data.getInt("double_bicycle"));
                                mopedSurplus.setText("限购数量:"+data.getInt("help_bicycle"));
                                carSurplus.setText("限购数量:" + data.getInt("car"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("获取数据失败");
                        }

                    }
                });

    }

    @Override
    public void initListener() {
        // All nine click targets go to onClick below, which dispatches on the view id.
        singleAdd.setOnClickListener(this);
        singleReduce.setOnClickListener(this);
        doubleAdd.setOnClickListener(this);
        doubleReduce.setOnClickListener(this);
        mopedAdd.setOnClickListener(this);
        mopedReduce.setOnClickListener(this);
        carAdd.setOnClickListener(this);
        carReduce.setOnClickListener(this);

        buyBikeBtn.setOnClickListener(this);

        singleNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0, so clearing the text gives tier one and the full
                // limit as the remaining count.
                Integer num = Integer.valueOf(TextUtils.equals(s.toString(), "")?"0":s.toString());

                // Strips leading zeros by writing back the parsed value; the setText re-enters
                // this watcher, so "05" becomes "5" and that pass also updates the labels.
                if (s.length()>1&&s.charAt(0)=='0') {
                    singleNumber.setText(num.toString());
                    singleNumber.setSelection(singleNumber.length());
                }

                // The tiers follow the count: 9 gives 60 weeks, 150 gives 50 weeks, 1500 gives 45
                // weeks.
                if (num < 10) {
                    singleCycle.setText("周期:60周");
                    singleStock.setText("赠送股份:0.0025");
                }
                if (num >= 10 && num < 100) {
                    singleCycle.setText("周期:55周");
                    singleStock.setText("赠送股份:0.025");
                }
                if (num >= 100 && num < 1000) {
                    singleCycle.setText("周期:50周");
                    singleStock.setText("赠送股份:0.25");
                }
                // At 4000 or more no tier matches, so the cycle and share labels keep whatever
                // they showed last.
                if (num >= 1000 && num < 4000) {
                    singleCycle.setText("周期:45周");
                    singleStock.setText("赠送股份:2.50");
                }

                // cap the entered number at the purchase limit
                if (singleBikeNum !=0&& singleBikeNum < num){
                    // With a limit of 20 and an entry of 25, the label shows 0 and the field is
                    // reset to "20"; that setText re-runs the watcher, which takes the else branch
                    // with 20 - 20 = 0.
                    singleSurplus.setText("限购数量:" + 0);
                    singleNumber.setText(""+singleBikeNum);
                }else {
                    // The label shows how much of the limit is left, e.g. limit 20 and count 7
                    // gives 13.
                    singleSurplus.setText("限购数量:" + (singleBikeNum - num));
                }
                // Keeps the cursor at the end after a rewrite, so typing continues to the right of
                // the digits.
                if (s.length()>1){
                    singleNumber.setSelection(singleNumber.length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_add:
                // Only rewrites the field; the watcher then applies the tier and the cap, so
                // pressing plus at the limit resets the field to the limit.
                singleNumber.setText(("" + (currentSingleNumber() + 1)));
                break;
            case R.id.single_reduce:

                // Floors at 0, so pressing minus on 0 or an empty field leaves "0".
                singleNumber.setText((currentSingleNumber() > 0 ? ("" + (currentSingleNumber() - 1)) : "0"));
                break;
            case R.id.double_add:
                // The double-bike, moped and car buttons only show a toast; their counts are sent
                // as "0" in getOrderInfo.
                toast("暂不支持购买");
                break;
            case R.id.double_reduce:
                toast("暂不支持购买");
                break;
            case R.id.moped_add:
                toast("暂不支持购买");
                break;
            case R.id.moped_reduce:
                toast("暂不支持购买");
                break;
            case R.id.car_add:
                toast("暂不支持购买");
                break;
            case R.id.car_reduce:
                toast("暂不支持购买");
                break;

            case R.id.buybtn:
                getOrderInfo();
                break;
        }

    }

    // an empty field counts as 0, as in the text watcher
    private int currentSingleNumber() {
        String text = singleNumber.getText().toString();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Builds the order request from the current field text and the payment type, then starts
     * payment when the server accepts it.
     */
    private void getOrderInfo() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        params.put("token", sp.getString("token", ""));
        params.put("t", "1");
        params.put("pay_type", payType + "");
        // The raw field text is sent, so an empty field sends an empty string rather than "0".
        params.put("bicycle_num", singleNumber.getText().toString());
        params.put("double_bicycle_num", "0");
        params.put("car_num", "0");
        params.put("help_bicycle_num", "0");
        OkHttpUtils.post()//
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.BUYBIKE_URL)//
                .params(params)//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError( Request request, Exception e) {
                        toast("订单信息获取失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status==1){
                                orderInfo = jsonObject.getString("data");
                                // The activity is both the context and the callback, so the
                                // outcome of Pay.pay comes back through payResult.
                                Pay pay = new Pay(BuyBikeActivity.this,BuyBikeActivity.this);
                                pay.pay(payType,orderInfo);
                            }else {
                                // Any other status shows the server's info message; a malformed
                                // response is only printed to the log.
                                toast(jsonObject.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    public void payResult(String resultStatus) {
        // Only the exact status string "9000" is treated as success; any other value, including
        // null, shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            toast("支付成功");
        } else {
            toast("支付失败");
        }
    }
}
