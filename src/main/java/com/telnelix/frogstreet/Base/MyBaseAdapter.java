/*
 * Keeps the rows in a CopyOnWriteArrayList and answers count, item and id from it, leaving getView
 * to subclasses. add and clear change the list without calling notifyDataSetChanged, so the caller
 * must do that.
 */
package com.telnelix.frogstreet.Base;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * List adapter over a list of T; subclasses only draw the rows. A poller may walk the list while
 * the main thread replaces it, so it is copied on write.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> datas = new CopyOnWriteArrayList<T>();

    public MyBaseAdapter(Activity activity) {
        this.activity = activity;
    }

    public void add(List<T> list) {
        // Appends; existing rows stay in place.
        datas.addAll(list);
    }

    public void add(T data) {
        datas.add(data);
    }

    public void clear() {
        datas.clear();
    }

    public List<T> getDatas() {
        // Returns the live list, not a copy, so changes made through it show up in the adapter.
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The default id is the position; ListMenuAdapter overrides it.
        return position;
    }
}
