package com.evvinia.liuliubike.utils;

import android.content.Context;

/**
 * The list divider that recyclerview-v7 draws, under the name the screens import.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
