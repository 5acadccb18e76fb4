/*
 * Lazily created singleton that game code calls for SDK features, with every public method except
 * onCreate delegating to WXControlCenter. The activity-result and permission-result hooks also
 * feed PermissionManager. onCreate stores the activity and init listener, then downloads the
 * endpoint config. Only after the URLs are parsed and saved does it go on to WXControlCenter.init,
 * possibly after asking for READ_PHONE_STATE. On a failed download a dialog appears whose OK
 * button restarts onCreate with the stored activity and listener.
 */
package com.wx.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.wx.common.tools.SpTools;
import com.wx.platform.net.DomainCallback;
import com.wx.platform.net.SdkRequests;
import com.wx.platform.net.UrlConfig;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.PermissionManager;
import com.wx.sdk.utils.PAlertManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXCommPlatform {

    private static WXCommPlatform instance = null;

    /**
     * Both fields are kept from the latest onCreate so that fetchUrlConfig and the retry dialog
     * can reuse them.
     */
    private Activity activity = null;
    private WXInitListener initListener = null;

    /**
     * Lets fetchUrlConfig resume onCreate only once the URLs have been stored.
     */
    private interface UrlReadyCallback {
        void onReady();
    }

    private WXCommPlatform() {
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock keeps two threads from each creating one.
     */
    public static WXCommPlatform getInstance() {
        if (instance == null) {
            synchronized (WXCommPlatform.class) {
                if (instance == null) {
                    instance = new WXCommPlatform();
                }
            }
        }
        return instance;
    }

    public void onCreate(final Activity activity, final WXInitListener listener) {
        // Runs on every call, including retries from the network dialog, so the control center's
        // init and onCreate can run more than once.
        WXControlCenter.getInstance().init();
        WXControlCenter.getInstance().onCreate(activity);

        // Must be assigned before fetchUrlConfig, which passes this.activity to the request and to
        // the error dialog.
        WXCommPlatform.this.activity = activity;
        WXCommPlatform.this.initListener = listener;

        fetchUrlConfig(new UrlReadyCallback() {
            @Override
            public void onReady() {
                WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
                // When the settings did not load successfully, nothing further happens and the
                // listener gets no callback at all.
                if (wxSetting.isSuccessful()) {
                    // A permissions value of "0" skips the runtime prompt; any other value, null
                    // included, asks for READ_PHONE_STATE first, and only a grant continues to
                    // init.
                    if ("0".equals(wxSetting.getString("permissions"))) {
                        WXControlCenter.getInstance().init(activity, listener);
                    } else {
                        PermissionManager.getInstance().requestPermissions(activity, new PermissionManager.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                if (listener != null) {
                                    listener.onInitFailure("权限授权失败");
                                }
                            }

                            @Override
                            public void onGranted() {
                                WXControlCenter.getInstance().init(activity, listener);
                            }
                        }, "android.permission.READ_PHONE_STATE");
                    }
                }
            }
        });
    }

    public void login(Activity activity, WXLoginListener listener) {
        WXControlCenter.getInstance().login(activity, listener);
    }

    public void pay(Activity activity, final WXPayInfo payInfo, final WXPayListener listener) {
        WXControlCenter.getInstance().pay(activity, payInfo, listener);
    }

    @Deprecated
    public void switchAccount(Activity activity, WXSwitchListener listener) {
        WXControlCenter.getInstance().switchAccount(activity, listener);
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        WXControlCenter.getInstance().submitRoleData(activity, data);
    }

    public void logout(Activity activity, WXLogoutListener listener) {
        WXControlCenter.getInstance().logout(activity, listener);
    }

    public void exit(Activity activity, WXExitListener listener) {
        WXControlCenter.getInstance().exit(activity, listener);
    }

    public void share(Activity activity, String imagePath1, String imagePath2, String title, String content, String url, WXShareListener listener) {
        WXControlCenter.getInstance().share(activity, imagePath1, imagePath2, title, content, url, listener);
    }

    public void addAccountListener(WXAccountListener listener) {
        WXControlCenter.getInstance().addAccountListener(listener);
    }

    public void bind(WXBindCallListener listener) {
        WXControlCenter.getInstance().bind(listener);
    }

    public void authenticate(WXAuthenticateCallListener listener) {
        WXControlCenter.getInstance().authenticate(listener);
    }

    public void onStart(Activity activity) {
        WXControlCenter.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        WXControlCenter.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        WXControlCenter.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        WXControlCenter.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        WXControlCenter.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        WXControlCenter.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        WXControlCenter.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Both receive every activity result, with the control center first.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WXControlCenter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        PermissionManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        WXControlCenter.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outStats) {
        WXControlCenter.getInstance().onSaveInstanceState(activity, outStats);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        WXControlCenter.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * Here PermissionManager receives the grant results before the control center.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        WXControlCenter.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    /**
     * 显示网络连接失败对话框
     *
     * @param activity Activity
     */
    private void showNetworkErrorDialog(Activity activity) {
        // The retry re-runs the whole onCreate, so a failure already reported to the listener can
        // be followed by a later init after the user taps OK.
        PAlertManager.showMessageOK(activity, "网络连接失败,请检查网络!", new PAlertManager.onClickListener() {
            @Override
            public void onClick() {
                // With no init listener stored there is no retry, and the dialog only closes.
                if (initListener != null && WXCommPlatform.this.activity != null) {
                    onCreate(WXCommPlatform.this.activity, initListener);
                }
            }
        });
    }


    /**
     * 获取URL配置
     */
    private void fetchUrlConfig(final UrlReadyCallback callback) {
        // Fetches the endpoint JSON. A success callback whose payload lacks "url_address" or any
        // of the five keys is handled like a network failure.
        // The "address" setting (wxsdk.ini) names the URL-config file; the fixed address is the
        // fallback.
        String address = WXControlCenter.getInstance().getWxSetting().getString(WXSetting.ADDRESS);
        SdkRequests.fetchDomainUrl(activity, TextUtils.isEmpty(address) ? "https://sdk-config.example/url.txt" : address, new DomainCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jo = new JSONObject(msg).getJSONObject("url_address");
                    String baseUrl = jo.getString("platform_url");
                    String rgUrl = jo.getString("rg_url");
                    String dataUrl = jo.getString("data_url");
                    // secondaryUrl is read from the same platform_url key as baseUrl, so both hold
                    // the same string.
                    String secondaryUrl = jo.getString("platform_url");
                    String fcmUrl = jo.getString("fcm_url");

                    // These static UrlConfig fields hold the endpoints for the current process:
                    // logUrl takes data_url and reportUrl takes rg_url.
                    UrlConfig.baseUrl = baseUrl;
                    UrlConfig.secondaryUrl = secondaryUrl;
                    UrlConfig.logUrl = dataUrl;
                    UrlConfig.reportUrl = rgUrl;

                    // The values are also persisted under their JSON key names, with baseUrl
                    // stored as general_url; fcm_url is only persisted and never set on UrlConfig.
                    Map<String, String> urlMap = new HashMap<>();
                    urlMap.put("platform_url", secondaryUrl);
                    urlMap.put("general_url", baseUrl);
                    urlMap.put("rg_url", rgUrl);
                    urlMap.put("data_url", dataUrl);
                    urlMap.put("fcm_url", fcmUrl);

                    SpTools.getInstance().putAll(urlMap);

                    // Reached only after both the static fields and the stored map are written.
                    callback.onReady();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Both failure paths show the retry dialog and report the failure to the
                    // listener right away, without waiting for the user.
                    showNetworkErrorDialog(activity);
                    if (initListener != null) {
                        initListener.onInitFailure("当前网络连接失败");
                    }
                }
            }

            @Override
            public void onFailure() {
                showNetworkErrorDialog(activity);
                if (initListener != null) {
                    initListener.onInitFailure("当前网络连接失败");
                }
            }
        });
    }

}
