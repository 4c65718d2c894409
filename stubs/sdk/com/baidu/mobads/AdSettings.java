// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.baidu.mobads;

/** Ad settings stand-in: keywords are ignored. */
public class AdSettings {
    public static void setKey(String[] keywords) {
    }
}
