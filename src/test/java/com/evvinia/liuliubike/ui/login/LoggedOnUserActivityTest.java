/*
 * Checks the account screen the app launches into: the launcher intent resolves to
 * LoggedOnUserActivity, the saved phone number is shown masked, and the avatar view carries a
 * Glide request as its tag. A status extra of "2" switches the second progress step's images and
 * makes the deposit row toast instead of opening the recharge screen. Every other row opens its
 * own screen, and the back key starts MainActivity.
 */
package com.evvinia.liuliubike.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.evvinia.liuliubike.App;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoggedOnUserActivityTest extends ScreenTest {

    @Test
    public void launcherShowsTheSavedLogin() throws Exception {
        // Reads the launcher entry from the package manager rather than starting an activity, so
        // the test fails if another activity becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evvinia.liuliubike");
        assertEquals(LoggedOnUserActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoggedOnUserActivity screen = start(LoggedOnUserActivity.class);
        // Only the first three and last four digits stay visible and the middle four become stars.
        assertEquals("138****5678", ((TextView) screen.findViewById(R.id.user_phone)).getText().toString());
        // Glide stores its Request as the target view's tag, so finding a Request here shows the
        // avatar load was started.
        assertTrue(screen.findViewById(R.id.user_headimg).getTag() instanceof Request);
    }

    @Test
    public void statusTwoSwitchesTheProgressImages() {
        // status is passed as the string "2", not as an int extra.
        LoggedOnUserActivity screen = Robolectric.buildActivity(LoggedOnUserActivity.class,
                new Intent().putExtra("status", "2")).setup().get();
        // Both images of the second step must change, the circle iv_yuan2 and the line iv_heng2.
        assertEquals(R.mipmap.yuan_1, shadowOf(((ImageView) screen.findViewById(R.id.iv_yuan2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.green_1, shadowOf(((ImageView) screen.findViewById(R.id.iv_heng2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachRowOpensItsScreen() {
        LoggedOnUserActivity screen = start(LoggedOnUserActivity.class);
        // rows[i] must open screens[i]; the avatar leads to personal info, and user_process, with
        // no status extra, leads to the deposit recharge screen.
        int[] rows = {R.id.user_headimg, R.id.tv_jifen, R.id.rl_mywallet, R.id.rl_myPrivilege, R.id.rl_myTrips,
                R.id.rl_myMessage, R.id.rl_inviteFriends, R.id.rl_user_guide, R.id.rl_setting, R.id.user_process};
        Class<?>[] screens = {PersonalInfoActivity.class, JifenActivity.class, MyWalletActivity.class,
                MyPrivilegeActivity.class, MyTripsActivity.class, MyMessageActivity.class, InviteFriendsActivity.class,
                UserGuideActivity.class, SettingActivity.class, MoneyRechargeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            opens(screen, rows[i], screens[i]);
        }
        // Only ACTION_DOWN is dispatched, so the screen must react to the key-down of back.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void depositRowToastsOncePaid() {
        Activity screen = Robolectric.buildActivity(LoggedOnUserActivity.class,
                new Intent().putExtra("status", "2")).setup().get();
        click(screen, R.id.user_process);
        assertEquals("已经交过押金", ShadowToast.getTextOfLatestToast());
        // No intent may follow the toast, so a paid deposit does not reopen the recharge screen.
        assertNull(next(screen));
    }
}
