/*
 * Shows the user's coupons in a list and lets the user claim an unclaimed coupon by tapping it.
 * initData prepares the list and posts a request for the coupons. The response is parsed into
 * DiscountBean.DataBean items in the shared list before the adapter is attached. A tap on a row
 * whose status is "0" posts a claim request with that coupon's id. On success, setDataChange marks
 * the tapped row as claimed, using the holder the adapter stored at tap time.
 */
package com.evvinia.liuliubike.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.bean.DiscountBean;
import com.evvinia.liuliubike.config.UrlConfig;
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

public class MyPrivilegeActivity extends BaseActivity {

    private Toolbar mToolbar;
    /**
     * Set in getLayoutId and used by the adapter to inflate rows.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * The one data list behind the screen: getDiscount appends to it, the adapter reads it by
     * position, and the click handler and setDataChange read and change items by the same
     * position.
     */
    private List<DiscountBean.DataBean> list;
    /**
     * Built in initListener; getDiscount only attaches it to the RecyclerView, so it must exist
     * before the coupon response is handled.
     */
    private RecyclerAdapter recyclerAdapter;

    @Override
    public int getLayoutId() {
        // From API 21 the window can color the status bar itself; older versions go through
        // StatusBarCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.payStyle));
        }
        mContext = this;
        return R.layout.activity_my_privilege;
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
        recyclerView = getView(R.id.coupon_list);
    }

    @Override
    public void initData() {

        // The list starts empty here, before getDiscount is called, because the response handler
        // appends to it and does not create it.
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        getDiscount();

    }


    @Override
    public void initListener() {
        recyclerAdapter = new RecyclerAdapter();
        // Taps are routed by adapter position, so they rely on list order matching what the
        // RecyclerView shows.
        recyclerAdapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Status "0" is the only state that can be claimed; any other status shows a toast
                // saying the coupon was already claimed.
                if (TextUtils.equals(list.get(position).getStatus(), "0")){//点击领取
                    getReceive(list.get(position).getId());
                }else {
                    toast("已经领取过了");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    //获取优惠券
    private void getDiscount() {
        Map<String, String> params = new HashMap<>();
        // The token comes from the "config" preferences, with an empty string when none is stored;
        // getReceive and the wallet screen send it the same way.
        params.put("token", getSharedPreferences("config", MODE_PRIVATE)
                .getString("token", ""));
        params.put("t", "1");

        OkHttpUtils
                .post()
                .params(params)
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.DISCOUNT_URL)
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
                            // Only status 1 fills the list; any other status leaves it empty and
                            // attaches no adapter, so the list shows nothing.
                            if (object.getInt("status") == 1) {
                                JSONArray array = object.getJSONArray("data");

                                // getString throws if any key is missing. Items parsed before that
                                // stay in the list, but the catch skips the setAdapter call below.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    DiscountBean.DataBean discount = new DiscountBean.DataBean();
                                    discount.setId(jsonObject.getString("id"));
                                    discount.setCarType(jsonObject.getString("car_type"));
                                    discount.setCouponName(jsonObject.getString("coupon_name"));
                                    discount.setMoney(jsonObject.getString("money"));
                                    discount.setStartTime(jsonObject.getString("start_time"));
                                    discount.setEndTime(jsonObject.getString("end_time"));
                                    discount.setStatus(jsonObject.getString("status"));
                                    list.add(discount);
                                }
                                // The adapter is attached only once all items are parsed, so
                                // getItemCount sees the full list on the first layout.
                                recyclerView.setAdapter(recyclerAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {


        /**
         * Holds the last holder created in onCreateViewHolder, then the holder of the last tapped
         * row; setDataChange writes to whichever holder it holds at that moment.
         */
        private MyViewHolder holder;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list,
                    parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        private onItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(onItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // A recycled row may still show another coupon's date, status and stamp.
            holder.mCouponTime.setText("");
            holder.mCouponIsUsed.setText("");
            holder.mCouponStamp.setVisibility(View.GONE);

            // car_type chooses the row style, so it must be numeric text. Types 0, 2, 3 and 4 show
            // a fixed ￥5 text; only type 1 uses the coupon's own money, name and dates.
            switch (Integer.parseInt(list.get(position).getCarType())) {

                case 0://红包
                    holder.mCouponImage.setImageResource(R.mipmap.coupon_green);
                    String moneyStr = "￥5";
                    SpannableStringBuilder span = new SpannableStringBuilder(moneyStr + "\n单车红包");
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
                    span.setSpan(fcs, 0, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan AbS_money = new AbsoluteSizeSpan(60);
                    // Starting at index 1 leaves the ￥ sign at normal size and enlarges only the
                    // digits.
                    span.setSpan(AbS_money, 1, moneyStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan fcs_desc = new ForegroundColorSpan(getResources().getColor(R.color.green_63b509));
                        // The end index 7 is the whole text length: "￥5" is 2 characters and "\n"
                        // plus four description characters is 5 more, so the span covers indexes 2
                        // to 7.
                        span.setSpan(fcs_desc, moneyStr.length(), 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan AbS_desc = new AbsoluteSizeSpan(35);
                    span.setSpan(AbS_desc, moneyStr.length(), 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    holder.mCouponMoney.setText(span);
                    break;

                case 1:
                    holder.mCouponImage.setImageResource(R.mipmap.coupon_green);
                    holder.mCouponMoney.setText(getTextAndStyle("￥" + list.get(position).getMoney(), list.get(position).getCouponName()));
                    holder.mCouponTime.setText("使用期限:" + list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
                    // For type 1, status "0" is labelled as unclaimed and any other status as
                    // unused; setDataChange later writes the same unused label.
                    if(TextUtils.equals(list.get(position).getStatus(),"0")){
                        holder.mCouponIsUsed.setText("未领取");
                    }else {
                        holder.mCouponIsUsed.setText("未使用");
                    }

                    break;
                case 2:
                    holder.mCouponImage.setImageResource(R.mipmap.coupon_yellow);
                    holder.mCouponMoney.setText(getTextAndStyle("￥5", "助力车红包"));
                    break;
                // Types 3 and 4 are the only ones that show the stamp image, which the reset above
                // hides for every other row.
                case 3:// 已经过期了
                    holder.mCouponImage.setImageResource(R.mipmap.coupon_gray);
                    holder.mCouponMoney.setText("￥ 5\n单车红包");
                    holder.mCouponIsUsed.setText("已过期");
                    holder.mCouponStamp.setImageResource(R.mipmap.overdue);
                    holder.mCouponStamp.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.mCouponImage.setImageResource(R.mipmap.coupon_gray);
                    holder.mCouponMoney.setText("￥ 5\n单车红包");
                    holder.mCouponIsUsed.setText("已使用");
                    holder.mCouponStamp.setImageResource(R.mipmap.has_use);
                    holder.mCouponStamp.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }
            // Listeners are added only if setOnItemClickListener ran before this row was bound;
            // initListener does so before the adapter is attached.
            if (mOnItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is tapped, not captured when it was
                        // bound, so it stays correct after inserts or removals.
                        int pos = holder.getLayoutPosition();
                        // setDataChange marks the row that was tapped
                        RecyclerAdapter.this.holder = holder;
                        mOnItemClickListener.onItemClick(holder.itemView, pos);

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }

        /**
         * Builds the two-line coupon text. For money "￥12" and desc "骑行券" the text is "￥12\n骑行券",
         * 7 characters: indexes 0–3 are white, 1–3 are size 60 and bold italic, and 3–7 are green
         * at size 35.
         */
        private SpannableStringBuilder getTextAndStyle(String money, String desc) {
            SpannableStringBuilder span = new SpannableStringBuilder(money + "\n" + desc);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
            span.setSpan(fcs, 0, money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan AbS_money = new AbsoluteSizeSpan(60);
            span.setSpan(AbS_money, 1, money.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            span.setSpan(styleSpan, 1, money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan fcs_desc = new ForegroundColorSpan(getResources().getColor(R.color.green_63b509));
            // The end is money length plus desc length plus 1 for the newline, which is the full
            // text length.
            span.setSpan(fcs_desc, money.length(), money.length() + desc.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan AbS_desc = new AbsoluteSizeSpan(35);
            span.setSpan(AbS_desc, money.length(), money.length() + desc.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return span;
        }

        //点击之后数据改变了
        public void setDataChange() {
            // Changes only the stored item and that holder's label, with no notify call; the
            // item's new status "1" makes a later tap show the already-claimed toast.
            list.get(holder.getLayoutPosition()).setStatus("1");
            holder.mCouponIsUsed.setText("未使用");
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Only notifies the RecyclerView; the caller must already have put the item into the list
         * at that position.
         */
        public void addData(int position) {
            notifyItemInserted(position);
        }

        public void removeData(int position) {
            // The list item is removed before the notify call so that getItemCount already matches
            // the change.
            list.remove(position);
            notifyItemRemoved(position);
        }


        /**
         * Caches the row's five views once, so binding does not look them up again for each row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mCouponMoney;
            TextView mCouponTime;
            TextView mCouponIsUsed;
            ImageView mCouponImage;
            ImageView mCouponStamp;
            public MyViewHolder(View itemView) {
                super(itemView);
                mCouponMoney = itemView.findViewById(R.id.couponmoney);
                mCouponImage = itemView.findViewById(R.id.coupontype);
                mCouponTime = itemView.findViewById(R.id.coupontime);
                mCouponIsUsed = itemView.findViewById(R.id.isused);
                mCouponStamp = itemView.findViewById(R.id.coupon_chapter);
            }
        }
    }

    /**
     * The adapter passes the tapped row's view and its layout position to these callbacks.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
    //领取优惠券
    private void getReceive(String id) {
        // Sends the same token and t values as getDiscount, plus the id of the coupon being
        // claimed.
        Map<String, String> params = new HashMap<>();
        params.put("token", getSharedPreferences("config", MODE_PRIVATE)
                .getString("token", ""));
        params.put("t", "1");
        params.put("id", id);

        OkHttpUtils
                .post()
                .params(params)
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.RECEIVE_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toast("领取失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A non-1 status shows nothing and leaves the row as it was.
                            if (object.getInt("status") == 1) {
                                toast("领取成功");
                                // setDataChange updates views, so it is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerAdapter.setDataChange();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
