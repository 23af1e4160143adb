/*
 * Abstract base for the app's screens: onCreate sets the subclass layout, reads the saved login
 * token from the "config" preferences, then calls the subclass hooks for views, data and listeners
 * in that order. It also offers helpers that screens share: typed view lookup, toasts, empty-text
 * checks, a status-bar spacer, a built-in title bar with a back icon, and a countdown on a
 * verification-code button. The countdown keeps its state in the timer, second and btn_ma fields.
 * These are used both by the Timer thread, which posts messages, and by the main-thread Handler,
 * which updates the button.
 */
package com.evvinia.liuliubike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.liuliubike.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    public String TAG = ""+getClass();

    /**
     * Stays null unless the config file marks the user as logged in; then it holds the stored
     * token, or an empty string if none was saved.
     */
    public String token = null;

    //验证码倒计时
    private Timer timer;
    /**
     * Seconds left in the countdown; the Handler resets it to 60 when a run ends.
     */
    private int second = 60;
    private Button btn_ma;

    //状态栏背景
    public SystemBarTintManager tintManager;
    //设置配置文件
    public SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so the subclass can find its views.
        setContentView(getLayoutId());

        sp = getSharedPreferences("config", MODE_PRIVATE);

        //读取登录状态
        if (sp.contains("isLogin") && sp.getBoolean("isLogin", false)){
            token = sp.getString("token", "");
            Log.i("tag", "已读取登录token");
        }


        // Because of this order, views already exist when initData and initListener run.
        initView();
        initData();
        initListener();
    }

    // A countdown still running stops with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * 根据id获取控件
     * @param id 控件id
     * @param <E> 控件类型
     * @return 控件，获取失败时为null
     */
    public <E extends View> E getView(int id){
        // setTitle relies on this lookup to reach the back icon it adds.
        E e = null;
        try {
            e = findViewById(id);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return e;
    }

    public void toast(String s){
        ToastUtils.showToast(BaseActivity.this, s);
    }

    //倒计时
    public void countDown(Button btn_ma){
        this.btn_ma = btn_ma;
        // The button stays unclickable until the Handler ends the run.
        btn_ma.setClickable(false);
        btn_ma.setText(second+"");
        btn_ma.setTextColor(Color.GRAY);
        timer = new Timer();
        // With zero delay and a 1000 ms period, the first tick comes at once, so the label shows
        // 60 and reaches 1 on the sixtieth tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts a message; the
                // Handler, built when the activity is constructed, changes the button on the main
                // thread.
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    //倒计时每秒更新按钮
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                btn_ma.setText("验证码("+second+")");
            }
            // The label shows the current value before it drops. After showing 1, the value
            // reaches 0, the timer stops, and the button reverts to 重新获取 in the main style colour
            // with 60 restored for the next run.
            second--;
            if (second == 0){
                timer.cancel();
                btn_ma.setClickable(true);
                btn_ma.setText("重新获取");
                btn_ma.setTextColor(getResources().getColor(R.color.mainStyle));
                second = 60;
            }
        }
    };

    public boolean isEmpty(String s){
        return TextUtils.isEmpty(s);
    }

    public boolean isEmpty(EditText edittext){
        // The text is trimmed first, so a field holding only spaces counts as empty.
        return isEmpty(edittext.getText().toString().trim());
    }

    /**
     * 设置布局为状态栏留一个位置
     *
     * @param view 最上层布局
     */
    public <T extends ViewGroup>void addTextViewForStatusBar(T view, int color) {
        // 创建TextView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            TextView statusBarView = new TextView(this);
            // The height in pixels comes from getStatusBarHeight; if that lookup fails, the spacer
            // is 0 high. It is inserted at index 0, above the existing children, and below KitKat
            // nothing is added.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(color);
            // 向创建的View中添加状态栏的TextView
            view.addView(statusBarView, 0);
        }
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height dimension id from the platform's internal R class by
            // reflection; any failure is caught, and the method returns 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            // Converts the dimension resource to whole pixels for this screen.
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public void setTitle(LinearLayout linearLayout, String title, int bgColor) {
        ImageView back = new ImageView(BaseActivity.this);
        RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam1.setMargins(15, 0, 0, 0);
        layoutParam1.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setLayoutParams(layoutParam1);
        // The fixed id lets the click handler below find this icon.
        back.setId(R.id.back);
        back.setImageResource(R.mipmap.back);

        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam2.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParam2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(18);
        textView.setText(title);

        RelativeLayout layout = new RelativeLayout(this);
        // The bar is 90 and the icon margin 15 raw pixels, not dp, so their size varies with
        // screen density.
        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 90);
        layoutParam3.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.setLayoutParams(layoutParam3);
        // bgColor is passed as a resource id, not as a colour value.
        layout.setBackgroundResource(bgColor);
        layout.addView(back, 0);
        layout.addView(textView, 1);

        // Index 0 puts the bar above the layout's existing children.
        linearLayout.addView(layout, 0);

        // The lookup goes through the activity's view tree, so it works only after the bar is
        // attached and when linearLayout is part of the content view.
        getView(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //跳转页面
    public void startGoActivity(Class<?> cls){
        startActivity(new Intent(this, cls));
    }

}
