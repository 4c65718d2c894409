/*
 * Lists ProductExchangeLog entries by reusing the item_freegameuser layout and its view IDs,
 * showing the buyer's nickname, a purchase count and the creation time. Views are cached in a
 * ViewHolder tag and reused for recycled rows, and the head image is hidden on each bind.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.ProductExchangeLog;

public class ProductExchangeLogAdapter extends MyBaseAdapter<ProductExchangeLog> {
    private class ViewHolder {
        ImageView image;
        TextView nick;
        TextView gameNum;
        TextView time;
    }

    public ProductExchangeLogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_freegameuser, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.Item_FreeGameUser_Head);
            holder.nick = (TextView) convertView.findViewById(R.id.Item_FreeGameUser_Nick);
            holder.gameNum = (TextView) convertView.findViewById(R.id.Item_FreeGameUser_GameNum);
            holder.time = (TextView) convertView.findViewById(R.id.Item_FreeGameUser_Time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so this layout's head image never shows for exchange entries.
        holder.image.setVisibility(View.GONE);
        holder.nick.setText(datas.get(position).getNick());
        // getNumber must be integral for %d; 2 renders as the purchase label with 2 times.
        holder.gameNum.setText(String.format("购买%d次", datas.get(position).getNumber()));
        holder.time.setText(datas.get(position).getCreateTime());

        return convertView;
    }
}
