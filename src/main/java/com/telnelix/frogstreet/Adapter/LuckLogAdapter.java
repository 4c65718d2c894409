/*
 * Adapter over LuckLogData entries built on the shared base adapter; its getView hands back the
 * convertView it receives.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.DataModel.LuckLogData;

public class LuckLogAdapter extends MyBaseAdapter<LuckLogData> {
    private class ViewHolder {
        TextView name;
        TextView money;
        ImageView image;
        TextView people;
    }

    public LuckLogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
