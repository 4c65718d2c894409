/*
 * Base for fragments that inflate their own view into bindView, optionally add a banner ad to it,
 * and are switched in and out by a BaseFragmentActivity. Subclasses must assign bindView before
 * calling super.onCreateView, because the banner lookup, the title lookup and both view finders
 * all search inside bindView.
 */
package com.telnelix.frogstreet.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.telnelix.frogstreet.MyConfig;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.R;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected String title;

    protected TextView topTitle;

    protected View bindView;

    protected BaseFragmentActivity parent;

    /**
     * Called by showFragment when an already-added fragment is shown again, not on its first add.
     */
    public abstract void onShow();

    public abstract void onHide();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The banner is added only when the config flag is on and the layout has Layout_Banner; if
        // bindView is still null, findView returns null and no ad is added.
        if (MyContext.AppConfig.isBannerStatus()) {
            RelativeLayout banner = findView(R.id.Layout_Banner);
            if (banner != null) {
                AdSettings.setKey(new String[]{"baidu", "中国"});
                AdView adView = new AdView(getActivity(), MyConfig.BDKEYID);
                banner.addView(adView);
            }
        }
        return bindView;
    }

    public void setTopTitle(String title) {
        // The title view is looked up once and then cached; if the layout has no Layout_Top_Title
        // the call does nothing and the next call looks again.
        if (topTitle == null) {
            if (findView(R.id.Layout_Top_Title) != null) {
                topTitle = findView(R.id.Layout_Top_Title);
                topTitle.setText(title);
            }
        } else {
            topTitle.setText(title);
        }
    }

    public void toast(String str, int time) {
        Toast.makeText(context, str, time).show();
    }

    /**
     * Returns null while bindView is unset; the unchecked cast means a wrong target type fails
     * with ClassCastException at the caller.
     */
    protected <T> T findView(int id) {
        if (this.bindView != null) {
            return (T) this.bindView.findViewById(id);
        }
        return null;
    }

    /**
     * Negative ids give null; for any other id bindView must already be set.
     */
    public final View findViewById(int id) {
        if (id < 0)
            return null;
        return this.bindView.findViewById(id);
    }

    public void setParent(BaseFragmentActivity parent) {
        this.parent = parent;
    }
}
