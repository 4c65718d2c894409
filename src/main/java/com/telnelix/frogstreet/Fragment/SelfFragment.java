/*
 * Shows the user cached in MyContext.U as a nick and two money balances, or a login button when
 * MyContext.U is null, and opens the log, feedback, SECActivity and about screens from its rows.
 * Each onResume redraws from the cached user at once. If a user exists, it also fetches a fresh
 * copy on a new thread through MyApi.userUpdate and stores it back in MyContext.U. It then posts
 * UPDATE_USER to mHandle, so updateUser runs again on the handler's thread. Both the login button
 * and the logout row clear the saved auto-login entries in SPDATA before opening LoginActivity.
 */
package com.telnelix.frogstreet.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Activity.LoginActivity;
import com.telnelix.frogstreet.Activity.Self.AboutActivity;
import com.telnelix.frogstreet.Activity.Self.BonusLogActivity;
import com.telnelix.frogstreet.Activity.Self.ExchangeLogActivity;
import com.telnelix.frogstreet.Activity.Self.FeedBackActivity;
import com.telnelix.frogstreet.Activity.Self.MoneyLogActivity;
import com.telnelix.frogstreet.Activity.Self.SECActivity;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.User;

public class SelfFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * The value only has to match between the post in onResume and the case in mHandle; no other
     * code is compared against it here.
     */
    private static final int UPDATE_USER = 922;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * updateUser runs there and not on the worker thread that sends UPDATE_USER.
     */
    private Handler mHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UPDATE_USER:
                    updateUser();
                    break;

                default:
                    break;
            }
        }

    };

    private TextView txtNick;
    private Button btnLogin;
    private TextView txtFreeMoney;
    private TextView txtRealMoney;

    private View layoutUserData;

    /**
     * 初始化布局
     * 
     * @return 返回布局实例对象
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        bindView = inflater.inflate(R.layout.fragment_self, container, false);

        // The login button and layoutUserData are always toggled as a pair by updateUser, so after
        // it runs exactly one of them is visible.
        btnLogin = findView(R.id.Fragment_Self_Login);
        btnLogin.setOnClickListener(this);

        layoutUserData = findView(R.id.Fragment_Self_UserData);

        txtNick = findView(R.id.Fragment_Self_Nick);
        txtFreeMoney = findView(R.id.Fragment_Self_FreeMoney);
        txtRealMoney = findView(R.id.Fragment_Self_RealMoney);

        findViewById(R.id.Fragment_Self_FreeMoneyLog).setOnClickListener(this);
        findViewById(R.id.Fragment_Self_BonusLog).setOnClickListener(this);
        findViewById(R.id.Fragment_Self_ExChangeLog).setOnClickListener(this);

        findViewById(R.id.Layout_Self_LoginOut).setOnClickListener(this);
        findViewById(R.id.Layout_Self_SEC).setOnClickListener(this);
        findViewById(R.id.Layout_Self_About).setOnClickListener(this);
        findViewById(R.id.Layout_Self_Feedback).setOnClickListener(this);

        setTopTitle("我的");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Exchange, bonus, free-money and feedback rows open their screen only when
        // MyContext.checkLogin returns true; the SEC and About rows open unconditionally.
        switch (v.getId())
        {
            // The login button is only visible while MyContext.U is null, and it runs the same
            // steps as the logout row: auto-login is switched off and the stored user and password
            // entries are removed before the login screen opens.
            case R.id.Fragment_Self_Login:// 点击登录按钮
                // 退出登录
                SharedPreferences.Editor sped = getActivity().getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
                sped.putBoolean("AutoLogin", false);
                sped.remove("AutoLoginUser");
                sped.remove("AutoLoginPwd");
                // commit writes synchronously, so the removed entries are already gone from SPDATA
                // when LoginActivity is started on the next line.
                sped.commit();

                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.Fragment_Self_ExChangeLog:// 点击兑换记录
                if (MyContext.checkLogin(getActivity(), null))
                    startActivity(new Intent(getActivity(), ExchangeLogActivity.class));
                break;
            case R.id.Fragment_Self_BonusLog:// 点击奖励记录
                if (MyContext.checkLogin(getActivity(), null))
                    startActivity(new Intent(getActivity(), BonusLogActivity.class));
                break;
            case R.id.Fragment_Self_FreeMoneyLog:// 点击免费货币记录
                if (MyContext.checkLogin(getActivity(), null))
                {
                    Intent i = new Intent(getActivity(), MoneyLogActivity.class);
                    // Only this row opens MoneyLogActivity, and it always sets the Type extra to
                    // 0.
                    i.putExtra("Type", 0);
                    startActivity(i);
                }
                break;
            case R.id.Layout_Self_Feedback:// 点击意见反馈
                if (MyContext.checkLogin(getActivity(), null))
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.Layout_Self_SEC:
                startActivity(new Intent(getActivity(), SECActivity.class));
                break;
            case R.id.Layout_Self_About:// 点击关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // This row repeats the login button's steps exactly, so a change to what logging out
            // clears must be made in both cases.
            case R.id.Layout_Self_LoginOut:// 点击登出
                // 退出登录
                SharedPreferences.Editor sped2 = getActivity().getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
                sped2.putBoolean("AutoLogin", false);
                sped2.remove("AutoLoginUser");
                sped2.remove("AutoLoginPwd");
                sped2.commit();

                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * The whole body is skipped once the fragment is detached. The worker thread can post
     * UPDATE_USER after the user has left, and getString throws on a fragment that is not
     * attached.
     */
    private void updateUser()
    {
        // 判断该Fragment是否已添加到Activity中
        if (isAdded())
        {
            if (MyContext.U == null)
            {
                btnLogin.setVisibility(View.VISIBLE);
                layoutUserData.setVisibility(View.GONE);
            }
            else
            {
                btnLogin.setVisibility(View.GONE);
                // Each label is a string resource followed by a full-width colon and the raw
                // number, for example a free balance of 120 becomes the MoneyFree text, the colon,
                // then 120.
                layoutUserData.setVisibility(View.VISIBLE);

                // 设置昵称
                txtNick.setText("昵称：" + MyContext.U.getNick());
                // 设置免费货币
                txtFreeMoney.setText(getString(R.string.MoneyFree) + "：" + MyContext.U.getFreeMoney());
                // 设置真实货币
                txtRealMoney.setText(getString(R.string.MoneyReal) + "：" + MyContext.U.getRealMoney());
            }
        }
    }

    /**
     * Both hooks are empty; refreshing happens only in onResume.
     */
    @Override
    public void onShow()
    {

    }

    @Override
    public void onHide()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The screen is drawn from the cached user first, so it is correct before any network
        // reply arrives, and it stays that way if the refresh fails.
        updateUser();

        if (MyContext.U != null)
        {
            // MyApi.userUpdate returns its ReturnData synchronously, so it is called on a new
            // thread to keep the wait off the fragment's thread; a new thread is started on every
            // resume while a user exists.
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // The token comes from the cached user object that was present when the thread
                    // started.
                    ReturnData rd = MyApi.userUpdate(MyContext.U.getToken());
                    if (rd.getStatus() == ReturnDataType.Success)
                    {
                        // Only User fields marked with @Expose are filled from the reply. The
                        // parsed object replaces MyContext.U entirely, so the next updateUser
                        // reads the new values.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        MyContext.U = gson.fromJson(rd.getData(), User.class);
                    }

                    // The message is sent whatever the status, so the view is redrawn even when
                    // the refresh failed and MyContext.U is unchanged.
                    mHandle.sendEmptyMessage(UPDATE_USER);
                }
            }).start();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
