/*
 * WebView subclass that applies the same settings in each constructor. JavaScript and DOM storage
 * are turned on, the wide viewport opens zoomed out to fit, and script-opened windows are allowed.
 * It uses the narrow-column layout and, from API 21, blocks mixed content. PayViewActivity applies
 * the same settings by hand to its plain WebView.
 */
package com.wx.sdk.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PBaseWebView extends WebView {

    public PBaseWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public PBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public PBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }

    private void initSettings(Context context) {
        getSettings().setJavaScriptEnabled(true);
        //扩大比例的缩放
        getSettings().setUseWideViewPort(true);
        //自适应屏幕
        getSettings().setLoadWithOverviewMode(true);
        //webView获得焦点
        requestFocusFromTouch();
        //需要支持DOM Storage - Enable the use of the DOM Storage APIs
        getSettings().setDomStorageEnabled(true);

        //加载窗口
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
}
