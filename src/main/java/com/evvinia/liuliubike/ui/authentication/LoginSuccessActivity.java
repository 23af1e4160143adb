package com.evvinia.liuliubike.ui.authentication;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from other screens; its own content is not part of this app yet.
 */
public class LoginSuccessActivity extends AppCompatActivity {
}
