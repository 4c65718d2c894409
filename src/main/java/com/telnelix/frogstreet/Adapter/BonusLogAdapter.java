/*
 * Renders each BonusLog entry from the inherited datas list as an item_userlog row. getView
 * inflates a row only when no recycled view is offered. It caches the row's three text views in a
 * ViewHolder kept as the view's tag, so rebinding skips findViewById. It then fills the real-money
 * amount, the round with its bonus kind, and the creation time.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.BonusLog;

public class BonusLogAdapter extends MyBaseAdapter<BonusLog> {
    /**
     * Stored with setTag, so any recycled convertView must come from this adapter or the getTag
     * cast fails.
     */
    private class ViewHolder {
        TextView gameTimes;
        TextView data;
        TextView time;
    }

    public BonusLogAdapter(Activity activity) {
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

        // %.02f fixes two decimals, so a real money of 3.5 shows as the MoneyReal label, a
        // full-width colon and 3.50.
        holder.gameTimes.setText(String.format("%s：%.02f", activity.getString(R.string.MoneyReal), datas.get(position).getRealMoney()));
        // Bonus type 0 selects the grand-prize label and every other value the lucky-prize label;
        // round 12 with type 1 reads as the round-12 lucky-prize bonus.
        holder.data.setText(String.format("获得%d期福利%s", datas.get(position).getGameTimes(), datas.get(position).getBonusType() == 0 ? "特等奖" : "幸运奖"));
        holder.time.setText(datas.get(position).getCreateTime());

        return convertView;
    }
}
