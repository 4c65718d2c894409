/*
 * Wires the back button to finish, titles the bar, attaches MyWebChromeClient and loads the page.
 * setContentView must come first, because the view lookups after it would find nothing before the
 * layout is set.
 */
package com.telnelix.frogstreet.Base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.telnelix.frogstreet.Model.MyWebChromeClient;
import com.telnelix.frogstreet.R;

/**
 * Shows the page of the "Url" extra under a top bar titled with the "Title" extra.
 */
public class TopWebActivity extends TopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_web);
        findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTopTitle(getIntent().getStringExtra("Title"));
        WebView webView = findView(R.id.Activity_TopWeb_WebView);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }

    /**
     * Empty, so any message MyHandler passes on to this screen is dropped.
     */
    @Override
    public void onHandler(Message msg) {

    }
}
