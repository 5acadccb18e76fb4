/*
 * Shows the server's payment page for one order in a dialog sized to 95% of screen width and 80%
 * of screen height. initViews, called from BaseDialog's constructor, finds the views, sizes the
 * window and configures the WebView. loadPayUrl then shows the dialog and loads the page for the
 * order and pay type. Links whose scheme ends in either of two fixed suffixes are handed to an
 * external app. Pressing back asks the server for the order's status and reports the result
 * through the listener stored in PaymentManager.
 */
package com.wx.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wx.common.tools.ResTools;
import com.wx.platform.net.SdkRequests;
import com.wx.platform.net.UrlConfig;

/***************************************************
 * 描		述：第三方支付类型的WebView
 ****************************************************/

public class WebPayDialog extends BaseDialog implements View.OnClickListener {

    private WebView webView;
    private TextView backButton;
    private ProgressBar progressBar;
    private String orderId;

    public WebPayDialog(Activity activity) {
        super(activity);
    }

    /**
     * This runs inside BaseDialog's constructor, before this class's constructor body, and the
     * fields set here keep their values only because they have no initializers of their own.
     */
    @Override
    public void initViews() {
        backButton = (TextView) dialog.findViewById(ResTools.getId(activity, "wx_pm_back"));
        progressBar = (ProgressBar) dialog.findViewById(ResTools.getId(activity, "wx_pm_pb"));
        webView = (WebView) dialog.findViewById(ResTools.getId(activity, "wx_pm_wv"));
        backButton.setOnClickListener(this);
        int width, hight;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // A 1080x1920 display gives a centered window of 1026x1536.
        width = (int) (metrics.widthPixels * 0.95);
        hight = (int) (metrics.heightPixels * 0.8);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = hight;
        attributes.width = width;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        initWebView();
    }

    @Override
    public String getLayoutName() {
        return "wx_pm_view";
    }

    /**
     * 加载第三方支付URL
     *
     * @param orderID
     * @param paytype
     */
    public void loadPayUrl(String orderID, String paytype) {
        // The dialog is shown even when the order id is empty, and in that case no page is loaded.
        super.showDialog();
        // The order id is kept for the status check made when back is pressed.
        orderId = orderID;
        if (!TextUtils.isEmpty(orderID)) {
            String url = UrlConfig.reportUrl + "/toPay?order_id=%s&pay_type=%s";
            // For order A1 and type 3 the query reads order_id=A1&pay_type=3, with both values
            // inserted as given.
            String formatUrl = String.format(url, orderID, paytype);
            webView.loadUrl(formatUrl);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            // The dismissDialog call after this one clears the dialog field, so when the callbacks
            // run later their own dismiss calls do nothing; the result goes to whichever listener
            // PaymentManager last stored, and nothing is reported if none is stored.
            SdkRequests.checkOrderWithDialog(activity, orderId, new PayResultListener() {
                @Override
                public void onSuccess(String orderNo) {
                    PaymentListener listener = PaymentManager.getInstance().getListener();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String msg) {
                    PaymentListener listener = PaymentManager.getInstance().getListener();
                    if (listener != null) {
                        listener.onFailure(msg);
                    }
                    dismissDialog();
                }
            });
            dismissDialog();
        }
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // A URL whose scheme ends with either suffix is opened with an ACTION_VIEW intent
                // instead of in the WebView; returning true stops the WebView from loading it, and
                // when no app can handle it a toast is shown instead.
                if (scheme != null && (scheme.endsWith("xin") || scheme.endsWith("ays"))) {

                    try {
                        if (activity instanceof Activity)
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        //如果未安装对应的客户端，就会抛出这个异常，通过Toast的方式来提示用户安装对应的客户端
                        Toast.makeText(activity, "请检测是否安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // All other schemes take the default path, which lets the WebView load them
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }


        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar becomes visible on every progress update and is hidden again once
                // progress reaches 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and windows opened by script are enabled for the payment page.
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocusFromTouch();
        webView.getSettings().setDomStorageEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, compatibility mode lets an HTTPS page load some HTTP
            // content, such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

}
