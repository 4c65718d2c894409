// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** Shared image stand-in. */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
