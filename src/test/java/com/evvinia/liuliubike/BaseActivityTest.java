/*
 * Checks BaseActivity's shared helpers on the UserGuideActivity screen: the code-button countdown,
 * token-free logs, blank-input detection, the status-bar spacer, toasts and starting another
 * screen.
 */
package com.evvinia.liuliubike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.liuliubike.ui.MainActivity;
import com.evvinia.liuliubike.ui.UserGuideActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BaseActivityTest extends ScreenTest {

    @Test
    public void theCodeButtonCountsDownThenOffersAnotherCode() throws Exception {
        BaseActivity screen = start(UserGuideActivity.class);
        Button code = new Button(screen);
        screen.countDown(code);
        assertEquals("60", code.getText().toString());
        assertFalse(code.isClickable());
        // Reflection shrinks the private second field to 2 so the countdown ends within seconds;
        // the test expects each tick to read the field afresh.
        Field second = BaseActivity.class.getDeclaredField("second");
        second.setAccessible(true);
        second.setInt(screen, 2);
        await(() -> code.getText().toString().equals("验证码(2)"));
        // At the end the button shows the retry text and is clickable again, and second is back at
        // 60 for the next press.
        await(() -> code.getText().toString().equals("重新获取"));
        assertTrue(code.isClickable());
        assertEquals(60, second.getInt(screen));
    }

    @Test
    public void helpersOfEveryScreen() {
        BaseActivity screen = start(UserGuideActivity.class);
        // No log message may contain the token that ScreenTest.signIn stores.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg.contains("tk"));
        }
        EditText input = new EditText(screen);
        // Whitespace-only text counts as empty, while text with any other character does not.
        input.setText(" \t ");
        assertTrue(screen.isEmpty(input));
        input.setText(" 1 ");
        assertFalse(screen.isEmpty(input));

        LinearLayout top = new LinearLayout(screen);
        top.addView(new Button(screen));
        // The spacer TextView is inserted at index 0, ahead of the existing button.
        screen.addTextViewForStatusBar(top, 0xff00ff00);
        assertEquals(2, top.getChildCount());
        assertTrue(top.getChildAt(0) instanceof TextView);

        screen.toast("好");
        assertEquals("好", ShadowToast.getTextOfLatestToast());
        screen.startGoActivity(MainActivity.class);
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
