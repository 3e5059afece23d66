package com.braravel.driver.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView for its H5 pages: scripts, DOM storage and file access for the JS bridge and
 * uploads are on, and pages keep their own width (wide viewport).
 */
public class HBWebView extends WebView {

    /**
     * Set by WebViewPage once the page's own first URL has been loaded into this view (a reload
     * leaves it as it is).
     */
    private boolean firstLoadPage;

    /**
     * Every constructor goes through the two-argument one, so the settings are always applied.
     */
    public HBWebView(Context context) {
        this(context, null);
    }

    public HBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, a page is first shown zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Fixed at 100 so the system font size does not rescale page text.
        settings.setTextZoom(100);
    }

    public void setFirstLoadPage(boolean firstLoadPage) {
        this.firstLoadPage = firstLoadPage;
    }
}
