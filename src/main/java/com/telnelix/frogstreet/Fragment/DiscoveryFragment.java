/*
 * Builds the discovery tab: a list of five fixed menu rows, each tagged with one of the ITEM_
 * constants, and a click handler that turns the tapped row's id into a screen to open. The survey
 * row starts SurveyActivity. The H5 ad row opens TopWebActivity with a title and a web address
 * passed as extras.
 */
package com.telnelix.frogstreet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnelix.frogstreet.Activity.Discovery.SurveyActivity;
import com.telnelix.frogstreet.Adapter.ListMenuAdapter;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.Base.TopWebActivity;
import com.telnelix.frogstreet.DataModel.ListMenuData;
import com.telnelix.frogstreet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows are matched in onItemClick by the ITEM_ constant given to each ListMenuData, not by
 * list position, so rows can be reordered without touching the switch.
 */
public class DiscoveryFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    /**
     * The five values are distinct, so each row maps to exactly one case in onItemClick. A new row
     * needs an unused value here and a matching case there.
     */
    private static final int ITEM_FREE_VIP = 0x700;
    private static final int ITEM_FRIEND_HELP = 0x701;
    private static final int ITEM_SURVEY = 0x702;
    private static final int ITEM_H5_AD = 0x703;
    private static final int ITEM_APP_AD = 0x704;
    private ListView listMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the layout is only inflated here and is not added to
        // container.
        bindView = inflater.inflate(R.layout.fragment_discovery, container, false);
        setTopTitle("发现");
        listMenu = findView(R.id.Fragment_Discovery_ListMenu);
        List<ListMenuData> menuDatas = new ArrayList<ListMenuData>();
        menuDatas.add(new ListMenuData(ITEM_FREE_VIP,
                R.drawable.load_img, "免费VIP会员", "免费爱奇艺、迅雷等账号"));
        menuDatas.add(new ListMenuData(ITEM_FRIEND_HELP,
                R.drawable.load_img, "好友帮忙", "相关" + getString(R.string.MoneyReal) + "，合资兑换"));
        menuDatas.add(new ListMenuData(ITEM_SURVEY,
                R.drawable.load_img, "调查问卷", "参与调查，好礼相送"));
        menuDatas.add(new ListMenuData(ITEM_H5_AD,
                R.drawable.load_img, "H5广告", "观看广告,获取" + getString(R.string.MoneyFree)));
        menuDatas.add(new ListMenuData(ITEM_APP_AD,
                R.drawable.load_img, "APP广告", "点击弹出下载提示,获取" + getString(R.string.MoneyFree)));
        // Rows are displayed in the order they were added to menuDatas, while clicks are routed by
        // the id each row carries.
        listMenu.setAdapter(new ListMenuAdapter(getActivity(), menuDatas));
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
        // The row id is narrowed to int to match the ITEM_ constants; every value they use
        // (0x700 to 0x704) fits, so no bits are lost.
        switch ((int) id)
        {
            case ITEM_FREE_VIP:
                break;
            case ITEM_FRIEND_HELP:
                break;
            case ITEM_SURVEY:
                startActivity(new Intent(getActivity(), SurveyActivity.class));
                break;
            case ITEM_H5_AD:
            {
                // The page title and address go to TopWebActivity as string extras under the keys
                // Title and Url, the same keys HomeFragment uses for its FAQ row.
                Intent i = new Intent(getActivity(), TopWebActivity.class);
                i.putExtra("Title", "H5广告");
                i.putExtra("Url", "http://www.baidu.com");
                startActivity(i);
            }
                break;
            case ITEM_APP_AD:
                break;
        }
    }
}
