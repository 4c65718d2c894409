/*
 * Shows each LuckLogUserData entry in an item_luck_log_user row with the name, the real-money
 * amount and the participation count. The layout is inflated only when no recycled view is
 * offered, and its views are cached in a ViewHolder tag. The head image view is cached but never
 * set here.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.DataModel.LuckLogUserData;
import com.telnelix.frogstreet.R;

public class LuckLogUserAdapter extends MyBaseAdapter<LuckLogUserData> {
    private class ViewHolder {
        TextView name;
        TextView money;
        TextView gameNum;
        ImageView image;
    }

    public LuckLogUserAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_luck_log_user, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.Item_LuckLog_User_Head);
            holder.name = (TextView) convertView.findViewById(R.id.Item_LuckLog_User_Name);
            holder.money = (TextView) convertView.findViewById(R.id.Item_LuckLog_User_Money);
            holder.gameNum = (TextView) convertView.findViewById(R.id.Item_LuckLog_User_GameNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike the String.format adapters, the money and count below are joined by
        // concatenation, so money prints in the default string form of getMoney's value with no
        // fixed decimal count.
        holder.name.setText(datas.get(position).getName());
        holder.money.setText(activity.getString(R.string.MoneyReal) + "：" + datas.get(position).getMoney());
        holder.gameNum.setText("参与" + datas.get(position).getGameNum() + "次");

        return convertView;
    }
}
