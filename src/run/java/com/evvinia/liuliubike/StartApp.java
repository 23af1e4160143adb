/*
 * Reads the user record from stubs/api_data.json and writes it into the config preferences as a
 * logged-in session, then builds the launcher activity through Robolectric and dumps its visible
 * text. It clicks the wallet entry, builds whichever activity that click started, waits until the
 * deposit field fills from the server reply, and dumps that screen too.
 */
package com.evvinia.liuliubike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's runner (start.sh): runs the app in its host, Robolectric, with the saved
 * login that a sign-in leaves for the stand-in's user, opens the launcher and prints what it
 * shows, then opens the wallet from it and prints the figures it gets from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The file must hold a user object with token, account and head_img strings, or getString
        // throws.
        JSONObject user = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api_data.json")),
                StandardCharsets.UTF_8)).getJSONObject("user");
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the session is in place before the launcher is created.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("token", user.getString("token")).putString("account", user.getString("account"))
                .putString("head_img", user.getString("head_img")).commit();

        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print(launcher);
        launcher.findViewById(R.id.rl_mywallet).performClick();
        // The click only records the intent; open builds that activity.
        Activity wallet = open(shadowOf(launcher).getNextStartedActivity());
        TextView deposit = wallet.findViewById(R.id.obligate_money);
        // Up to 250 rounds of 20 ms, about five seconds: the main looper clock advances and the
        // real thread sleeps so replies can arrive. After the limit the screen is printed even if
        // the field is still empty.
        for (int i = 0; i < 250 && deposit.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        print(wallet);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Prints only shown, non-empty TextViews, depth first, so buttons and edit fields appear
        // too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
