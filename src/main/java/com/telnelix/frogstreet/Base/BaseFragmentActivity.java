/*
 * Base activity that owns one fragment container, switches the visible BaseFragment in it, adds a
 * banner ad after setContentView, and sets up a progress dialog and MyHandler for subclasses.
 * showFragment keeps every fragment it has added in a list, so later calls hide and show fragments
 * instead of adding them again. The time recorded in onPause is checked in onResume to send the
 * user back to MainActivity after a long absence.
 */
package com.telnelix.frogstreet.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.Model.MyHandler;
import com.telnelix.frogstreet.MyConfig;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements MyHandler.IMyHandler {
    protected Context context;

    /**
     * Fragments already added to the container; used only to choose between show and add.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The fragment this activity shows now; each activity hides only its own.
     */
    protected BaseFragment nowFragment;
    protected FragmentManager fManager;

    protected ProgressDialog progressDialog;

    protected MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Application context, used by toast; the progress dialog below is built on the activity
        // itself.
        context = this.getApplicationContext();
        fManager = getSupportFragmentManager();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        myHandler = new MyHandler(this, progressDialog, this);
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The banner is looked up right after the layout is set, so it appears only when the
        // layout passed here contains Layout_Banner.
        if (MyContext.AppConfig.isBannerStatus()) {
            RelativeLayout banner = findView(R.id.Layout_Banner);
            if (banner != null) {
                AdSettings.setKey(new String[]{"baidu", "中国"});
                AdView adView = new AdView(this, MyConfig.BDKEYID);
                banner.addView(adView);
            }
        }
    }

    /**
     * Hides the current fragment and shows bf, adding it on first use. For example, after showing
     * A then B, showing A again hides B, calls B.onHide, shows A and calls A.onShow; on a first
     * add onShow is not called. Custom animations are set only when both ids are positive, and the
     * pop animations are always the fixed left/right pair.
     */
    public void showFragment(BaseFragment bf, int startAnim, int endAnim) {
        FragmentTransaction ft = fManager.beginTransaction();
        if (startAnim > 0 && endAnim > 0) {
            ft.setCustomAnimations(startAnim, endAnim, R.anim.activity_in_left, R.anim.activity_out_right);
        }
        if (nowFragment != null) {
            ft.hide(nowFragment);
            nowFragment.onHide();
        }
        // If bf is already nowFragment it is hidden and shown in the same transaction, so onHide
        // and then onShow both run on it.
        if (fragments.contains(bf)) {
            ft.show(bf);
            bf.onShow();
        } else {
            fragments.add(bf);
            bf.setParent(this);
            ft.add(R.id.Activity_Main_Fragment, bf);
        }
        ft.commit();
        nowFragment = bf;
    }

    public void removeFragment(BaseFragment bf) {
    }

    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Restarts this activity with its own intent, suppressing transitions on both finish and start
     * so the reload looks instant.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public void toast(String str, int ms) {
        Toast.makeText(context, str, ms).show();
    }

    /**
     * Set when the activity object is created, so the first onResume sees a gap near zero.
     */
    private long lastTime = System.currentTimeMillis();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // After more than 90 minutes in the background, drop the user and restart from the main screen
        if (System.currentTimeMillis() - lastTime > 90 * 60 * 1000) {
            // The limit works out to 90 * 60 * 1000 = 5,400,000 ms, which fits in an int; this
            // screen is finished before MainActivity is opened.
            MyContext.U = null;
            finish();
            startActivity(new Intent(BaseFragmentActivity.this, MainActivity.class));
        }
    }

    /**
     * Resolves a theme attribute to the resource id it points at, or 0 when the theme does not set
     * it; the TypedArray is recycled before returning.
     */
    public int getResid(int attr) {
        TypedArray ta = this.getTheme().obtainStyledAttributes(new int[]{attr});
        int resid = ta.getResourceId(0, 0);
        ta.recycle();
        return resid;
    }
}
