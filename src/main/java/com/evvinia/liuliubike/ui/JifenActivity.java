package com.evvinia.liuliubike.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from other screens; its own content is not part of this app yet.
 */
public class JifenActivity extends AppCompatActivity {
}
