/*
 * Shows the signed-in user's bonus page: the avatar and a masked phone number come from stored
 * preferences, then a token-bearing POST fetches the bonus data. initView must run before
 * initData, because initData writes into the views that initView looks up. The response handler
 * fills the header from the first bill and the user block, and stores the rebate entries in the
 * shared list field. The RecyclerAdapter and the item-click handler both read that same field.
 * Tapping an entry posts a sell request for its id, and a successful sale calls initData again, so
 * the whole page reloads and the list is replaced.
 */
package com.evvinia.liuliubike.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.bean.BonusBean;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.utils.DividerItemDecoration;
import com.evvinia.liuliubike.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Screen state lives in fields because the anonymous network callbacks and the inner adapter read
 * them after the methods that set them have returned.
 */
public class BonusActivity extends BaseActivity {
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Reassigned before each request, so it only ever holds the parameters of the latest POST.
     */
    private Map<String, String> map;
    private BonusBean bonusBean;

    private TextView tv_id;
    private TextView tv_week;
    private TextView tv_num;
    private TextView tv_backWeek;
    private TextView tv_backScore;
    private TextView tv_time;
    private TextView tv_score;
    private TextView tv_grade;
    private TextView tv_all;
    private CircleImageView user_headimg;
    private TextView user_phonenumber;

    /**
     * Besides the layout id, this sets the status bar colour and mContext, which the adapter later
     * uses to inflate rows.
     */
    @Override
    public int getLayoutId() {
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later can colour the status bar through the window itself; older
            // versions go through StatusBarCompat instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainStyle));
        }
        mContext = this;
        return R.layout.activity_bonus;
    }

    @Override
    public void initView() {
        //标题返回按钮
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // Turning off the collapsing title and setting an empty toolbar title keeps any title text
        // from being drawn over the header.
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.back_white_btn);
        setSupportActionBar(mToolbar);
        // This shows the navigation icon as an up button, and the listener below finishes the
        // activity instead of navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecyclerView = getView(R.id.bonus_details);
        tv_id = getView(R.id.tv_id_bonus);
        tv_week = getView(R.id.tv_week_bonus);
        tv_num = getView(R.id.tv_num_bonus);
        tv_backWeek = getView(R.id.tv_haveBackWeek_bonus);
        tv_backScore = getView(R.id.tv_haveBackScore_bonus);
        tv_time = getView(R.id.tv_addTime_bonus);
        tv_score = getView(R.id.tv_score_bonus);
        tv_grade = getView(R.id.tv_grade_bonus);
        tv_all = getView(R.id.tv_allbonus);

        user_headimg = getView(R.id.user_headimg);
        user_phonenumber = getView(R.id.user_phonenumber);


    }

    @Override
    public void initData() {
        //头像
        Glide.with(this).load(!TextUtils.isEmpty(sp.getString("head_img", "")) ? sp.getString("head_img", "") : R.mipmap.head_logo).into(user_headimg);

        //电话号码
        String phone = sp.getString("account", "");
        // The middle digits are masked by keeping the first three characters and everything from
        // index 7 on, so "13812345678" becomes "138****5678". A seven-character value such as
        // "1234567" becomes "123****", and anything shorter is shown unmasked.
        if (phone.length() >= 7) {
            user_phonenumber.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            user_phonenumber.setText(phone);
        }

        // Without a token no request is sent, and the views keep their layout defaults.
        if (token != null) {
            //初始化map
            map = new HashMap<>();
            map.put("t", "1");
            map.put("token", token);
            OkHttpUtils.post()
                    .params(map)
                    .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.BONUS_URL)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    toast("获取数据失败");
                }

                @Override
                public void onResponse(String response) {
                    // The status starts at 0, so a body that isn't valid JSON or has no status key
                    // leaves the page untouched rather than being parsed as a bonus.
                    int status = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1 == status) {
                        //解析json字符串
                        bonusBean = JSON.parseObject(response, BonusBean.class);
                        // Only the first bill is shown; an empty bill list leaves the header
                        // fields as they were.
                        if (bonusBean.getData().getBill().size() > 0) {
                            BonusBean.DataBean.BillBean billBean = bonusBean.getData().getBill().get(0);
                            tv_id.setText(billBean.getSn());
                            tv_num.setText(billBean.getNum());
                            tv_score.setText(billBean.getAll_money());
                            tv_backScore.setText(billBean.getRebate_all_money());
                            tv_week.setText(billBean.getWeek());
                            tv_backWeek.setText(billBean.getRebate_week());
                            tv_time.setText(billBean.getAdd_time());
                        }

                        // Replaces the list that the adapter and the click handler read.
                        list = bonusBean.getData().getRebate();
                        // A new adapter and listener are built on every non-empty load, so a
                        // reload after a sale rebinds every row to the fresh list.
                        if (list.size() >0) {
                            //recyclerview相关属性
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(BonusActivity.this));
                            // A reload after a sale runs this again; the divider is added once.
                            if (mRecyclerView.getItemDecorationCount() == 0) {
                                mRecyclerView.addItemDecoration(new DividerItemDecoration(BonusActivity.this, LinearLayoutManager.VERTICAL));
                            }
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                            RecyclerAdapter adapter = new RecyclerAdapter();
                            adapter.setOnItemClickListener(new onItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {
                                    // The id is read from the list field at tap time, so it always
                                    // comes from the most recently loaded data.
                                    sell(list.get(position).getId());
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.setNestedScrollingEnabled(false);
                        } else if (mRecyclerView.getAdapter() != null) {
                            // The shown adapter reads the new, empty list.
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }

                        BonusBean.DataBean.UserBean userBean = bonusBean.getData().getUser();
                        if (userBean != null) {
                            // An empty rank or total becomes "--", so the label still has a
                            // highlighted value line, for example "等级\n--".
                            String rank = TextUtils.equals(userBean.getRank(), "") ? "--" : userBean.getRank();
                            String all_money = TextUtils.equals(userBean.getAll_money(), "") ? "--" : userBean.getAll_money();

                            //改变“等级”
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rank);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mainStyle));
                            // The colour and the 16px size span cover only the value.
                            // TextUtils.concat keeps these spans, so the label prefix keeps the
                            // view's default style.
                            spannableStringBuilder.setSpan(foregroundColorSpan, 0, rank.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16);
                            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, rank.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            tv_grade.setText(TextUtils.concat("等级\n", spannableStringBuilder));

                            //改变“总积分”
                            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(all_money);
                            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.mainStyle));
                            spannableStringBuilder1.setSpan(foregroundColorSpan1, 0, all_money.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(16);
                            spannableStringBuilder1.setSpan(absoluteSizeSpan1, 0, all_money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            tv_all.setText(TextUtils.concat("总积分\n", spannableStringBuilder1));
                        }


                    }
                }
            });
        } else {
            Log.i("tag", "未获取token");
        }
    }

    /**
     * Posts the same t and token as the bonus request plus the rebate id as a string. Only a
     * status of 1 gives feedback and triggers a reload; any other status ends silently, and
     * unparsable JSON shows the failure toast.
     */
    private void sell(int id) {
        map = new HashMap<>();
        map.put("t", "1");
        map.put("token", token);
        map.put("id", ""+id);
        OkHttpUtils.post()
                .params(map)
                .url(UrlConfig.BASE_URL + UrlConfig.EndUrl.SELL_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toast("出售失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (1 == status) {
                                ToastUtils.showToast(BonusActivity.this, "出售成功");
                                // Reloading refetches everything, so the sold entry's new status
                                // comes from the server rather than being patched locally.
                                initData();
                            }
                        } catch (JSONException e) {
                            toast("出售失败");
                        }
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Null until the first successful response. The adapter is only created after this has been
     * set to a non-empty list, so getItemCount can read it without a null check.
     */
    private List<BonusBean.DataBean.RebateBean> list;

    /**
     * A non-static inner class, so it reads the activity's list and mContext directly instead of
     * holding its own copy of the data.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
        /**
         * Optional; if it is null when a row is bound, that row gets no click or long-click
         * handlers.
         */
        private onItemClickListener mOnItemClickListener;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bonus_details, parent, false);
            return new MyViewHolder(view);
        }

        public void setOnItemClickListener(onItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.mSaleNumber.setText(list.get(position).getRebate_money());
            holder.mSaleTime.setText(list.get(position).getAdd_time());
            //status = 1未出售、2出售中、3已出售
            if ("1".equals(list.get(position).getStatus().toString())) {
                holder.mSaleBtn.setText("未出售");
                holder.mSaleBtn.setBackgroundResource(R.drawable.btn_bg);
            } else if ("2".equals(list.get(position).getStatus().toString())) {
                holder.mSaleBtn.setText("出售中");
                holder.mSaleBtn.setBackgroundResource(R.drawable.circlecorner_gray5);
            } else if ("3".equals(list.get(position).getStatus().toString())) {
                holder.mSaleBtn.setText("已出售");
                holder.mSaleBtn.setBackgroundResource(R.drawable.circlecorner_gray5);
            }


            //点击事件监听
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, not captured at bind time, so
                        // the position stays correct after rows are inserted or removed without a
                        // rebind.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so releasing the touch
                        // still delivers the normal click and its sell call.
                        return false;
                    }
                });
            }
        }

        /**
         * Builds "start\ncontent". The white colour covers all of start, but the 60px bold-italic
         * spans begin at index 1. The green 35px spans run from the newline to the end, since
         * start.length() + content.length() + 1 is the total length. For start "12" and content
         * "ab", "12\nab" is white on 0–2, large bold-italic on "2" only, and green on 2–5.
         */
        private SpannableStringBuilder getTextAndStyle(String start, String content) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(start + "\n" + content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, start.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(60);
            spannableStringBuilder.setSpan(absoluteSizeSpan, 1, start.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            spannableStringBuilder.setSpan(styleSpan, 1, start.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.green_63b509));
            spannableStringBuilder.setSpan(foregroundColorSpan1, start.length(), start.length() + content.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(35);
            spannableStringBuilder.setSpan(absoluteSizeSpan1, start.length(), start.length() + content.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            return spannableStringBuilder;
        }

        @Override
        public int getItemCount() {

            return list.size();
        }

        /**
         * Only notifies the view; the caller must already have put the item into the list at this
         * position.
         */
        public void addData(int position) {
            notifyItemInserted(position);
        }

        /**
         * Removes the item before notifying, so the row count the RecyclerView reads afterwards
         * matches the list. The position must be a valid index.
         */
        public void removeData(int position) {
            list.remove(position);
            notifyItemRemoved(position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mSaleNumber;
            TextView mSaleTime;
            TextView mSaleBtn;

            /**
             * The ids are looked up once per holder, and recycled holders reuse them across
             * bindings.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                mSaleNumber = itemView.findViewById(R.id.salenumber);
                mSaleTime = itemView.findViewById(R.id.saletime);
                mSaleBtn = itemView.findViewById(R.id.tv_sale);
            }
        }
    }

    /**
     * Positions are layout positions at the moment of the touch. The activity uses only the click
     * and leaves the long-click callback empty.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
