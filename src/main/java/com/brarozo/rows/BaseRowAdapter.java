/*
 * Adapts a list of Row objects to a ListView: each row supplies its own view type and view, and
 * the adapter only indexes the list. Recycling works because the view types come from the rows and
 * the type count comes from the row type set.
 */
package com.brarozo.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows the rows in {@link #rows}, read live: callers change the list and then call
 * notifyDataSetChanged. Each row inflates its own view, so the parent is not used.
 */
public abstract class BaseRowAdapter extends BaseAdapter {

    public final ArrayList<Row> rows = new ArrayList<Row>();
    private final BaseRowType rowType;

    public BaseRowAdapter(Context context, BaseRowType rowType) {
        this.rowType = rowType;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when rows change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every row's getViewType must lie in 0..length-1, or the list cannot recycle views by
        // type.
        return rowType.length();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.get(position).getView(convertView);
    }

    /**
     * Does not notify; callers outside onCreate call notifyDataSetChanged afterwards.
     */
    public void clear() {
        rows.clear();
    }
}
