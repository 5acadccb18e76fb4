/*
 * Supplies the shared login, exit and payment handling that channel adapters inherit, while the
 * concrete adapter is built by reflection from a fixed class name and cached in a static field.
 * Login results come in through onWxLogin, onLoginLow or onLoginNew. They are turned into a WXUser
 * by UserFactory and end in one onLoginSuccess or onLoginFailure call on WXControlCenter,
 * sometimes after an authentication step. The static channelId, channel_id and channel_name fields
 * hold the current channel account, and each successful login overwrites them.
 */
package com.wx.platform.abs;

import android.app.Activity;
import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.control.ApplicationRegistry;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXUser;
import com.wx.platform.net.SdkRequests;
import com.wx.platform.utils.UserFactory;
import com.wx.sdk.WXSDK;
import com.wx.sdk.callback.PCreateUserListener;

import java.util.Map;

/**
 * base class of the channel sdk, loaded by reflection
 */
public abstract class IChannel extends IPlugin {

    /**
     * Raw uid of the last login that passed validation. It is set before the user is created, so
     * it holds that uid even if creation later fails.
     */
    public static String channelId;
    /**
     * channel_id and channel_name are written only through setChannelProperty.
     */
    public static String channel_id;
    public static String channel_name;

    private static IChannel instance;

    /**
     * Returns null instead of throwing when the adapter class is absent or cannot be built. A
     * failed attempt leaves instance null, so the next call tries again.
     */
    public static IChannel getInstance() {
        try {
            if (instance == null) {
                Class<?> channel = Class.forName("com.wx.channel.Channel");
                instance = (IChannel) channel
                    .getConstructor()
                    .newInstance();
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return null;
        }
        return instance;
    }

    @Override
    public void exit(Activity activity) {
        // Exit is handed to the control center rather than handled here.
        WXControlCenter.getInstance().onGameExit();
    }

    @Override
    public void setChannelProperty(String userId, String userName) {
        channel_id = userId;
        // An empty or null name falls back to a fixed prefix plus the id. For userId "42" and an
        // empty name, the stored name is that prefix followed by "42".
        channel_name = TextUtils.isEmpty(userName) ? "用户" + userId : userName;
    }

    @Override
    public void onWxLogin(String uid, String username, String token, Map<String, String> loginInfo) {
        // Both a non-empty uid and a non-null map are required. Otherwise login fails with a fixed
        // message and no fields change.
        if (!TextUtils.isEmpty(uid) && loginInfo != null) {
            setChannelProperty(uid, username);

            channelId = uid;
            // The caller's map is mutated, so the uid is visible to anyone holding loginInfo
            // afterward.
            loginInfo.put("uid", uid);
            // Builds the user straight from the channel token with fixed cp and wxUid values,
            // without the createUser round trip used by the two methods below.
            WXUser u =
                UserFactory.buildUser(channelId, username, token, "116", "HouLang", loginInfo);
            WXControlCenter.getInstance().onLoginSuccess(u);
        } else {
            WXControlCenter.getInstance().onLoginFailure("登录失败,请重新登录");
        }
    }

    @Override
    @Deprecated
    public void onLoginLow(final String uid, final String username,
        final Map<String, String> loginInfo, final WXUserCallBackListener callback) {
        if (!TextUtils.isEmpty(uid) && loginInfo != null) {
            channelId = uid;
            setChannelProperty(uid, username);

            // The listener must be set before createUser runs, because the result arrives through
            // it. It replaces any listener set earlier.
            WXSDK.getInstance().setCreateUserListener(new PCreateUserListener() {
                @Override
                public void onCreateSuccess(String channelId, String channelUsername,
                    String token, String cp, String wxUid, String authenticate) {
                    loginInfo.put("uid", uid);

                    WXUser u =
                        UserFactory.buildUser(uid, channelUsername, token, cp, wxUid, loginInfo);

                    // A non-empty authenticate value routes through authentication. The supplied
                    // callback takes over when present; otherwise authenticateUser does.
                    if (!TextUtils.isEmpty(authenticate)) {
                        if (callback == null) {
                            authenticateUser(u);
                        } else {
                            callback.authenticate(u);
                        }
                    } else {
                        WXControlCenter.getInstance().onLoginSuccess(u);
                    }

                }

                @Override
                public void onCreateFailure(String message) {
                    WXControlCenter.getInstance().onLoginFailure(message);
                }
            });
            WXSDK.getInstance().createUser(uid, username);
        } else {
            WXControlCenter.getInstance().onLoginFailure("登录失败,请重新登录");
        }
    }

    @Override
    public void onLoginNew(final String uid, final String username, final Map<String, String> loginInfo,
        final WXUserCallBackListener callback) {
        if (!TextUtils.isEmpty(uid) && loginInfo != null) {
            channelId = uid;
            WXSDK.getInstance().setCreateUserListener(new PCreateUserListener() {
                @Override
                public void onCreateSuccess(String channelId, String channelUsername,
                    String token, String cp, String wxUid, String authenticate) {
                    boolean isLow = WXControlCenter.getInstance().getWxSetting()
                        .getBoolean("low");
                    // Here channelId is the callback parameter returned by user creation, and it
                    // shadows the static field.
                    String pid = channelId;
                    // With the "low" setting on, the user keeps the caller's uid and name;
                    // otherwise the created ids are used. For uid "a1" and a created channelId
                    // "c9", the user id is "a1" when low and "c9" when not, while loginInfo's
                    // "uid" is "c9" either way.
                    if (isLow) {
                        pid = uid;
                        setChannelProperty(uid, username);
                    } else {
                        setChannelProperty(channelId, channelUsername);
                    }

                    loginInfo.put("uid", channelId);

                    WXUser u =
                        UserFactory.buildUser(pid, channelUsername, token, cp, wxUid, loginInfo);

                    if (!TextUtils.isEmpty(authenticate)) {
                        if (callback == null) {
                            authenticateUser(u);
                        } else {
                            callback.authenticate(u);
                        }
                    } else {
                        WXControlCenter.getInstance().onLoginSuccess(u);
                    }

                }

                @Override
                public void onCreateFailure(String message) {
                    WXControlCenter.getInstance().onLoginFailure(message);
                }
            });
            WXSDK.getInstance().createUser(uid, username);
        } else {
            WXControlCenter.getInstance().onLoginFailure("登录失败,请重新登录");
        }
    }

    @Override
    public void payHandler(String orderId, String callbackInfo) {
        // Reports the order before notifying the registry, and passes callbackInfo through
        // unchanged.
        SdkRequests.reportClientPaySuccess(orderId);
        ApplicationRegistry.getInstance().onPurchase(callbackInfo);
    }

    private void authenticateUser(final WXUser user) {
        LogTools.e("", "loading wx authenticate");
        // Success and cancellation both finish the login with the same user. The idcard value is
        // not used.
        WXControlCenter.getInstance().authenticate(new WXAuthenticateCallListener() {
            @Override
            public void onAuthenticationSucceed(String idcard) {
                WXControlCenter.getInstance().onLoginSuccess(user);
            }

            @Override
            public void onAuthenticationCancel() {
                WXControlCenter.getInstance().onLoginSuccess(user);
            }
        });
    }
}
