/*
 * Passes share-start and share-complete callbacks from the Umeng social SDK to an optional
 * ISnsunit listener, and logs each completion status code through TLog. set returns this, so it
 * can be chained where the object is created. With no listener set, both callbacks still run but
 * only the log line is produced.
 */
package com.telnelix.frogstreet.Model;

import com.telnelix.frogstreet.TLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class SnsUnit implements SocializeListeners.SnsPostListener
{
    // 监听
    private ISnsunit listener;

    public SnsUnit set(ISnsunit i)
    {
        listener = i;
        return this;
    }

    @Override
    public void onStart()
    {
        if (listener != null)
            listener.onStart();
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity socializeEntity)
    {
        if (listener != null)
            listener.onComplete(share_media, stCode, socializeEntity);

        TLog.d("结果：" + stCode);
    }

    public interface ISnsunit
    {
        void onStart();

        void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity socializeEntity);
    }
}
