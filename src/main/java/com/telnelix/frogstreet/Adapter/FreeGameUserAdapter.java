/*
 * Lists FreeGameUser entries in item_freegameuser rows that show a nickname, a participation count
 * and a creation time. The layout is inflated only when no recycled view is offered, with its
 * views cached in a ViewHolder tag. The head image view is looked up but hidden on every bind.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.FreeGameUser;

public class FreeGameUserAdapter extends MyBaseAdapter<FreeGameUser> {
    private class ViewHolder {
        ImageView image;
        TextView nick;
        TextView gameNum;
        TextView time;
    }

    public FreeGameUserAdapter(Activity activity) {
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

        // Set to GONE on each bind, so the head image takes no space in the row and nothing is
        // loaded into it.
        holder.image.setVisibility(View.GONE);
        holder.nick.setText(datas.get(position).getNick());
        // %d requires getGameNum to return an integral type; a value of 4 renders as the
        // participation label with 4 times.
        holder.gameNum.setText(String.format("参与%d次", datas.get(position).getGameNum()));
        holder.time.setText(datas.get(position).getCreateTime());

        return convertView;
    }
}
