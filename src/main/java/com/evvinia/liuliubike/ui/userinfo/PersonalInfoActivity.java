package com.evvinia.liuliubike.ui.userinfo;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from other screens; its own content is not part of this app yet.
 */
public class PersonalInfoActivity extends AppCompatActivity {
}
