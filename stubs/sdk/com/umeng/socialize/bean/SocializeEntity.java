// Stand-in for the outside SDK (cannot be had here): only the members the app calls.
package com.umeng.socialize.bean;

/** Share result entity stand-in. */
public class SocializeEntity {
}
