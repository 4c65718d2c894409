// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.sso;

import android.app.Activity;

/** QQ login handler stand-in: there is no QQ client here, so adding it does nothing. */
public class QZoneSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }

    public void setTargetUrl(String url) {
    }
}
