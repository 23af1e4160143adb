/*
 * Shows the user's invitation statistics and lets them share an invitation link. invitation posts
 * the saved token to the share endpoint and, on success, stores the link in url, fills the styled
 * totals and the three ranking rows, and appends each invitee to list for ListViewAdapter. The
 * share button opens the share sheet only after url has been loaded. initData must create list
 * before invitation runs, because the response handler appends to it.
 */
package com.evvinia.liuliubike.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.bean.InvitePersonBean;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.customview.NoScrollListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class InviteFriendsActivity extends BaseActivity {


    private Toolbar mToolbar;
    private TextView money;
    private TextView personNumber;
    private TextView firstName;
    private TextView firstNum;
    private TextView firstMoney;
    private TextView secondName;
    private TextView secondNum;
    private TextView secondMoney;
    private TextView thirdName;
    private TextView thirdNum;
    private TextView thirdMoney;
    private TextView invitationNow;
    /**
     * Set in getLayoutId; the adapter uses it to inflate its rows.
     */
    private Context mContext;
    private NoScrollListView listView;
    /**
     * Backs ListViewAdapter and is filled only by the invitation response.
     */
    private List<InvitePersonBean> list;
    /**
     * Null until invitation succeeds; onClick tests it before sharing.
     */
    private String url;

    @Override
    public int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.payStyle));
        }
        // Besides returning the layout, this colors the status bar and records the context for the
        // adapter.
        mContext = this;
        return R.layout.activity_invite_friends;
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

        listView = getView(R.id.invitelist);

        money = getView(R.id.money);
        personNumber = getView(R.id.personnumber);

        invitationNow = getView(R.id.invitation_now);

        firstName = getView(R.id.first_name);
        firstNum = getView(R.id.first_number);
        firstMoney = getView(R.id.first_money);

        secondName = getView(R.id.second_name);
        secondNum = getView(R.id.second_number);
        secondMoney = getView(R.id.second_money);

        thirdName = getView(R.id.third_name);
        thirdNum = getView(R.id.third_number);
        thirdMoney = getView(R.id.third_money);
    }

    @Override
    public void initData() {
        list = new ArrayList<InvitePersonBean>();
        invitation();
    }

    /**
     * Builds str + unit and styles only the str part. For example "12.0" with "元" colors and
     * enlarges characters 0 to 3, and the unit keeps the default style.
     */
    private void setTextStyle(TextView textView, String str, String unit) {
        SpannableStringBuilder style = new SpannableStringBuilder(str + unit);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.mainStyle));
        style.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The int constructor gives the size in pixels, so this value does not scale with screen
        // density.
        AbsoluteSizeSpan ss = new AbsoluteSizeSpan(72);
        style.setSpan(ss, 0, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }

    @Override
    public void initListener() {
        // Clicks go to onClick below, which handles only the invitation button.
        invitationNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitation_now:
                if (url == null) {
                    // Nothing to share until the invitation link has loaded.
                    toast("暂无邀请链接");
                    break;
                }
                // Reached only after url is set, so every share field below contains the loaded
                // link.
                showShare();
                break;
        }
    }

    /**
     * Fills the share sheet with the link as the title suffix, title URL, text, URL and site URL,
     * then shows it over this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //集成平台分享的相关参数。（标题、文本、图片、连接）
        // title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）和人人网等使用
        oks.disableSSOWhenAuthorize();
        oks.setTitle("溜溜单车" + url);
        // titleUrl是标题的网络连接，仅在Linked-in,QQ和QQ空间使用
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        // text是分享文本，在所有连接类型使用
        oks.setText("溜溜单车：" + url);
        // url在微信（包括好友、朋友圈和收藏）和人人网使用（如果要支持微信删除功能得把url拿掉）
        oks.setUrl(url);
        // comment是对分享文本的评论，仅在人人网和QQ空间使用
        oks.setComment("我是溜溜单车");
        // site是分享此内容的网站名称,仅在QQ空间使用
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址,仅在QQ空间使用
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);

    }

    /*
    溜溜单车邀请
     */
    public void invitation() {
        // Posts the saved token and, on status 1, fills every part of the screen from the data
        // object; on any other status the screen keeps its layout defaults.
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        params.put("token", preferences.getString("token", ""));
        params.put("t", "1");

        OkHttpUtils.post()//
                .params(params)//
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.SHARE_URL)//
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
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Assigned first, so sharing is enabled even if a later field in
                                // the same response is missing and throws.
                                url = data.getString("url");

                                // all_money is taken as a string with ".0" appended, so "15" shows
                                // as "15.0元".
                                setTextStyle(money, data.getString("all_money") + ".0", "元");
                                setTextStyle(personNumber, data.getString("cid_num"), "人");

                                JSONArray top = data.getJSONArray("top");
                                for (int i = 0; i < top.length(); i++) {
                                    JSONObject o = top.getJSONObject(i);
                                    // Only the first three entries of top are shown; if there are
                                    // fewer, the remaining rows keep their layout text.
                                    if (i == 0) {
                                        firstName.setText(o.getString("nickname"));
                                        firstNum.setText(o.getInt("p_num") + "人");
                                        firstMoney.setText(o.getInt("money") + "元");
                                    }
                                    if (i == 1) {
                                        secondName.setText(o.getString("nickname"));
                                        secondNum.setText(o.getInt("p_num") + "人");
                                        secondMoney.setText(o.getInt("money") + "元");
                                    }
                                    if (i == 2) {
                                        thirdName.setText(o.getString("nickname"));
                                        thirdNum.setText(o.getInt("p_num") + "人");
                                        thirdMoney.setText(o.getInt("money") + "元");
                                    }
                                }

                                JSONArray shareData = data.getJSONArray("share_data");
                                for (int i = 0; i < shareData.length(); i++) {
                                    JSONObject o = shareData.getJSONObject(i);
                                    // Appends to list without clearing it, so each successful call
                                    // adds its invitees again.
                                    list.add(new InvitePersonBean(o.getString("nickname"), o.getInt("money")));
                                }
                                // A new adapter is set after each successful call, so the list
                                // shows whatever list holds at that point.
                                listView.setAdapter(new ListViewAdapter());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Exposes list row by row; the position doubles as the item id.
     */
    public class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Reuses a recycled row and its ViewHolder when one is given, so views are looked up
            // once per inflated row.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_list, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (list.size() != 0) {
                // An empty nickname is shown as "---".
                if (TextUtils.equals(list.get(i).getNickname(),"")){
                    viewHolder.nickName.setText("---");
                }else {
                    viewHolder.nickName.setText(list.get(i).getNickname());
                }
                viewHolder.money.setText("" + list.get(i).getMoney());
            }
            return view;
        }

        /**
         * Holds the two row views found when a row is inflated, so getView does not search for
         * them again.
         */
        class ViewHolder {
            TextView nickName;
            TextView money;

            public ViewHolder(View view) {
                nickName = view.findViewById(R.id.nickname);
                money = view.findViewById(R.id.money);
            }
        }
    }
}
