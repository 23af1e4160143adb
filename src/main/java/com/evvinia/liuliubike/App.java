/*
 * Application subclass that initializes ShareSDK once, when the app process starts.
 */
package com.evvinia.liuliubike;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

public class App extends Application {



    @Override
    public void onCreate() {
        super.onCreate();

        ShareSDK.initSDK(this);
    }
}
