/*
 * Builds a WebView from the application context instead of the caller's context. Each of the three
 * constructors installs a NonLeakingWebViewClient. Only the one-argument constructor also enables
 * JavaScript and draws the scrollbars as an overlay inside the content.
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import unnamed.NonLeakingWebViewClient;

public class NonLeakingWebView extends WebView {
    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
        setWebViewClient(new NonLeakingWebViewClient(this));
        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        setWebViewClient(new NonLeakingWebViewClient(this));
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        setWebViewClient(new NonLeakingWebViewClient(this));
    }
}
