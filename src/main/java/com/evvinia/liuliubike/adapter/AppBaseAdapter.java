/*
 * Bridges a list to Android list widgets: count, item and id come from the held list, and each row
 * view comes from the ViewHolder that a subclass returns for the position.
 */
package com.evvinia.liuliubike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; subclasses give the holder of each row.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {

    /**
     * Held by reference and read on every call, so it must not be null.
     */
    protected List<T> list;
    protected Context context;

    public AppBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewHolder(position, convertView, parent).getConvertView();
    }

    public abstract ViewHolder getViewHolder(int position, View convertView, ViewGroup parent);
}
