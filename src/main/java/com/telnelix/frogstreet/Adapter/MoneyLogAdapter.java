/*
 * Shows MoneyLog entries in item_userlog rows as a signed amount, a remark and a creation time.
 * The type passed at construction picks whole-number or two-decimal amounts for every row. Views
 * are held in a ViewHolder tag so recycled rows are rebound without lookups.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.MoneyLog;

public class MoneyLogAdapter extends MyBaseAdapter<MoneyLog> {
    private class ViewHolder {
        TextView gameTimes;
        TextView data;
        TextView time;
    }
    /**
     * Fixed at construction and applied to every row; 0 means whole numbers and any other value
     * means two decimals.
     */
    private int type;

    /**
     * 金额记录适配器
     * @param activity 父Activity
     * @param type 0: 金额按整数显示 其他: 金额保留两位小数
     */
    public MoneyLogAdapter(Activity activity, int type) {
        super(activity);
        this.type = type;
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

        // Entry type 0 is shown as a gain with + and every other type as a deduction with -.
        String add;
        if (datas.get(position).getType() == 0)
            add = "+";
        else
            add = "-";

        // In whole-number mode the amount is cast to int, which truncates toward zero, so 12.9
        // shows +12; otherwise it shows +12.90.
        if (type == 0)
            holder.gameTimes.setText(String.format("%s%d", add, (int)datas.get(position).getMoney()));
        else
            holder.gameTimes.setText(String.format("%s%.02f", add, datas.get(position).getMoney()));
        holder.time.setText(datas.get(position).getCreateTime());
        holder.data.setText(datas.get(position).getRemark());

        return convertView;
    }
}
