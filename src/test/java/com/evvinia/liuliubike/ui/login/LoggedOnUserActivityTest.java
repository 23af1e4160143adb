package com.evvinia.liuliubike.ui.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;

import org.junit.Test;

public class LoggedOnUserActivityTest extends ScreenTest {

    @Test
    public void showsTheSavedPhoneMasked() {
        LoggedOnUserActivity screen = start(LoggedOnUserActivity.class);
        assertEquals("138****5678", ((TextView) screen.findViewById(R.id.user_phone)).getText().toString());
    }
}
