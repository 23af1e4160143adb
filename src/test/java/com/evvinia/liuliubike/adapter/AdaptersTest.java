/*
 * Checks that BikeDescLVAdapter and ImgTextGVAdapter count one row per string, inflate a TextView
 * row and an ImageView cell when given no view, and hand back the same view object when it is
 * passed in again.
 */
package com.evvinia.liuliubike.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.ui.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdaptersTest extends ScreenTest {

    @Test
    public void oneReusedRowPerString() {
        MainActivity context = Robolectric.setupActivity(MainActivity.class);
        BaseAdapter list = new BikeDescLVAdapter(Arrays.asList("a", "b", "c"), context);
        BaseAdapter grid = new ImgTextGVAdapter(Arrays.asList("a", "b"), context);
        ListView listView = new ListView(context);
        GridView gridView = new GridView(context);
        assertEquals(3, list.getCount());
        assertEquals(2, grid.getCount());
        View row = list.getView(0, null, listView);
        View cell = grid.getView(0, null, gridView);
        assertTrue(row instanceof TextView);
        assertTrue(cell instanceof ImageView);
        // A row made for position 0 and reused at position 2 comes back as the very same object,
        // so the tagged holder is reused rather than inflated anew.
        assertSame(row, list.getView(2, row, listView));
        assertSame(cell, grid.getView(1, cell, gridView));
    }
}
