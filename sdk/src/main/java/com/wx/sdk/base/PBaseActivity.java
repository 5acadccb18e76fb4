/*
 * Base activity for in-SDK web pages. It loads the p_pay_webview layout, finds a PBaseWebView and
 * a progress bar, and wires the back button, progress updates and a JavaScript bridge. It then
 * hands control to the subclass's initData. Subclasses load their page in initData and react to
 * the back button in onBackClicked.
 */
package com.wx.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wx.sdk.common.SdkController;
import com.wx.sdk.utils.PTools;

public abstract class PBaseActivity extends Activity {
    protected PBaseWebView webView;
    private ProgressBar progressBar;
    /** Called when the activity is first created. */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the p_webview_* ids looked up in initViews, because the views
        // found there are dereferenced without null checks.
        setContentView(PTools.getResId(SdkController.getActivity(), "layout", "p_pay_webview"));

        Display display = getWindowManager().getDefaultDisplay();
        int width = (int) (display.getWidth() * 0.95);
        int height = (int) (display.getHeight() * 0.9);
        initViews();
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        webView = (PBaseWebView) findViewById(PTools.getResId(this, "id", "p_webview_wv"));
        progressBar = (ProgressBar) findViewById(PTools.getResId(this, "id", "p_webview_pb"));
        findViewById(PTools.getResId(this, "id", "p_webview_back")).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // finish is called before onBackClicked, so the subclass hook runs while
                        // the activity is already finishing.
                        finish();
                        onBackClicked();
                    }
                });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Page scripts reach the bridge as the global object WXJsCallBack; only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new JsCallBack(), "WXJsCallBack");
    }

    public class JsCallBack {
        @android.webkit.JavascriptInterface
        public void loginreturn(String message) {
        }

        @android.webkit.JavascriptInterface
        public void Toast(String messsage) { // js回调
        }

        /**
         * Lets the page close this activity; bridge calls arrive on a WebView background thread,
         * not on the UI thread.
         */
        @android.webkit.JavascriptInterface
        public void closewebview() {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Called at the end of onCreate, after the views and the bridge are set up, so this is where a
     * subclass loads its page.
     */
    public abstract void initData();

    public abstract void onBackClicked();
}
