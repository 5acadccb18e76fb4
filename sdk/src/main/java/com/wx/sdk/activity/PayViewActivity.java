/*
 * Shows a hosted payment page in a centred WebView box and reports the outcome to the pay listener
 * held by SdkController. The launching intent supplies the page URL and two order ids. The
 * WebViewClient hands app-scheme links to other apps, and it treats a navigation to the pay
 * server's "/pay/success" path as success. Closing with the on-screen back button asks the server
 * for the order status through SdkApi.queryPayResult and reports success or failure from that
 * answer. The hardware back key is swallowed, so that button and the success redirect are the ways
 * this screen closes.
 */
package com.wx.sdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;

public class PayViewActivity extends Activity {

    private ProgressBar progressBar;
    private LinearLayout container;
    private WebView webView;

    /**
     * Server-side order id from the "order_id" extra; it is used only to query the payment result
     * when the page is closed.
     */
    private String orderId;
    /**
     * Order id from the "cp_order_id" extra; it is passed back to the pay listener in every
     * success and failure callback.
     */
    private String cpOrderId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name using the activity held by SdkController, not this
        // activity.
        setContentView(PTools.getResId(SdkController.getActivity(), "layout", "p_pay_webview"));
        initViews();
        initWebView();
    }

    protected void initViews() {
        webView = (WebView) findViewById(PTools.getResId(this, "id", "p_pay_wv"));
        progressBar = (ProgressBar) findViewById(PTools.getResId(this, "id", "p_pay_pb"));
        container = (LinearLayout)findViewById(PTools.getResId(this,"id","p_pay_ll"));
        Display display = getWindowManager().getDefaultDisplay();
        // The box is 95% of the display width and 80% of its height, truncated by the cast; a
        // 1080x1920 display gives 1026x1536.
        int width = (int)(display.getWidth() * 0.95);
        int height = (int)(display.getHeight()*0.8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        Intent intent = getIntent();
        String loadUrlStr = intent.getStringExtra("pay_url");
        orderId = intent.getStringExtra("order_id");
        cpOrderId = intent.getStringExtra("cp_order_id");

        // Without a "pay_url" extra nothing is loaded and the page stays blank.
        if (loadUrlStr != null) {
            webView.loadUrl(loadUrlStr);
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        setupWebView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat / Alipay links are handed to the installed client app
                if (url.startsWith("weixin:") || url.startsWith("alipays:")) {
                    // Opens the link in whichever app handles its scheme; returning true below
                    // stops the WebView from trying to load it itself.
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)), 1);
                    } catch (ActivityNotFoundException e) {
                        // The toast asks the user to check whether the client app is installed.
                        Toast.makeText(PayViewActivity.this, "请检测是否安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Success is detected by prefix: if getPayUrl() returns B, any URL starting with B
                // + "/pay/success" matches, including one that carries a query string.
                if (url.startsWith(SdkController.getPayUrl()+"/pay/success")) {
                    PPayListener payListener = SdkController.getPayListener();
                    if (payListener!=null){
                        payListener.onPaySuccess("支付成功",cpOrderId);
                    }
                    LogUtils.d("Point","UrlLoading_Payment success");
                    // After finish, control still falls through to the default handling below.
                    finish();
                }
                // For all other URLs the default WebViewClient result applies, so the WebView
                // loads the page itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of any page whose certificate fails
                // validation instead of proceeding.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is shown on every progress update and hidden once progress reaches 100,
                // so it reappears for each new page load.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        /*
         * 用WebView显示图片，可使用这个参数 设置网页布局类型： 1、LayoutAlgorithm.NARROW_COLUMNS：
         * 适应内容大小 2、LayoutAlgorithm.SINGLE_COLUMN: 适应屏幕，内容将自动缩放
         */
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //webView获得焦点
        webView.requestFocusFromTouch();
        //需要支持DOM Storage - Enable the use of the DOM Storage APIs
        webView.getSettings().setDomStorageEnabled(true);

        //加载窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
        //MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
        //MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web 浏览器的样式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because setMixedContentMode exists only from API 21; with NEVER_ALLOW an
            // HTTPS page cannot pull in HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The close button finishes the activity first and then queries the order, so the listener
        // is told the result from the asynchronous callback, not from this screen.
        findViewById(PTools.getResId(this, "id", "p_pay_back"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();

                        SdkApi.queryPayResult(SdkController.getLoginUser().getUid(), orderId, new PCallBack<PayResult>() {
                            @Override
                            public void onSuccess(PayResult object) {
                                handlePayResult(object);
                            }

                            public void handlePayResult(PayResult payResult) {
                                // A pay_status of 0 or 2 is reported as a failure carrying the
                                // server's status name; any other value, for example 1, is
                                // reported as success.
                                if (payResult.getPay_status() == 0 || 2 == payResult.getPay_status()) {
                                    LogUtils.d("Point","PayResult_"+ payResult.getStatus_name());
                                    PPayListener payListener = SdkController.getPayListener();
                                    if (payListener != null) {
                                        payListener.onPayFailure(payResult.getStatus_name(), cpOrderId);
                                    }
                                }else {
                                    LogUtils.d("Point","PayResult_支付成功");
                                    PPayListener payListener = SdkController.getPayListener();
                                    if (payListener != null) {
                                        payListener.onPaySuccess("支付成功", cpOrderId);
                                    }
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Returning true consumes the back key, so it neither closes the page nor steps back through
     * WebView history; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped, destroyed and its reference dropped; the null check keeps this
        // from running twice.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
