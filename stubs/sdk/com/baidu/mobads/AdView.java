// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Ad banner stand-in: a plain visible placeholder, no ads are fetched. */
public class AdView extends TextView {
    public AdView(Context context, String adId) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }
}
