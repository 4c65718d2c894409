/*
 * Lists TimeFreeMoneyGame entries in item_timefreemoneygame rows with a name, a start time and a
 * status line. The layout is inflated only when no recycled view is offered, with its views cached
 * in a ViewHolder tag. getTime chooses between ended, not-started and running, and that choice
 * sets the row's background, its enabled flag and its text. Only running rows are enabled and show
 * the time left.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.TimeFreeMoneyGame;

public class TimeFreeMoneyGameAdapter extends MyBaseAdapter<TimeFreeMoneyGame> {
    private class ViewHolder {
        TextView name;
        TextView time;
        TextView startTime;
    }

    public TimeFreeMoneyGameAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_timefreemoneygame, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.Item_TimeFreeMoneyGame_Name);
            holder.startTime = (TextView) convertView.findViewById(R.id.Item_TimeFreeMoneyGame_StartTime);
            holder.time = (TextView) convertView.findViewById(R.id.Item_TimeFreeMoneyGame_Time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(datas.get(position).getName());
        holder.startTime.setText(datas.get(position).getStartTime());
        // getTime works as a state code: -1 is ended, -2 is not started, and any other value is
        // running. Each branch sets both background and enabled state, so a recycled row never
        // keeps the previous entry's look.
        if (datas.get(position).getTime() == -1) {
            //已结束
            convertView.setEnabled(false);
            convertView.setBackgroundResource(R.drawable.timefreemoney_0);
            holder.time.setText("已结束");
        } else if (datas.get(position).getTime() == -2) {
            //未开始
            convertView.setBackgroundResource(R.drawable.timefreemoney_2);
            convertView.setEnabled(false);
            holder.time.setText("未开始");
        } else {
            convertView.setBackgroundResource(R.drawable.timefreemoney_1);
            convertView.setEnabled(true);
            // The remaining time from getTimeLeft is turned into text by MyContext.getTimeZH and
            // followed by the ends-after label.
            holder.time.setText(String.format("%s后结束", MyContext.getTimeZH(datas.get(position).getTimeLeft())));
        }

        return convertView;
    }
}
