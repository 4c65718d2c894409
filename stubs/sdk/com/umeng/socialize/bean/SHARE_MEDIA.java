// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.bean;

/** Share targets stand-in. */
public enum SHARE_MEDIA {
    QQ, QZONE
}
