/*
 * Defines the contract each channel adapter fills in: lifecycle and account actions that the host
 * drives with an Activity, plus entry points through which the channel reports login and payment
 * results back. IChannel supplies shared bodies for the login, exit, property and payment methods.
 */
package com.wx.platform.abs;

import android.app.Activity;

import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

import java.util.Map;

/**
 * interface for plugin
 */
public abstract class IPlugin {
    public abstract void init(Activity activity, WXSetting setting);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void switchAccount(Activity activity);

    public abstract void pay(Activity activity, WXPayInfo payInfo);

    public abstract void setChannelProperty(String userId, String userName);

    public abstract void submitRoleData(Activity activity, SubmitData roleInfo);

    /**
     * Takes a token already issued by the channel, unlike the two login methods below, which
     * create the user first.
     */
    public abstract void onWxLogin(String uid, String username, String token,
                                   Map<String, String> loginInfo);

    public abstract void onLoginNew(String uid, String username, Map<String, String> extras,
                                    WXUserCallBackListener callback);

    public abstract void onLoginLow(String uid, String username, Map<String, String> extras,
                                    WXUserCallBackListener callback);

    public abstract void payHandler(String orderCode, String callbackInfo);
}
