package com.evvinia.liuliubike.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen that the user centre opens; its content is not part of this app yet.
 */
public class MoneyDetailsActivity extends AppCompatActivity {
}
