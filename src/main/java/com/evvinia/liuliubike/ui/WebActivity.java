/*
 * Shows a web page under the payment colour: the status bar is tinted while the layout id is
 * fetched, then the title bar is set up and the web view loads the address.
 */
package com.evvinia.liuliubike.ui;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.evvinia.liuliubike.BaseActivity;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.config.UrlConfig;

import qiu.niorgai.StatusBarCompat;

/**
 * 描述： 使用指南的网页，地址为 BASE_URL 加上 tag
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        // From Lollipop on the window tints the bar itself; older versions go through
        // StatusBarCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.payStyle));
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.payStyle));
        }
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(getView(R.id.ll), "使用指南", R.color.payStyle);
        webView = getView(R.id.web);
    }

    @Override
    public void initData() {
        // Uses the webView found in initView, so initView must have run first.
        webView.loadUrl(UrlConfig.BASE_URL + getIntent().getStringExtra("tag"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
