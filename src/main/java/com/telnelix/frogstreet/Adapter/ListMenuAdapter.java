/*
 * Draws menu rows from ListMenuData entries into the item_list_menu layout, filling an icon, a
 * title and a hint for each row. Storage, counting and item lookup come from MyBaseAdapter. This
 * class overrides the id so that a click handler receives the entry's own id, and getView reuses
 * recycled rows through a holder kept in the view's tag.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.DataModel.ListMenuData;
import com.telnelix.frogstreet.R;

import java.util.List;

/**
 * Menu rows; the item id is the entry's own id, not its position.
 */
public class ListMenuAdapter extends MyBaseAdapter<ListMenuData> {
    /**
     * Caches the three child views so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        ImageView image;
        TextView title;
        TextView hint;
    }

    public ListMenuAdapter(Activity activity, List<ListMenuData> menuDatas) {
        super(activity);
        add(menuDatas);
    }

    @Override
    public long getItemId(int position) {
        // A click listener gets this value as its id argument, so reordering entries doesn't
        // change what a given id means.
        return datas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled; the row is inflated with parent for its
        // layout params but not attached, since the ListView attaches the row itself.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_list_menu, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.Item_ListMenu_Img);
            holder.title = (TextView) convertView.findViewById(R.id.Item_ListMenu_Title);
            holder.hint = (TextView) convertView.findViewById(R.id.Item_ListMenu_Hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so every field is overwritten and nothing from a
        // previous position remains.
        holder.image.setImageResource(datas.get(position).getImage());
        holder.title.setText(datas.get(position).getTitle());
        holder.hint.setText(datas.get(position).getHint());

        return convertView;
    }
}
