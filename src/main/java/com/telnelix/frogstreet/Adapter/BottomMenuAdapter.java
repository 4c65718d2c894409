/*
 * Supplies the cells of a bottom menu bar, one per BottomMenuData entry, and highlights the entry
 * at currentSelect with its pressed icon and color. The constructor sets the column count to the
 * list size and splits the display width evenly by it. Callers move the highlight with
 * setCurrentSelect, which only stores the index and does not itself redraw. Each getView call
 * inflates a fresh cell and stretches it to the parent's height.
 */
package com.telnelix.frogstreet.Adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelix.frogstreet.DataModel.BottomMenuData;
import com.telnelix.frogstreet.R;

import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {
    /**
     * Starts at 5 but is overwritten by the list size in the constructor.
     */
    private int colNum = 5;
    private Activity activity;
    private List<BottomMenuData> dataList;
    /**
     * width is the display width per column, for example 1080 px over 5 items gives 216; height
     * stays 0. currentSelect starts at 0, so the first item is highlighted.
     */
    private int width = 0, height = 0, currentSelect = 0;

    public BottomMenuAdapter(Activity activity, List<BottomMenuData> dataList) {
        this.activity = activity;
        this.dataList = dataList;

        // An empty list makes colNum 0, and the integer division below then throws
        // ArithmeticException.
        colNum = dataList.size();
        WindowManager wm = activity.getWindowManager();
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        width = p.x / colNum;
    }

    @Override
    public int getCount() { return dataList.size(); }
    @Override
    public Object getItem(int position) { return dataList.get(position); }
    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new cell is inflated on every call and none is reused.
        View view = activity.getLayoutInflater().inflate(R.layout.item_bottom_menu, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Copies the parent's current height into the cell; before the parent is laid out that
        // height is 0.
        params.height = parent.getHeight();
        view.setLayoutParams(params);
        BottomMenuData btnItemData = (BottomMenuData)getItem(position);

        ImageView imageView = (ImageView)view.findViewById(R.id.Item_Bottom_Menu_Img);

        TextView textView = (TextView)view.findViewById(R.id.Item_Bottom_Menu_Text);
        // getImg() is read as a pair, index 1 for the selected icon and index 0 for the normal
        // one, so each entry needs at least two drawables.
        if (currentSelect == position) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.Menu_Press));
            imageView.setImageResource(btnItemData.getImg()[1]);
        } else {
            imageView.setImageResource(btnItemData.getImg()[0]);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.Menu_Normal));
        }
        textView.setText(btnItemData.getText());

        return view;
    }

    public int getColNum() { return colNum; }
    public int getCurrentSelect() { return currentSelect; }

    public void setCurrentSelect(int currentSelect) { this.currentSelect = currentSelect; }
    /**
     * Only replaces the stored count; the width computed in the constructor is not recalculated.
     */
    public void setColNum(int colNum) { this.colNum = colNum; }
}
