/*
 * Shows each FreeGameUserLog entry in an item_userlog row with the round, the creation time, and
 * how many plays were made and what they cost in free money. Row views are cached in a ViewHolder
 * stored as the view's tag and reused when the list recycles a row.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.FreeGameUserLog;

public class FreeGameUserLogAdapter extends MyBaseAdapter<FreeGameUserLog> {
    private class ViewHolder {
        TextView gameTimes;
        TextView data;
        TextView time;
    }

    public FreeGameUserLogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_userlog, parent, false);
            holder = new ViewHolder();
            holder.gameTimes = (TextView) convertView.findViewById(R.id.Item_UserLog_GameTimes);
            holder.data = (TextView) convertView.findViewById(R.id.Item_UserLog_Data);
            holder.time = (TextView) convertView.findViewById(R.id.Item_UserLog_Time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // %s takes the round value as given, so any type of round value prints inside the
        // round-bonus label.
        holder.gameTimes.setText(String.format("第%s期福利", datas.get(position).getGameTimes()));
        holder.time.setText(datas.get(position).getCreateTime());
        // Cost is play count times the per-play free money, formatted with %d, so both must be
        // integral; 3 plays at 10 each show 30 followed by the MoneyFree label.
        holder.data.setText(String.format("参与%d次，消耗%d%s",
                datas.get(position).getGameNum(),
                datas.get(position).getGameNum() * datas.get(position).getFreeMoney(),
                activity.getString(R.string.MoneyFree)));

        return convertView;
    }
}
