/*
 * Shows the logged-in user's centre: a collapsing header whose title text and alpha follow the
 * scroll, the stored avatar and masked phone number, a deposit progress row, and entries that each
 * open another screen. The status extra read in getLayoutId drives both the progress images and
 * what a tap on the progress row does. initData reads the config preferences and runs again in
 * onRestart, so values saved on other screens show up when the user comes back. A back key press
 * also starts MainActivity.
 */
package com.evvinia.liuliubike.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ui.InviteFriendsActivity;
import com.evvinia.liuliubike.ui.JifenActivity;
import com.evvinia.liuliubike.ui.MainActivity;
import com.evvinia.liuliubike.ui.MyMessageActivity;
import com.evvinia.liuliubike.ui.MyPrivilegeActivity;
import com.evvinia.liuliubike.ui.MyTripsActivity;
import com.evvinia.liuliubike.ui.MyWalletActivity;
import com.evvinia.liuliubike.ui.UserGuideActivity;
import com.evvinia.liuliubike.ui.authentication.MoneyRechargeActivity;
import com.evvinia.liuliubike.ui.setting.SettingActivity;
import com.evvinia.liuliubike.ui.userinfo.PersonalInfoActivity;
import com.bumptech.glide.Glide;

import qiu.niorgai.StatusBarCompat;

/**
 * 描述： 已登录的用户中心界面
 *
 */
public class LoggedOnUserActivity extends BaseActivity {
    /**
     * The intent's status extra, or null when it is absent. Only "2" changes behaviour: it fills
     * the progress images and makes the progress row show a toast instead of opening
     * MoneyRechargeActivity.
     */
    private String progress;

    private View user_process;
    private AppBarLayout mAppBarLayout;
    private TextView userPhoneNumber;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TextView toolbar_title;
    private ImageView yuan2, yuan3, heng2;
    private Toolbar mToolbar;
    private ImageView user_headimg;
    private RelativeLayout rl_mywallet,rl_myPrivilege,rl_myTrips,rl_myMessage,rl_inviteFriends,rl_setting,rl_user_guide;
    private TextView tv_jifen;


    @Override
    public int getLayoutId() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainStyle));
        }else {
            StatusBarCompat.setStatusBarColor(LoggedOnUserActivity.this,
                    getResources().getColor(R.color.mainStyle));
        }
        progress = getIntent().getStringExtra("status"); // 获取status ，进行相应的布局
        return R.layout.activity_loggedon_user;
    }


    @Override
    protected void onRestart() {
        // Re-reads the avatar and phone number after an activity that was in front of this one
        // closes.
        super.onRestart();
        initData();
    }

    @Override
    public void initView() {
        toolbar_title = getView(R.id.toolbar_title);
        mAppBarLayout = findViewById(R.id.appbar);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The collapsing layout's own title is turned off so that only toolbar_title shows a
        // title.
        mCollapsingToolbarLayout.setTitleEnabled(false);

        mToolbar = findViewById(R.id.toolbar);
        // An empty title keeps the action bar's default title from showing next to toolbar_title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha;
                float collapsingToolbarHalfHeight = mCollapsingToolbarLayout.getHeight() / 2;
                // verticalOffset is 0 when the header is fully expanded and grows more negative as
                // it collapses. The half height uses integer division, so a height of 401 px gives
                // 200. With a 400 px header, an offset of 0 gives alpha 1 and -100 gives 0.5, and
                // alpha nears 0 close to -200. At -200 the text switches to 个人中心 with alpha -0.8+1
                // = 0.2, and at -300 alpha is 0.7.
                if (verticalOffset <=-mCollapsingToolbarLayout.getHeight()/2) {
                    // 当toolbar折叠超过一半高度的时候
                    //设置透明度
                    alpha = -0.8f-verticalOffset / collapsingToolbarHalfHeight;
                    toolbar_title.setAlpha(alpha);
                    toolbar_title.setText("个人中心");
                }else{
                    // 设置toolbar的title：
                    toolbar_title.setText("溜溜单车");
                    alpha = 1 + verticalOffset / collapsingToolbarHalfHeight;
                    toolbar_title.setAlpha(alpha);
                }
            }
        });

        yuan2 = getView(R.id.iv_yuan2);
        heng2 = getView(R.id.iv_heng2);
        yuan3 = getView(R.id.iv_yuan3);

        userPhoneNumber = findViewById(R.id.user_phone);

        user_headimg = findViewById(R.id.user_headimg);
        tv_jifen = getView(R.id.tv_jifen);

        rl_mywallet = getView(R.id.rl_mywallet);
        user_process = getView(R.id.user_process);
        rl_setting  = getView(R.id.rl_setting);
        rl_user_guide = getView(R.id.rl_user_guide);
        rl_myPrivilege = getView(R.id.rl_myPrivilege);
        rl_myTrips = getView(R.id.rl_myTrips);
        rl_myMessage = getView(R.id.rl_myMessage);
        rl_inviteFriends = getView(R.id.rl_inviteFriends);

        if (TextUtils.equals(progress, "0")) {
        }
        if (TextUtils.equals(progress, "1")) {
        }
        if (TextUtils.equals(progress, "2")) {
            // Sets yuan2 and yuan3 to yuan_1 and heng2 to green_1; any other status keeps the
            // layout's images.
            yuan2.setImageResource(R.mipmap.yuan_1);
            heng2.setImageResource(R.mipmap.green_1);
            yuan3.setImageResource(R.mipmap.yuan_1);
        }
    }


    @Override
    public void initData() {

        // 获取手机号和头像，使用SP

        SharedPreferences sp = getSharedPreferences("config",MODE_PRIVATE);
        // The avatar is filled only when head_img is stored, the phone only when account is. Without
        // them each keeps its layout default.
        if (sp.contains("head_img")){ // 本地保存了头像
            Glide.with(this)
                    .load(sp.getString("head_img","")!=null?sp.getString("head_img",""):R.mipmap.head_logo)
                    .into(user_headimg);
        }
        if (sp.contains("account")){
            String phone = sp.getString("account","");
            // Masks characters 4 to 7, so "12345678901" shows as "123****8901". The stored account
            // needs at least seven characters, or substring throws
            // StringIndexOutOfBoundsException.
            userPhoneNumber.setText(phone.substring(0,3)+"****"+phone.substring(7));
        }
    }



    @Override
    public void initListener() {
        // Needs initView first, since every one of these views is assigned there. These all route
        // to onClick below, while user_process gets its own listener.
        user_headimg.setOnClickListener(this);
        tv_jifen.setOnClickListener(this);
        rl_mywallet.setOnClickListener(this);
        rl_myPrivilege.setOnClickListener(this);
        rl_myTrips.setOnClickListener(this);
        rl_myMessage.setOnClickListener(this);
        rl_inviteFriends.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_user_guide.setOnClickListener(this);

        user_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "2" blocks a second deposit payment with a toast; any other value, null
                // included, opens MoneyRechargeActivity.
                if (TextUtils.equals(progress, "2")) {
                    toast("已经交过押金");
                }else {
                    startActivity(new Intent(LoggedOnUserActivity.this, MoneyRechargeActivity.class));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen with a plain intent and leaves this screen open beneath it.
        switch (v.getId()) {
            case R.id.user_headimg: // 用户头像
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.tv_jifen: // 积分按钮
                startActivity(new Intent(this, JifenActivity.class));
                break;
            case R.id.rl_mywallet: // 我的钱包
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.rl_myPrivilege: // 我的特权
                startActivity(new Intent(this, MyPrivilegeActivity.class));
                break;
            case R.id.rl_myTrips:// 我的行程
                startActivity(new Intent(this, MyTripsActivity.class));
                break;
            case R.id.rl_myMessage:// 我的消息
                startActivity(new Intent(this, MyMessageActivity.class));
                break;
            case R.id.rl_inviteFriends: // 邀请好友
                startActivity(new Intent(this,InviteFriendsActivity.class));
                break;
            case R.id.rl_user_guide: // 使用指南
                startActivity(new Intent(this,UserGuideActivity.class));
                break;
            case R.id.rl_setting: // 设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event ) {

        // Only the key-down half of a back press starts MainActivity. The event is still passed to
        // super, so the normal back handling follows as well.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            startGoActivity(MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
