// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.analytics;

import android.content.Context;

/** Analytics stand-in: nothing is recorded. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
