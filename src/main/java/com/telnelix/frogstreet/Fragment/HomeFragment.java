/*
 * Runs the home tab: a menu of feature rows and a free-game panel showing one of three states:
 * waiting, drawn, or counting down. onCreateView builds the menu, adding the FAQ row only when the
 * app configuration gives an FAQ address, and sends the message for the first panel state to
 * mHandle. While the fragment is shown, two polling threads, CurrentFreeGameThread and TimeThread,
 * are created in onResume and told to stop in onPause by clearing isRun. Both threads report
 * through mHandle, which reads the shared MyContext.CurrentFG. onShow and onHide route to onResume
 * and onPause, so switching tabs starts and stops the threads like lifecycle events.
 */
package com.telnelix.frogstreet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelix.frogstreet.Activity.Home.AlipayGameActivity;
import com.telnelix.frogstreet.Activity.Home.AppReadmeActivity;
import com.telnelix.frogstreet.Activity.Home.ExchangeActivity;
import com.telnelix.frogstreet.Activity.Home.GameStartActivity;
import com.telnelix.frogstreet.Activity.Home.ShareReadmeActivity;
import com.telnelix.frogstreet.Activity.Home.TimeFreeMoneyGameActivity;
import com.telnelix.frogstreet.Adapter.ListMenuAdapter;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.Base.TopWebActivity;
import com.telnelix.frogstreet.DataModel.ListMenuData;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.Thread.CurrentFreeGameThread;
import com.telnelix.frogstreet.Thread.ThreadConfig;
import com.telnelix.frogstreet.Thread.TimeThread;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Row ids matched by onItemClick. Each row added in onCreateView carries one of these values.
     */
    private static final int ITEM_APP_README = 0x700;
    private static final int ITEM_SHARE_README = 0x701;
    private static final int ITEM_TIME_FREE_MONEY_GAME = 0x702;
    private static final int ITEM_ALIPAY_GAME = 0x703;
    private static final int ITEM_EXCHANGE = 0x704;
    private static final int ITEM_FAQ = 0x705;
    private ListView listMenu;
    private TextView txtGameNum;
    private TextView txtMoney;
    private TextView txtTime;
    private TextView txtGameTimes;

    /**
     * Replaced on each onResume and set to null in onPause. The reference is how the fragment
     * tells the running thread to stop.
     */
    private CurrentFreeGameThread currentFreeGameThread;
    private TimeThread timeThread;

    /**
     * Handles all UI updates sent by this fragment and by its polling threads. Messages arriving
     * after the fragment is detached, or while there is no current game (but FREE_GAME_WAIT), are
     * dropped.
     */
    private Handler mHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // FREE_GAME_WAIT reads no game, so only it still passes when CurrentFG is null.
            if (!isAdded() || (MyContext.CurrentFG == null && msg.what != ThreadConfig.FREE_GAME_WAIT))
                return;
            switch (msg.what)
            {
                // FREE_GAME_WAIT, FREE_GAME_OPEN and FREE_GAME_RUN each show exactly one of the three
                // panels (wait, open, run) and hide the other two.
                case ThreadConfig.FREE_GAME_WAIT://没有游戏
                    findViewById(R.id.Fragment_Home_Game_Wait).setVisibility(View.VISIBLE);
                    findViewById(R.id.Fragment_Home_Game_Run).setVisibility(View.GONE);
                    findViewById(R.id.Fragment_Home_Game_Open).setVisibility(View.GONE);
                    break;
                case ThreadConfig.FREE_GAME_OPEN://揭晓
                    findViewById(R.id.Fragment_Home_Game_Wait).setVisibility(View.GONE);
                    findViewById(R.id.Fragment_Home_Game_Run).setVisibility(View.GONE);
                    findViewById(R.id.Fragment_Home_Game_Open).setVisibility(View.VISIBLE);
                    break;
                case ThreadConfig.FREE_GAME_RUN://有游戏
                    findViewById(R.id.Fragment_Home_Game_Wait).setVisibility(View.GONE);
                    findViewById(R.id.Fragment_Home_Game_Run).setVisibility(View.VISIBLE);
                    findViewById(R.id.Fragment_Home_Game_Open).setVisibility(View.GONE);
                    // CurrentFG is non-null here, since the guard above lets only FREE_GAME_WAIT
                    // through without a current game.
                    txtGameTimes.setText(MyContext.CurrentFG.getName() + "开奖倒计时");
                    txtTime.setText(MyContext.getTime(MyContext.CurrentFG.getTimeLeft()));
                    // %s prints the participant count in its string form, so a count of 12 yields
                    // "已有12人参与".
                    txtGameNum.setText(String.format("已有%s人参与", MyContext.CurrentFG.getGameNum()));
                    txtMoney.setText(String.format("奖池金额%s%s",
                            MyContext.CurrentFG.getMoney(), getString(R.string.MoneyReal)));
                    break;
                // FREE_GAME_UPDATE_DATA carries a CurrentFreeGame in msg.obj. It refreshes the
                // participant count and the prize pool, but not the countdown.
                case ThreadConfig.FREE_GAME_UPDATE_DATA://数据刷新
                    // Anything that sends this code must put a CurrentFreeGame in msg.obj. These
                    // figures come from the message, not from CurrentFG, yet the guard still needs
                    // CurrentFG to be set.
                    CurrentFreeGame cfg = (CurrentFreeGame) msg.obj;
                    txtGameNum.setText(String.format("已有%s人参与", cfg.getGameNum()));
                    txtMoney.setText(String.format("奖池金额%s%s",
                            cfg.getMoney(), getString(R.string.MoneyReal)));
                    break;
                // FREE_GAME_UPDATE_TIME only rewrites the countdown text from the current game.
                case ThreadConfig.FREE_GAME_UPDATE_TIME://实时刷新
                    txtTime.setText(MyContext.getTime(MyContext.CurrentFG.getTimeLeft()));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the layout is only inflated here and is not added to
        // container.
        bindView = inflater.inflate(R.layout.fragment_home, container, false);
        setTopTitle("福利大哥");

        findViewById(R.id.Fragment_Home_GameStart).setOnClickListener(this);
        txtGameTimes = findView(R.id.Fragment_Home_GameTimes);
        txtTime = findView(R.id.Fragment_Home_Time);
        txtGameNum = findView(R.id.Fragment_Home_GameNum);
        txtMoney = findView(R.id.Fragment_Home_Money);

        listMenu = findView(R.id.Fragment_Home_ListMenu);
        List<ListMenuData> menuDatas = new ArrayList<ListMenuData>();
        menuDatas.add(new ListMenuData(ITEM_APP_README,
                R.drawable.icon0, "福利教程", "教你玩转福利大哥拿话费、QQ币等"));
        menuDatas.add(new ListMenuData(ITEM_SHARE_README,
                R.drawable.icon3, "转发积福", "转发可以赚积分，用来赢福币"));
        menuDatas.add(new ListMenuData(ITEM_TIME_FREE_MONEY_GAME,
                R.drawable.icon1, "定时红包", "每天不间断发送大量红包积分"));
        menuDatas.add(new ListMenuData(ITEM_ALIPAY_GAME,
                R.drawable.icon2, "现金红包", "直接领取支付宝口令红包！"));
        //根据配置，决定是否显示此项
        if (MyContext.AppConfig.getFAQUrl() != null)
        {
            menuDatas.add(new ListMenuData(ITEM_FAQ,
                    R.drawable.icon4, "常见问题", "解决大家碰到的问题"));
        }
        listMenu.setAdapter(new ListMenuAdapter(getActivity(), menuDatas));
        listMenu.setOnItemClickListener(this);

        //根据当前游戏状态显示对应的面板：没有游戏、已开奖或倒计时中
        if (MyContext.CurrentFG == null || MyContext.CurrentFG.getGameNum() == -1)
        {
            // Sent instead of applied directly, so the first panel switch runs on the handler
            // after onCreateView returns, along the same path as the threads' later updates.
            mHandle.sendEmptyMessage(ThreadConfig.FREE_GAME_WAIT);
        } else
        {
            // getTime() at or below zero means the draw is over. A value of 0 shows the open panel
            // and 1 shows the countdown.
            if (MyContext.CurrentFG.getTime() <= 0)
                mHandle.sendEmptyMessage(ThreadConfig.FREE_GAME_OPEN);
            else
                mHandle.sendEmptyMessage(ThreadConfig.FREE_GAME_RUN);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A thread left from an earlier resume has its isRun cleared before it is replaced, so
        // onShow following onResume does not leave two pollers marked to run.
        if (currentFreeGameThread != null)
            currentFreeGameThread.isRun = false;
        // A fresh thread object is created on each resume, because a Java Thread can be started
        // only once.
        currentFreeGameThread = new CurrentFreeGameThread(mHandle);
        currentFreeGameThread.start();

        if (timeThread != null)
            timeThread.isRun = false;
        timeThread = new TimeThread(mHandle);
        timeThread.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The reference is nulled after stopping, so a second call, such as onHide after onPause,
        // finds null and does nothing.
        if (currentFreeGameThread != null)
        {
            currentFreeGameThread.isRun = false;
            currentFreeGameThread = null;
        }
        if (timeThread != null)
        {
            timeThread.isRun = false;
            timeThread = null;
        }
    }

    @Override
    public void onHide()
    {
        // Hiding the tab stops both threads exactly as a pause does.
        onPause();
    }

    @Override
    public void onShow()
    {
        onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.Fragment_Home_GameStart:
                startActivity(new Intent(getActivity(), GameStartActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The id is cast to int to compare with the ITEM_ values, which all lie between 0x700 and
        // 0x705.
        switch ((int) id)
        {
            case ITEM_APP_README://福利教程
                startActivity(new Intent(getActivity(), AppReadmeActivity.class));
                break;
            case ITEM_SHARE_README://转发积福
                startActivity(new Intent(getActivity(), ShareReadmeActivity.class));
                break;
            case ITEM_TIME_FREE_MONEY_GAME://定时红包
                // The screen opens only when checkLogin returns true. The text is passed to it as
                // its prompt.
                if (MyContext.checkLogin(getActivity(), "需要登陆才能抢红包哦"))
                    startActivity(new Intent(getActivity(), TimeFreeMoneyGameActivity.class));
                break;
            case ITEM_ALIPAY_GAME://现金红包
                if (MyContext.checkLogin(getActivity(), "需要登陆才能抢红包哦"))
                    startActivity(new Intent(getActivity(), AlipayGameActivity.class));
                break;
            case ITEM_EXCHANGE://兑换福币
                startActivity(new Intent(getActivity(), ExchangeActivity.class));
                break;
            case ITEM_FAQ://常见问题
            {
                Intent i = new Intent(getActivity(), TopWebActivity.class);
                i.putExtra("Title", "常见问题");
                // The address is read again at click time, so it reflects the configuration at
                // that moment, not when the row was added.
                i.putExtra("Url", MyContext.AppConfig.getFAQUrl());
                startActivity(i);
            }
            break;
        }
    }
}
