/*
 * Shows the user's wallet balances and opens the wallet-related screens. initView binds the
 * toolbar, the balance fields and the clickable entries. initData posts the stored token to the
 * wallet endpoint and writes the returned amounts into the text fields. initListener routes the
 * five clickable views to onClick, which starts a different activity for each one.
 */
package com.evvinia.liuliubike.ui;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.ui.authentication.MoneyRechargeActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView mDetails;
    private RelativeLayout bonusBtn;
    private TextView buyBike;
    private Toolbar mToolbar;
    /**
     * This field and the four below it are filled only by the wallet response; they are never
     * written anywhere else.
     */
    private TextView moneySurplus;
    private TextView moneyRecom;
    private TextView moneyDividend;
    private TextView moneyFare;
    private TextView moneyObligate;
    /**
     * Both this text and iv_rechargeMoney open the recharge screen.
     */
    private TextView rechargeMoney;
    private TextView iv_rechargeMoney;

    @Override
    public int getLayoutId() {
        // From API 21 the window colors the status bar itself; older versions use StatusBarCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainStyle));
        }
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The navigation listener below closes the screen instead of navigating up to a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDetails = getView(R.id.detailed);
        bonusBtn = getView(R.id.bonus);
        buyBike = getView(R.id.buybike);
        moneySurplus = getView(R.id.surplus_money);
        moneyRecom = getView(R.id.recom_money);
        moneyDividend = getView(R.id.dividend_money);
        moneyFare = getView(R.id.fare_money);
        moneyObligate = getView(R.id.obligate_money);
        rechargeMoney = getView(R.id.recharge_money);
        iv_rechargeMoney = getView(R.id.recharge_moneyIv);
    }

    @Override
    public void initData() {
        Map<String,String> params = new HashMap<>();
        // The token is read from the "config" preferences, with an empty string when none is
        // stored.
        params.put("token", getSharedPreferences("config", MODE_PRIVATE)
                .getString("token",""));
        params.put("t","1");
        OkHttpUtils
                .post()
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.WALLET_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toast("获取数据失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // "data" is read before the status is checked, so a response without a
                            // data object goes to the catch and shows the failure toast whatever
                            // its status.
                            JSONObject  dataObject = object.getJSONObject("data");
                            // On any status other than 1 the fields keep their layout text and no
                            // message is shown.
                            if (object.getInt("status") == 1){
                                //设置需要的数据
                                moneyFare.setText(dataObject.getString("fare_money"));
                                moneyRecom.setText(dataObject.getString("recom_money"));
                                moneyDividend.setText(dataObject.getString("dividend_money"));
                                moneySurplus.setText(dataObject.getString("money"));
                                // Only the deposit amount is wrapped in a label and the yuan
                                // suffix; the other amounts are shown as the raw strings sent by
                                // the server.
                                moneyObligate.setText("我的押金" + dataObject.getString("obligate_money") + "元");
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
        mDetails.setOnClickListener(this);
        bonusBtn.setOnClickListener(this);
        buyBike.setOnClickListener(this);
        rechargeMoney.setOnClickListener(this);
        iv_rechargeMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; any id not listed does nothing.
        switch (v.getId()) {
            case R.id.detailed://详细信息的点击事件
                startGoActivity(MoneyDetailsActivity.class);
                break;

            case R.id.bonus://红包的点击事件
                startGoActivity(BonusActivity.class);
                break;

            case R.id.buybike://购买单车的点击事件
                startGoActivity(BuyBikeActivity.class);
                break;

            // Both recharge views lead to the same activity.
            case R.id.recharge_moneyIv:
                startGoActivity(MoneyRechargeActivity.class);
                break;

            case R.id.recharge_money://钱包充值的点击事件

                startGoActivity(MoneyRechargeActivity.class);
                break;
            default:
                break;
        }
    }

}
