/*
 * String list adapter whose rows all inflate lvitem_descri through ViewHolder.get; the list and
 * context are handed to AppBaseAdapter.
 */
package com.evvinia.liuliubike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvinia.liuliubike.R;

import java.util.List;

public class BikeDescLVAdapter extends AppBaseAdapter<String>{


    public BikeDescLVAdapter(List<String> boxDescList, Context context) {
        super(boxDescList, context);
    }

    /**
     * The position is not used, because every row takes the same layout.
     */
    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.lvitem_descri);
    }
}
