package com.melsania.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsania.R;
import com.melsania.common.Util;

/**
 * Shows the page at extra "url" under the title bar text of extra "title".
 */
public class WebviewActivity extends CommanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Util.initTitlebar(getIntent().getStringExtra("title"), this);
        WebView webview = (WebView) findViewById(R.id.webview);
        // Links open inside this view rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
