/*
 * Connects the platform's channel calls to the channel SDK through one lazily created instance,
 * reporting every outcome back to the platform control center. Login and pay first register a
 * listener on the channel SDK and then start the SDK call, so results arrive through those
 * listeners and are turned into control-center callbacks. Init, switch and logout make no SDK call
 * and answer the control center directly. The activity lifecycle listener it registers has only
 * empty callbacks.
 */
package com.wx.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.sdk.WXSDK;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    private static Platform instance = null;

    private Platform() {

    }

    /**
     * The unsynchronised check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static Platform getInstance() {
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = new Platform();
                }
            }
        }
        return instance;
    }

    /**
     * 设置回调
     */
    public void setActivityListener() {
        // Every callback below is empty, so lifecycle events passed on by the control center have
        // no effect in this channel.
        WXControlCenter.getInstance().setActivityListener(new WXActivityListener() {
            @Override
            public void onCreate(Activity activity) {

            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onRestart(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {

            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration configuration) {

            }

            @Override
            public void onSaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onRestoreInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    /**
     * 初始化
     *
     * @param activity
     * @param wxSetting
     */
    public void init(final Activity activity, WXSetting wxSetting) {
        //初始化回调
        if (wxSetting.isSuccessful()) {
            // The result depends only on the setting's own success flag; the activity is unused
            // and no channel SDK call is made.
            WXControlCenter.getInstance().onInitSuccess();
        } else {
            WXControlCenter.getInstance().onInitFailure("参数配置失败");
        }
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void login(final Activity activity) {
        //渠道sdk登录结果监听
        WXSDK.getInstance().setLoginListener(new PLoginListener() {
            // The listener is set before the autoLogin call at the end of login so that the login
            // result reaches it.
            @Override
            public void onLoginSuccess(UserEntity userEntity) {
                // A success callback with a null user is still reported as a login failure, so the
                // control center gets exactly one of the two outcomes here.
                if (userEntity != null) {
                    // The uid, account and session id are passed both as arguments and in this
                    // map, under the keys uid, userName and sessionid.
                    Map<String, String> mapParams = new HashMap<>();
                    mapParams.put("uid", userEntity.getUid());
                    mapParams.put("userName", userEntity.getAccount());
                    mapParams.put("sessionid", userEntity.getSessionid());
                    WXControlCenter.getInstance().onWxLogin(userEntity.getUid(),
                            userEntity.getAccount(), userEntity.getSessionid(), mapParams);
                } else {
                    WXControlCenter.getInstance().onLoginFailure("登录失败");
                }
            }

            @Override
            public void onLoginFailure(String s) {
                WXControlCenter.getInstance().onLoginFailure(s);
            }

            // The channel-side login notification is ignored.
            @Override
            public void onChannelLogin() {

            }
        });
        //渠道sdk登录
        WXSDK.getInstance().autoLogin();
    }

    /**
     * 切换账号
     *
     * @param activity
     */
    public void switchAccount(Activity activity) {
        // Switching account is passed to the control center with fixed arguments and makes no
        // channel SDK call.
        WXControlCenter.getInstance().getInfant("10", "");
    }

    /**
     * 注销
     *
     * @param activity
     */
    public void logout(Activity activity) {
        // Logout reports success at once without calling the channel SDK.
        WXControlCenter.getInstance().onLogoutSuccess();
    }

    /**
     * 支付
     *
     * @param activity
     * @param wxPayInfo
     */
    public void pay(final Activity activity, WXPayInfo wxPayInfo) {
        //渠道sdk支付
        PayInfo payInfo = new PayInfo();
        // Builds the channel SDK's order from the platform order one field at a time; the product
        // id becomes the wares id.
        payInfo.setOrder(wxPayInfo.getOrderId());

        // The amount reaches the channel as text, after the platform price is divided by 100 in
        // whatever numeric type getPrice returns.
        payInfo.setMoney(wxPayInfo.getPrice() / 100 + "");
        payInfo.setProductName(wxPayInfo.getProductName());
        payInfo.setRoleid(wxPayInfo.getRoleId());
        payInfo.setRolename(wxPayInfo.getRoleName());

        payInfo.setServerid(wxPayInfo.getServerId());

        payInfo.setWaresid(wxPayInfo.getProductId());
        //设置支付结果回调
        WXSDK.getInstance().setPayListener(new PPayListener() {
            // This listener is registered before the pay call below so that the result reaches it;
            // on success only the second argument, the order id, is forwarded.
            @Override
            public void onPaySuccess(String s, String orderId) {
                WXControlCenter.getInstance().onPaySuccess(orderId);
            }

            @Override
            public void onPayFailure(String s, String orderId) {
                // On failure the channel's message and order id are passed through unchanged.
                WXControlCenter.getInstance().onPayFailure(s, orderId);
            }
        });
        //渠道sdk支付
        WXSDK.getInstance().pay(payInfo);
    }
}
