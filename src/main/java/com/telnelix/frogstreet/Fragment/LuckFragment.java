/*
 * Shows the luck tab: a list of eight fixed log entries handed to a LuckLogAdapter. Each entry has
 * an image decoded from the same drawable, an issue label and two numbers. Tapping any row opens
 * LuckLogDetailActivity.
 */
package com.telnelix.frogstreet.Fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnelix.frogstreet.Activity.Luck.LuckLogDetailActivity;
import com.telnelix.frogstreet.Adapter.LuckLogAdapter;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.DataModel.LuckLogData;
import com.telnelix.frogstreet.R;

import java.util.ArrayList;
import java.util.List;

public class LuckFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

    private ListView listMenu;
    private LuckLogAdapter luckLogAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        bindView = inflater.inflate(R.layout.fragment_luck, container, false);
        setTopTitle("福气");
        // The list view is looked up from bindView, so bindView must be inflated first, as the
        // line above does.
        listMenu = findView(R.id.Fragment_Luck_Log);

        List<LuckLogData> datas = new ArrayList<LuckLogData>();
        // Each call decodes its own Bitmap from the same resource, so eight separate bitmaps are
        // created for one image.
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第11期", 1000, 10));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第12期", 1111, 20));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第13期", 2222, 30));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第14期", 3333, 40));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第15期", 4444, 50));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第16期", 5555, 60));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第17期", 6666, 70));
        datas.add(new LuckLogData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "第18期", 7777, 80));

        luckLogAdapter = new LuckLogAdapter(getActivity());
        // The whole list goes into the adapter before setAdapter, so the first layout already
        // shows every entry.
        luckLogAdapter.add(datas);

        listMenu.setAdapter(luckLogAdapter);
        listMenu.setOnItemClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHide()
    {

    }

    @Override
    public void onShow()
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Every row opens the same detail screen. No extra tells it which entry or position was
        // tapped.
        startActivity(new Intent(getActivity(), LuckLogDetailActivity.class));
    }
}
