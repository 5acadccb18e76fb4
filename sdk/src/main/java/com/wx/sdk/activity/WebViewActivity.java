/*
 * Shows the page named by the "url" extra in a PBaseWebView with a progress bar. One button closes
 * the screen at once. The other steps back through the page history and closes the screen only
 * when there is no page left to go back to. The hardware back key is swallowed, so these two
 * buttons are the ways out.
 */
package com.wx.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wx.sdk.common.SdkController;
import com.wx.sdk.base.PBaseWebView;
import com.wx.sdk.utils.PTools;

public class WebViewActivity extends Activity {

    private PBaseWebView webView;
    private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PTools.getResId(SdkController.getActivity(), "layout", "p_webview_main"));
        initViews();
        setupListeners();
		Intent intent = getIntent();
		String loadUrlStr = intent.getStringExtra("url");
		if (loadUrlStr != null) {
			webView.loadUrl(loadUrlStr);
		}

	}

    private void initViews() {
        webView = (PBaseWebView) findViewById(PTools.getResId(this, "id", "p_webview_wv"));
        progressBar = (ProgressBar) findViewById(PTools.getResId(this, "id", "p_webview_pb"));

    }

    private void setupListeners(){
        // The progress client is installed only when the layout has the bar, because its callback
        // dereferences the bar.
        if (progressBar != null) {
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
        }
        findViewById(PTools.getResId(this, "id", "p_webview_backgame")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling onDestroy here tears the WebView down at once; the lifecycle onDestroy
                // that follows finish then finds webView null and skips that step.
                onDestroy();
                finish();
            }
        });
        findViewById(PTools.getResId(this, "id", "p_webview_pack")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A WebView that is already torn down, or one with no history, closes the screen;
                // otherwise it goes back one page.
                if (webView == null || !webView.canGoBack()) {
                    onDestroy();
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check makes this teardown run only once across the explicit calls and the
		// lifecycle call.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
	}


}
