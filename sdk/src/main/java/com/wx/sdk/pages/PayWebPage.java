/*
 * Shows a dialog sized to 95% of the activity display's width and 80% of its height, holding a
 * WebView, a progress bar and a back control. initView sizes the window, looks up the views by
 * name and sets up the WebView, and initData wires the back control. Every link opens inside the
 * same WebView, and page scripts reach the app through a JsBridge object exposed as WXJsCallBack.
 * The back control and the script call closewebview both go through closeWebView, which detaches
 * and destroys the WebView and then dismisses the dialog.
 */
package com.wx.sdk.pages;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.PayWebContract;
import com.wx.sdk.presenter.PayWebPresenter;

public class PayWebPage extends BasePresenterDialog implements View.OnClickListener, PayWebContract {

    private WebView webView;
    private ProgressBar progressBar;
	private TextView backButton;
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different PayWebPresenter by
        // overriding that one method.
        return newPresenter();
    }

    @Override
    protected LoginView createView() {
        return getView();
    }

    protected PayWebPresenter newPresenter() {
        return new PayWebPresenter();
    }

    protected PayWebContract getView() {
        return this;
    }

    @Override
    protected void initView() {

		// Size comes from the activity's default display: a 1080x1920 display gives width 1026
		// (1080 * 0.95) and height 1536 (1920 * 0.8), with the int cast dropping any fraction.
		Window window = dialog.getWindow();
        Display defaultDisplay = SdkController.getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (defaultDisplay.getHeight() * 0.8);
        params.width = (int) (defaultDisplay.getWidth() * 0.95);
        window.setAttributes(params);
        // Views are found by resource name inside the layout named by getDialogLayoutName, so
        // these names must exist in that layout.
        this.webView = (WebView) dialog.findViewByName("p_pay_wv");
        this.progressBar = (ProgressBar) dialog.findViewByName("p_pay_pb");
	this.backButton = (TextView) dialog.findViewByName("p_pay_back");
        // initWebView dereferences webView, so it has to run after the lookups above.
        initWebView();
    }

    @Override
    protected void initData() {
		backButton.setOnClickListener(this);
    }

    @Override
    protected String getDialogLayoutName() {
        return "p_pay_webview";
    }

    @Override
    protected void onTitleClick() {

    }

    public PayWebPage(String url) {
        // The URL is loaded only if webView has already been looked up when this body runs;
        // otherwise the call is skipped and nothing is loaded.
        if (webView != null){
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back control registers this listener, so any click here closes the page.
        closeWebView();
    }

    private void initWebView() {
        // 添加webViewClient客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app; this overload serves older API levels and
                // the one below serves API 24 and up.
                view.loadUrl(url);
                return true;
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                view.loadUrl(req.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书错误时停止加载
            }
        });

        // 添加WebChromeClient客户端
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update and hidden once progress reaches 100, so
                // it reappears for each new page load.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Page scripts call the bridge as WXJsCallBack.name(); from API 17 only methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "WXJsCallBack");
        webView.requestFocusFromTouch();

        // 支持localstorage
        webView.getSettings().setDomStorageEnabled(true);
        // 支持通过js打开新的窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 不允许 Https 页面加载 Http 内容
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    private void closeWebView() {

        try {
            if (webView != null) {
                // The cast assumes the parent is a LinearLayout; a different or null parent
                // throws, the outer catch swallows it, and the WebView is then neither removed nor
                // destroyed.
                LinearLayout webParentView = (LinearLayout) webView.getParent();
                webParentView.removeView(webView);
                try {
                    // The view is detached first, then stopped, emptied and destroyed; nulling the
                    // field makes any later call skip this block.
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }
        // Runs whether or not the cleanup above threw, so the dialog always closes.
        dismissDialog();
    }


    /**
     * The WebView invokes these methods off the UI thread, which is why view work is posted with
     * runOnUiThread.
     */
    public class JsBridge {
        /**
         * 通知app关闭webview
         * WXJsCallBack.closewebview()
         */
        @JavascriptInterface
        public void closewebview() {
            SdkController.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeWebView();
                }
            });
        }

        @JavascriptInterface
        public void setAlpha(String alp) {
            try {
                // Non-numeric or null text throws and is caught below; only 1 to 255 is applied,
                // so "128" gives a half-transparent white background while "0" or "256" change
                // nothing.
                final int alpInt = Integer.valueOf(alp);
                if (alpInt > 0 && alpInt < 256) {
                    SdkController.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.setBackgroundColor(Color.argb(alpInt, 0xff, 0xff, 0xff));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This handler and Toast below have empty bodies, so page calls to them have no effect.
         */
        @JavascriptInterface
        public void loginreturn(String state){

        }

        @JavascriptInterface
        public void Toast(String msg) {

        }

    }
}
