// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.message;

import android.content.Context;

/** Push registration stand-in: no device is registered, so there is no token. */
public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
