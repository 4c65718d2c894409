// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.message;

import android.content.Context;

/** Push stand-in: there is no push service here, so starting and enabling do nothing. */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable() {
    }
}
