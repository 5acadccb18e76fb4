/*
 * Central singleton that game code calls for init, login, pay, account switch, logout, exit,
 * sharing and Activity lifecycle events, and that also implements the matching result listener
 * interfaces. Each entry call remembers the Activity and the caller's listener, then drives the
 * loaded IChannel and WXSDK, often posting channel work onto the UI thread. The overridden
 * callbacks forward each result to whichever listener was stored last. Setup order matters:
 * initConfig loads the settings, init() fetches the channel, and only then can init(activity,
 * listener) and the other calls reach the channel.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.common.tools.SpTools;
import com.wx.payment.PaymentListener;
import com.wx.payment.PaymentManager;
import com.wx.platform.abs.IChannel;
import com.wx.platform.plugin.SharePlugin;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.platform.net.SdkRequests;
import com.wx.platform.utils.SettingsLoader;
import com.wx.platform.utils.SplashScreen;
import com.wx.sdk.WXSDK;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PBindCallListener;
import com.wx.sdk.callback.PInitListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.model.InitInfo;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.utils.PAlertManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXControlCenter implements WXAccountListener, WXExitListener, WXInitListener,
        WXLoginListener, WXLogoutListener, WXPayListener, WXSwitchListener {

    private static WXControlCenter instance;
    private WXInitListener initListener;
    private WXLoginListener loginListener;
    private WXLogoutListener logoutListener;
    private WXSwitchListener switchListener;
    private WXPayListener payListener;
    private WXActivityListener activityListener;
    private WXAccountListener accountListener;
    private WXExitListener exitListener;
    /**
     * Last Activity handed to an entry call; read by the no-argument login, bind, authenticate and
     * onInitSuccess.
     */
    public static Activity currentActivity;
    /**
     * Set only by init(); while it is null, most entry calls just log and return without calling
     * any listener.
     */
    static IChannel channel;
    /**
     * Payment info from the latest pay call, kept so onPaySuccess can pass its price to
     * channel.payHandler.
     */
    public WXPayInfo wxPayInfo = null;
    /**
     * Loaded by initConfig; onCreate reads it directly, without the fallback that getWxSetting
     * applies.
     */
    private static WXSetting setting;
    /**
     * Becomes true once WXSDK hands login over to the channel; nothing in this class clears it,
     * and switchAccount uses it to choose between the channel and WXSDK.
     */
    private boolean isLogin = false;
    /**
     * Marks that the next login result belongs to an account switch; onLoginSuccess and
     * onLoginFailure clear it only when a switch listener is stored.
     */
    private boolean isSwitchLogin = false;

    private WXControlCenter() {
    }

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static WXControlCenter getInstance() {
        if (null == instance) {
            synchronized (WXControlCenter.class) {
                if (null == instance) {
                    instance = new WXControlCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Until initConfig has run, this logs an error and returns a new WXSetting on every call
     * instead of caching one.
     */
    public WXSetting getWxSetting() {
        if (setting != null) {
            return setting;
        } else {
            LogTools.e("WXControlCenter", "初始化失败,检查WXApplication配置");
            return new WXSetting();
        }
    }

    /**
     * Must run before init, onCreate and onInitSuccess, since they read the settings stored here;
     * it also initialises SpTools with the same context.
     */
    public void initConfig(Context context) {
        setting = SettingsLoader.getInstance().loadSettings(context);
        LogTools.e("WXControlCenter", "initConfig ");
        SpTools.getInstance().init(context);
    }


    /**
     * Activity.runOnUiThread runs the action at once when already on the UI thread and otherwise
     * posts it, so callers cannot assume it has run when this returns.
     */
    public void runOnUiThread(Activity activity, Runnable action) {
        activity.runOnUiThread(action);
    }

    /**
     * One gate shared by login and pay: while it is false, either call returns silently, so a pay
     * made within two seconds of a login is dropped as well.
     */
    private boolean canLogin = true;


    /**
     * Repeats a login with the Activity and listener stored by earlier calls, and does nothing
     * until both are present, for example before any login(activity, listener).
     */
    public void login() {
        if (currentActivity != null) {
            if (loginListener != null) {
                login(currentActivity, loginListener);
            }
        }

    }


    /**
     * Stores the Activity and listener, then passes the settings to the channel's init and
     * registers the Activity; with no channel it stores them and does nothing else.
     */
    public void init(Activity activity, WXInitListener listener) {
        if (activity != null) {
            currentActivity = activity;
            initListener = listener;
            WXSetting settings = getWxSetting();
            if (channel != null) {
                LogTools.e("WXControlCenter", "init");
                channel.init(activity, settings);

                ApplicationRegistry.getInstance().register(activity);
            }
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    /**
     * The repeat-call gate closes before the Activity and channel checks, so even a call that only
     * logs blocks another login or pay for two seconds.
     */
    public void login(final Activity activity, WXLoginListener listener) {
        if (canLogin) {
            blockRepeatCalls();
            if (activity != null) {
                LogTools.e("WXControlCenter", "login");
                currentActivity = activity;
                loginListener = listener;
                if (channel == null) {
                    LogTools.e("WXControlCenter", "iChannel==null");
                } else {
                    // The listener is installed before WXSDK.login so this login's result reaches
                    // it; a later login call replaces it.
                    WXSDK.getInstance().setLoginListener(new PLoginListener() {
                        @Override
                        public void onLoginSuccess(UserEntity user) {
                            if (user != null) {
                                // The same uid, account and session id go to the channel's
                                // onWxLogin both as arguments and in this map.
                                Map<String, String> extraMap = new HashMap<String, String>();
                                extraMap.put("uid", user.getUid());
                                extraMap.put("userName", user.getAccount());
                                extraMap.put("sessionid", user.getSessionid());
                                onWxLogin(user.getUid(), user.getAccount(), user.getSessionid(), extraMap);
                            } else {
                                // A success with no user is reported through this class's own
                                // onLoginFailure, so the switch-versus-login routing still
                                // applies.
                                WXControlCenter.this.onLoginFailure("登录失败");
                            }
                        }

                        @Override
                        public void onLoginFailure(String msg) {
                            WXControlCenter.this.onLoginFailure(msg);
                        }

                        @Override
                        public void onChannelLogin() {
                            // WXSDK defers login to the channel here; the flag records that the
                            // channel path was taken, which switchAccount checks later.
                            isLogin = true;
                            if (channel != null) {
                                runOnUiThread(activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        channel.login(activity);
                                    }
                                });
                            }
                        }
                    });
                    WXSDK.getInstance().login();
                }
            } else {
                LogTools.e("WXControlCenter", "current activity may be null");
            }
        }
    }

    /**
     * Uses the same gate as login, and stores payInfo and the listener for the onPaySuccess and
     * onPayFailure callbacks before any order is requested.
     */
    public void pay(final Activity activity, final WXPayInfo payInfo, final WXPayListener listener) {
        if (canLogin) {
            blockRepeatCalls();
            if (activity != null) {
                wxPayInfo = payInfo;
                LogTools.e("WXControlCenter", "pay");
                currentActivity = activity;
                payListener = listener;
                if (channel == null) {
                    LogTools.e("WXControlCenter", "iChannel==null");
                } else {
                    // An empty channel_id fails the pay at once with a fixed message, and no order
                    // is created.
                    if (TextUtils.isEmpty(IChannel.channel_id)) {
                        listener.onPayFailure("登录失败,请重新登录", payInfo.getOrderId());
                    } else {
                        SdkRequests.createOrder(IChannel.channel_id, IChannel.channel_name, payInfo, new WXOrderCallBackListener() {
                            @Override
                            public void orderFailure(final String message) {
                                // The failure message is shown in a dialog first; the listener
                                // learns of the failure only after the player taps OK.
                                PAlertManager.showMessageOK(activity, message, new PAlertManager.onClickListener() {
                                    @Override
                                    public void onClick() {
                                        listener.onPayFailure(message, payInfo.getOrderId());
                                    }
                                });

                            }

                            @Override
                            public void orderSuccess(List<PMDetail> payMentDetailLists) {
                                // Three routes: no payment methods, or a single method whose
                                // paytype is "6", go straight to the channel's own pay; anything
                                // else opens the SDK payment screen.
                                if (payMentDetailLists == null || payMentDetailLists.size() <= 0) {
                                    channelPay();
                                } else if (payMentDetailLists.size() == 1 && "6".equals(payMentDetailLists.get(0).getPaytype())) {//直接调渠道sdk
                                    channelPay();
                                } else {
                                    // When the setting reports no success, the payment screen is
                                    // not started and the pay fails.
                                    if (getWxSetting().isSuccessful())
                                        PaymentManager.getInstance().show(activity, payMentDetailLists, payInfo.getOrderId(), payInfo.getProductName(), payInfo.getPrice() + "",
                                                new PaymentListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        listener.onPaySuccess(payInfo.getOrderId());
                                                        // Success on the SDK screen is reported here rather
                                                        // than through onPaySuccess, so payHandler is called
                                                        // here too, with the price divided by 100 turned
                                                        // into text.
                                                        channel.payHandler(payInfo.getOrderId(), payInfo.getPrice() / 100 + "");
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        listener.onPayFailure(msg, payInfo.getOrderId());
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        // Closing the SDK payment screen without paying
                                                        // falls back to the channel's own payment for the
                                                        // same order.
                                                        channelPay();
                                                    }
                                                });
                                    else
                                        listener.onPayFailure("参数配置失败", payInfo.getOrderId());
                                }
                            }

                            // Hands the payment to the channel on the UI thread; this callback
                            // reports no result to the listener itself.
                            public void channelPay() {
                                runOnUiThread(activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        channel.pay(activity, payInfo);
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                LogTools.e("WXControlCenter", "current activity may be null");
            }
        }
    }

    /**
     * Not guarded by the repeat-call gate; it flags the next login result as a switch, then either
     * asks the channel to switch (when the channel login path was used) or logs out of WXSDK and
     * starts its auto login.
     */
    @Deprecated
    public void switchAccount(final Activity activity, WXSwitchListener listener) {
        if (activity != null) {
            LogTools.e("WXControlCenter", "switchAccount");
            currentActivity = activity;
            switchListener = listener;
            isSwitchLogin = true;
            if (channel == null) {
                LogTools.e("WXControlCenter", "iChannel==null");
            } else {
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        if (isLogin) {
                            channel.switchAccount(activity);
                        } else {
                            WXSDK.getInstance().logout();
                            WXSDK.getInstance().autoLogin();
                        }
                    }
                });
            }

        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    /**
     * Only one lifecycle listener is kept; each call replaces the last one, and null turns the
     * forwarding off.
     */
    public void setActivityListener(WXActivityListener listener) {
        activityListener = listener;
    }

    /**
     * Keeps a single account listener and replaces any earlier one.
     */
    public void addAccountListener(WXAccountListener listener) {
        accountListener = listener;
    }

    public void submitRoleData(Activity activity, SubmitData submitData) {
        if (activity != null) {
            if (channel == null) {
                LogTools.e("WXControlCenter", "iChannel==null");
            } else {
                // The channel receives the data before sdkUid and sdkName are filled in; only the
                // registry call below sees those fields set.
                channel.submitRoleData(activity, submitData);
                submitData.setSdkUid(IChannel.channel_id);
                // sdkName falls back to the channel id when the name is empty; for example, id
                // "123" with no name gives an sdkName of "123".
                if (TextUtils.isEmpty(IChannel.channel_name)) {
                    submitData.setSdkName(IChannel.channel_id);
                } else {
                    submitData.setSdkName(IChannel.channel_name);
                }
                ApplicationRegistry.getInstance().submitRoleData(activity, submitData);
            }
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    public void logout(final Activity activity, WXLogoutListener listener) {
        if (activity != null) {
            if (channel == null) {
                LogTools.e("WXControlCenter", "iChannel==null");
            } else {
                LogTools.e("WXControlCenter", "logout");
                currentActivity = activity;
                logoutListener = listener;
                // Channel logout goes to the UI thread while WXSDK logout runs on the caller's
                // thread, so from a background thread the WXSDK logout can start first.
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        channel.logout(activity);
                    }
                });
                WXSDK.getInstance().logout();
            }
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    public void exit(final Activity activity, WXExitListener listener) {
        if (activity != null) {
            LogTools.e("WXControlCenter", "exit");
            currentActivity = activity;
            exitListener = listener;
            if (channel == null) {
                LogTools.e("WXControlCenter", "iChannel==null");
            } else {
                // As with logout, channel exit is sent to the UI thread and WXSDK exit runs on the
                // calling thread.
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        channel.exit(activity);
                    }
                });
                WXSDK.getInstance().exit();
            }
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    /**
     * Reached from the WXSDK login success path; it passes the account to the channel, so init()
     * must have set the channel by then.
     */
    public void onWxLogin(String uid, String username, String token, Map<String, String> params) {
        if (channel == null) {
            LogTools.e("WXControlCenter", "iChannel==null");
        } else {
            channel.onWxLogin(uid, username, token, params);
        }
    }

    /**
     * Pass-through to the channel; when no channel is set, the listener is never called.
     */
    public void onLoginLow(String uid, String username, Map<String, String> params, WXUserCallBackListener listener) {
        if (channel == null) {
            LogTools.e("WXControlCenter", "iChannel==null");
        } else {
            channel.onLoginLow(uid, username, params, listener);
        }
    }

    /**
     * Pass-through to the channel; when no channel is set, the listener is never called.
     */
    public void onLoginNew(String uid, String username, Map<String, String> params, WXUserCallBackListener listener) {
        if (channel == null) {
            LogTools.e("WXControlCenter", "iChannel==null");
        } else {
            channel.onLoginNew(uid, username, params, listener);
        }
    }

    /**
     * Needs an Activity from an earlier entry call, although none is passed to WXSDK; both results
     * go to the given listener unchanged.
     */
    public void bind(final WXBindCallListener listener) {
        if (currentActivity != null) {
            LogTools.e("WXControlCenter", "bind");
            WXSDK.getInstance().bindingMobile(new PBindCallListener() {
                @Override
                public void onBindSucceed(String content) {
                    listener.onBindSucceed(content);
                }

                @Override
                public void onBindFailure(String content) {
                    listener.onBindFailure(content);
                }
            });
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    /**
     * Runs only when a stored Activity and a listener both exist, and writes the same log line
     * whichever one is missing.
     */
    public void authenticate(final WXAuthenticateCallListener listener) {
        if (currentActivity != null && listener != null) {
            LogTools.e("WXControlCenter", "authenticate");
            WXSDK.getInstance().authenticate(new PAuthenticationCallListener() {
                @Override
                public void onAuthenticationSucceed(String content) {
                    listener.onAuthenticationSucceed(content);
                }

                @Override
                public void onAuthenticationCancel() {
                    listener.onAuthenticationCancel();
                }
            });
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }

    public void getInfant(String content, String idCard) {
        WXSDK.getInstance().getInfant(content, idCard);
    }

    /**
     * Reads IChannel.channelId, which is a separate static from the channel_id used by pay and
     * submitRoleData.
     */
    public String getChannelId() {
        return IChannel.channelId;
    }

    /**
     * Must run before any call that needs the channel; it only fetches the IChannel instance.
     */
    public void init() {
        channel = IChannel.getInstance();
    }

    public void onCreate(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onCreate");
            activityListener.onCreate(activity);
        }
        // Reads the static setting directly, so initConfig must have run first; the splash
        // duration and colour come from the "time" and "color" settings, and nothing happens when
        // it is dismissed.
        SplashScreen.showSplash(activity, setting.getInt("time"), setting.getString("color"), new SplashScreen.SplashCallback() {
            @Override
            public void onDismissed() {

            }
        });
        ApplicationRegistry.getInstance().onActivityCreate(activity);
    }

    /**
     * Lifecycle forwarding calls the game's listener only when one is set; the registry and WXSDK
     * calls in the other lifecycle methods run either way.
     */
    public void onStart(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onStart");
            activityListener.onStart(activity);
        }

    }

    public void onRestart(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onRestart");
            activityListener.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onResume");
            activityListener.onResume(activity);
        }

        // After the game's listener, resume and pause also reach the registry and WXSDK, in that
        // order.
        ApplicationRegistry.getInstance().onResume(activity);
        WXSDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onPause");
            activityListener.onPause(activity);
        }
        ApplicationRegistry.getInstance().onPause(activity);
        WXSDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onStop");
            activityListener.onStop(activity);
        }

    }

    public void onDestroy(Activity activity) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onDestroy");
            activityListener.onDestroy(activity);
        }
        // Destroy reaches WXSDK but not the registry.
        WXSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onNewIntent");
            activityListener.onNewIntent(activity, intent);
        }

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onActivityResult");
            activityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
        // Results reach the game first, then WXSDK, whether or not a game listener is set.
        WXSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onConfigurationChanged");
            activityListener.onConfigurationChanged(activity, newConfig);
        }

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onSaveInstanceState");
            activityListener.onSaveInstanceState(activity, outState);
        }
    }


    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onRestoreInstanceState");
            activityListener.onRestoreInstanceState(activity, savedInstanceState);
        }

    }

    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (activityListener != null) {
            LogTools.e("WXControlCenter", "onRequestPermissionsResult");
            activityListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        WXSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void share(final Activity activity, final String imagePath1, final String imagePath2, final String title, final String content,
                      final String url, final WXShareListener listener) {
        if (activity != null) {
            LogTools.e("WXControlCenter", "share");
            // Passes everything straight to SharePlugin; the share listener is handed through and
            // not stored.
            SharePlugin.getInstance().showShare(activity, imagePath1, imagePath2, title, content, url, listener);
        } else {
            LogTools.e("WXControlCenter", "current activity may be null");
        }
    }


    @Override
    public void onInitSuccess() {
        InitInfo info = new InitInfo();
        WXSetting settings = getWxSetting();
        // Site and key prefer their plain keys over the houlang_ versions; for example, settings
        // with only houlang_site use that value. The aid always comes from houlang_aid.
        String channelId = settings.getString("channel");
        String site = settings.containsKey("site") ? settings.getString("site") : settings.getString("houlang_site");
        String key = settings.containsKey("key") ? settings.getString("key") : settings.getString("houlang_key");
        info.setAid(settings.getString("houlang_aid"));
        info.setChannelId(channelId);
        info.setSite(site);
        info.setKey(key);
        // WXSDK init results go to the game's initListener, so the game hears success only after
        // WXSDK has also initialised.
        WXSDK.getInstance().setInitListener(new PInitListener() {
            @Override
            public void onInitSuccess(String content) {
                if (initListener != null) {
                    initListener.onInitSuccess();
                }

            }

            @Override
            public void onInitFailure(String error) {
                if (initListener != null) {
                    initListener.onInitFailure(error);
                }

            }
        });
        // Uses the Activity stored by init(activity, listener), so that call has to come first.
        WXSDK.getInstance().initSDK(currentActivity, info);
    }

    // Blocks repeated login/pay calls for two seconds.
    private void blockRepeatCalls() {
        canLogin = false;
        // The reset is posted to the main looper, so it runs on the UI thread after 2000 ms even
        // when the blocking call came from another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                canLogin = true;
            }
        }, 2000);

    }


    @Override
    public void onInitFailure(String error) {
        // Forwards the failure straight to the game without starting WXSDK init.
        if (initListener != null) {
            initListener.onInitFailure(error);
        }

    }

    @Override
    public void onLoginSuccess(WXUser user) {
        // The switch listener gets the result only while isSwitchLogin is set; otherwise the login
        // listener gets it and the floating tool is shown. With no switch listener, a pending
        // switch flag stays set.
        if (switchListener != null) {
            if (isSwitchLogin) {
                isSwitchLogin = false;
                switchListener.onSwitchSuccess(user);
            } else if (loginListener != null) {
                loginListener.onLoginSuccess(user);
                WXSDK.getInstance().showFloatTool();
            }
        } else if (loginListener != null) {
            loginListener.onLoginSuccess(user);
            WXSDK.getInstance().showFloatTool();
        }

    }

    @Override
    public void onLoginFailure(String error) {
        // Same routing as onLoginSuccess, without showing the floating tool.
        if (switchListener != null) {
            if (isSwitchLogin) {
                isSwitchLogin = false;
                switchListener.onSwitchFailure(error);
            } else if (loginListener != null) {
                loginListener.onLoginFailure(error);
            }
        } else if (loginListener != null) {
            loginListener.onLoginFailure(error);
        }

    }

    @Override
    public void onLogoutSuccess() {
        // This and the callbacks below forward to the listener stored by the matching entry call,
        // and nothing happens when none was stored.
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }

    }

    @Override
    public void onLogoutFailure(String error) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailure(error);
        }

    }

    @Override
    public void onAccountLogout() {
        if (accountListener != null) {
            accountListener.onAccountLogout();
        }

    }

    @Override
    public void onSwitchSuccess(WXUser user) {
        // Switch results reported directly go straight to the switch listener and leave
        // isSwitchLogin unchanged.
        if (switchListener != null) {
            switchListener.onSwitchSuccess(user);
        }
    }

    @Override
    public void onSwitchFailure(String error) {
        if (switchListener != null) {
            switchListener.onSwitchFailure(error);
        }
    }

    @Override
    public void onExitSuccess() {
        if (exitListener != null) {
            exitListener.onExitSuccess();
        }

    }

    @Override
    public void onGameExit() {
        if (exitListener != null) {
            exitListener.onGameExit();
        }

    }

    @Override
    public void onExitFailure(String error) {
        if (exitListener != null) {
            exitListener.onExitFailure(error);
        }

    }

    @Override
    public void onPaySuccess(String orderId) {
        // The game is told first, then payHandler gets this order id with the price divided by
        // 100; that price comes from the last pay call, not from this order.
        if (payListener != null) {
            payListener.onPaySuccess(orderId);
        }
        if (channel != null && wxPayInfo != null) {
            channel.payHandler(orderId, wxPayInfo.getPrice() / 100 + "");
        }

    }

    @Override
    public void onPayFailure(String error, String orderId) {
        // The error and order id are passed to the game's pay listener unchanged.
        if (payListener != null) {
            payListener.onPayFailure(error, orderId);
        }

    }
}
