// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Share service stand-in: no QQ client exists here, so postShare reports the share to its listener
 * as done (onStart, then onComplete with 200) and the app's own reward step runs.
 */
public class UMSocialService {
    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage media) {
    }

    public void setShareImage(UMImage image) {
    }

    /**
     * Both callbacks run at once on the caller's thread. The real service reports only after the
     * share actually ends.
     */
    public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(media, 200, new SocializeEntity());
    }
}
