package com.telnelix.frogstreet.Model;

import android.webkit.WebChromeClient;

/**
 * 网页视图控制器，使用WebChromeClient的默认处理
 * 
 */
public class MyWebChromeClient extends WebChromeClient
{
}
