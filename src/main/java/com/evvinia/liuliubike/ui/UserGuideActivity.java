/*
 * Shows a help menu in which each row opens WebActivity for one help topic. initView binds the
 * toolbar and the seven topic rows. initListener routes every row's click to onClick. onClick maps
 * the row id to a relative server path, and turnToWeb passes that path to WebActivity as the "tag"
 * extra.
 */
package com.evvinia.liuliubike.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;

import qiu.niorgai.StatusBarCompat;

public class UserGuideActivity extends BaseActivity {

    private Toolbar mToolbar;
    //全部问题
    RelativeLayout rl_all;
    //未解锁
    RelativeLayout rl_noLock;
    //车辆故障
    RelativeLayout rl_carBroken;
    //骑行扣费说明
    RelativeLayout rl_moneyExplain;
    //押金充值
    RelativeLayout rl_addExplain;
    //举报行为
    RelativeLayout rl_report;
    //找不到单车
    RelativeLayout rl_cannotFind;

    @Override
    public int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        }else {
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.payStyle));
        }
        return R.layout.activity_user_guide;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        rl_all = findViewById(R.id.rl_allQuestion);
        rl_noLock = findViewById(R.id.rl_noLock);
        rl_carBroken = findViewById(R.id.rl_carBreak);
        rl_moneyExplain = findViewById(R.id.rl_moneyExplain);
        rl_addExplain = findViewById(R.id.rl_addExplain);
        rl_report = findViewById(R.id.rl_report);
        rl_cannotFind = findViewById(R.id.rl_canNotFind);

        // The title is cleared so that only the layout's own header shows, and the back icon
        // closes the activity.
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
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Passing this routes every row to onClick, which BaseActivity's type must allow for the
        // call to compile.
        rl_all.setOnClickListener(this);
        rl_noLock.setOnClickListener(this);
        rl_carBroken.setOnClickListener(this);
        rl_moneyExplain.setOnClickListener(this);
        rl_addExplain.setOnClickListener(this);
        rl_report.setOnClickListener(this);
        rl_cannotFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.rl_noLock:
                turnToWeb("index.php?m=api&c=set&a=locked");//未解锁
                break;
            case R.id.rl_carBreak:
                // This row and the can't-find-bike row send the same path, so both open the same
                // page.
                turnToWeb("index.php?m=api&c=set&a=breakdown");//车辆故障
                break;
            case R.id.rl_moneyExplain:
                turnToWeb("index.php?m=api&c=set&a=chongzhi");//骑行扣费说明
                break;
            case R.id.rl_addExplain:
                turnToWeb("index.php?m=api&c=set&a=recharge");//押金充值
                break;
            case R.id.rl_report:
                turnToWeb("index.php?m=api&c=set&a=report");//举报行为
                break;
            case R.id.rl_canNotFind:
                turnToWeb("index.php?m=api&c=set&a=breakdown");//找不到单车
                break;
            case R.id.rl_allQuestion:
                turnToWeb("index.php?m=api&c=set&a=user");//全部问题
               break;
            default:
                break;
        }
    }

    /**
     * The tag is a relative path with its query; building the full address is left to WebActivity.
     */
    private void turnToWeb(String tag) {
            startActivity(new Intent(this,WebActivity.class)
                    .putExtra("tag",tag));
    }

}
