package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sharing service (not served, and a service this app only calls):
 * there is nothing to register with, so init keeps nothing.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
