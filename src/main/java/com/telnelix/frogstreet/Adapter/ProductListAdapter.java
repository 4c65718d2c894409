/*
 * Lists Product entries in item_exchange rows with an icon, a name, a real-money price and an
 * exchange count. Rows are recycled through a ViewHolder tag. Each bind also starts a
 * DownloadImageTask that loads the product's icon into the row's ImageView.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.MyBaseAdapter;
import com.telnelix.frogstreet.Model.DownloadImageTask;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.Product;

public class ProductListAdapter extends MyBaseAdapter<Product> {
    private class ViewHolder {
        TextView name;
        TextView price;
        TextView sales;
        ImageView image;
    }

    public ProductListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_exchange, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.Item_Exchange_Image);
            holder.name = (TextView) convertView.findViewById(R.id.Item_Exchange_Name);
            holder.price = (TextView) convertView.findViewById(R.id.Item_Exchange_Price);
            holder.sales = (TextView) convertView.findViewById(R.id.Item_Exchange_Sales);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Starts a fresh task for the icon on every bind, recycled rows included, with the
        // holder's ImageView as the target.
        new DownloadImageTask(activity, holder.image).execute(datas.get(position).getIcon());
        holder.name.setText(datas.get(position).getName());
        // Price is fixed to two decimals after the MoneyReal label, so 20 shows as 20.00.
        holder.price.setText(String.format("%s：%.02f", activity.getString(R.string.MoneyReal), datas.get(position).getPrice()));
        // Sales are concatenated, so they print in the default string form of getSales with no
        // formatting.
        holder.sales.setText("兑换次数：" + datas.get(position).getSales());

        return convertView;
    }
}
