/*
 * Shows each ExchangeLog entry as an item_userlog row. The row holds the product name with a
 * delivery-status label, the creation time, and a line giving quantity, total cost in real money
 * and the entry's extra data. Rows are recycled through a ViewHolder kept in the view's tag, so
 * only newly inflated rows look up their text views.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.ExchangeLog;

public class ExchangeLogAdapter extends MyBaseAdapter<ExchangeLog> {
    private class ViewHolder {
        TextView gameTimes;
        TextView data;
        TextView time;
    }

    public ExchangeLogAdapter(Activity activity) {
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

        // Order status 0 maps to the in-delivery label and 1 to the shipped label. Any other value
        // falls through to the contact-customer-service label.
        String status;
        if (datas.get(position).getOrderStatus() == 0)
            status = "发货中";
        else if (datas.get(position).getOrderStatus() == 1)
            status = "已发货";
        else
            status = "请联系客服";

        holder.gameTimes.setText(String.format("%s[%s]", datas.get(position).getProductName(), status));
        holder.time.setText(datas.get(position).getCreateTime());
        // Total cost is number times price with two decimals; 3 exchanges at 1.5 show 4.50, then
        // the MoneyReal label and the data in parentheses.
        holder.data.setText(String.format("兑换%d次，消耗%.02f%s(%s)",
                datas.get(position).getNumber(),
                datas.get(position).getNumber() * datas.get(position).getPrice(),
                activity.getString(R.string.MoneyReal),
                datas.get(position).getData()));

        return convertView;
    }
}
