// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Share listener types stand-in. */
public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA media, int stCode, SocializeEntity entity);
    }
}
