/*
 * Acts as the SDK's central control point, keeping the activity, init info, logged-in user,
 * listeners and server URLs in static fields shared by all SDK pages. init stores the activity and
 * saved URLs, then starts server requests for the update check, which drives the init listener's
 * success or failure, for notices and the floating icon, guest status and the login switch, and
 * fills the local account store from the server when it is empty. login either hands off to the
 * channel listener or runs autoLogin over the stored accounts, depending on the login switch. Most
 * actions need both an activity and a logged-in user and return quietly otherwise. The activity's
 * pause, resume and destroy hooks drive the floating tools and the minor-play-time timer, and
 * handleInfant either starts that timer or forces an exit.
 */
package com.wx.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.wx.sdk.WXSDK;
import com.wx.sdk.activity.WebViewActivity;
import com.wx.sdk.callback.FloastCallBack;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PBindCallListener;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.callback.PCreateUserListener;
import com.wx.sdk.callback.PInitListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PLogoutListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.custom.AccountPopup;
import com.wx.sdk.custom.Buoy;
import com.wx.sdk.custom.NoticeManager;
import com.wx.sdk.error.LogException;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.pages.BindingPage;
import com.wx.sdk.pages.BuoyCenterPage;
import com.wx.sdk.pages.CertificationPage;
import com.wx.sdk.pages.LoginPage;
import com.wx.sdk.pages.PayPage;
import com.wx.sdk.pages.PayWebPage;
import com.wx.sdk.pages.RebatePage;
import com.wx.sdk.pages.RegisterPage;
import com.wx.sdk.pages.MobileLoginPage;
import com.wx.sdk.pages.ResetPasswordPage;
import com.wx.sdk.pages.ResetPasswordPage2;
import com.wx.sdk.pages.ScreenshotPage;
import com.wx.sdk.pages.SwitchAccountPage;
import com.wx.sdk.pages.TouristTipPage;
import com.wx.sdk.pages.UpdatePage;
import com.wx.sdk.pages.WelcomeDialog;
import com.wx.sdk.model.CreateUser;
import com.wx.sdk.model.DialogNoticeData;
import com.wx.sdk.model.DownLoadAPK;
import com.wx.sdk.model.GetInfant;
import com.wx.sdk.model.GuestStatus;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.Infant;
import com.wx.sdk.model.InitInfo;
import com.wx.sdk.model.LoginSwitch;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayTypeModel;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PPermission;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.utils.SPutils;
import okhttp3.Request;

import java.util.List;

/**
 * sdk核心控制类
 */
public class SdkController {

    /**
     * 当前操作的Activity
     */
    private static Activity currentActivity;
    /**
     * 渠道初始化信息
     */
    private static InitInfo initInfo;
    /**
     * 当前登录的用户信息
     */
    private static UserInfo loginUser;
    /**
     * Cleared by destroy, so the next getInstance builds a fresh controller with loggedOut false.
     */
    private static SdkController instance = null;
    private static PInitListener initListener;
    private static PLoginListener loginListener;
    private static PLogoutListener logoutListener;
    private static PPayListener payListener;
    private static PCreateUserListener createUserListener;
    /**
     * These three URLs are read from SPutils in init under platform_url, rg_url and fcm_url, with
     * an empty string when none is saved.
     */
    private static String loginUrl = "";
    private static String payUrl = "";
    private static String fcmUrl = "";
    private static String spareUrl = "";
    private static String spareText = "";
    /**
     * Stays false until fetchGuestStatus gets a non-null reply.
     */
    private static boolean guestStatus = false;
    /**
     * True by default, so login uses the channel path until fetchLoginSwitch receives a non-zero
     * status.
     */
    private static boolean channelLoginEnabled = true;
    /**
     * Set only by logout(). The next autoLogin() then shows the switch page instead of silently
     * logging back into the first stored account, and clears the flag.
     */
    private boolean loggedOut = false;

    private SdkController() {
    }

    public static SdkController getInstance() {
        if (instance == null) {
            synchronized (WXSDK.class) {
                if (instance == null) {
                    instance = new SdkController();
                }
            }
        }
        return instance;
    }

    /**
     * The setters write static fields, so a listener set on one instance is seen through every
     * getter; destroy clears the init, login and logout listeners but not the pay or create-user
     * ones.
     */
    public void setInitListener(PInitListener initListener) {
        this.initListener = initListener;
    }

    public void setLoginListener(PLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(PLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public static PPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PPayListener payListener) {
        this.payListener = payListener;
    }

    public static PCreateUserListener getCreateUserListener() {
        return createUserListener;
    }

    public void setCreateUserListener(PCreateUserListener createUserListener) {
        this.createUserListener = createUserListener;
    }

    public static PInitListener getInitListener() {
        return initListener;
    }

    public static PLoginListener getLoginListener() {
        return loginListener;
    }

    public static PLogoutListener getLogoutListener() {
        return logoutListener;
    }

    /*******************************************  生命周期  ************************************************/

    /**
     * sdk初始化
     */
    public void init(Activity activity, InitInfo info) {
        LogUtils.e("Point", "initSDK");
        // Stored first because the request callbacks and pages below reach the activity through
        // getActivity.
        currentActivity = activity;
        initInfo = info;
        // The database is set up before loadAllAccounts below reads from it.
        UserDbManager.getInstance().initDatabase();
        loginUrl = SPutils.getUtils(activity).getString("platform_url", "");
        payUrl = SPutils.getUtils(activity).getString("rg_url", "");
        fcmUrl = SPutils.getUtils(activity).getString("fcm_url", "");
        // The update check settles init: status 1 shows the update dialog and reports no success,
        // any other status reports success, a null reply reports nothing, and failure or error
        // reports onInitFailure.
        SdkApi.getCpaDown(PTools.getVersionCode(activity), new PCallBack<DownLoadAPK>() {

            @Override
            public void onSuccess(DownLoadAPK apk) {
                if (apk != null) {
                    if (apk.status == 1) {
                        // 版本更新
                        boolean forceUpdate = Integer.parseInt(apk.is_force) == 1;
                        // is_force "1" makes the update mandatory; any other number makes it
                        // optional.
                        showUpdate(apk.download_url, forceUpdate, apk.version_name);
                    } else {
                        if (initListener != null) {
                            // 初始化成功
                            initListener.onInitSuccess("初始化成功");
                        }
                    }
                }
            }

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(HttpStatus bean) {
                super.onFailure(bean);
                if (initListener != null) {
                    // 初始化失败
                    initListener.onInitFailure("初始化失败");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (initListener != null) {
                    // 初始化失败
                    initListener.onInitFailure("初始化失败");
                }
            }
        });
        // The notice, guest-status and login-switch requests are started without waiting for the
        // update check.
        fetchNotice();
        // 读取所有用户数据到本地
        List<UserInfo> users = UserDbManager.getInstance().loadAllAccounts();
        // The server account list is fetched only when the local store returns null or no
        // accounts.
        if (users == null || (users != null && users.size() <= 0)) {
            loadPhoneUsers();
        }
        fetchGuestStatus();
        fetchLoginSwitch();
    }

    /**
     * 手动登陆
     */
    public void login() {
        LogUtils.e("Point", "login");
        if (currentActivity == null) {
            return;
        }
        // With channel login on but no login listener set, login does nothing.
        if (channelLoginEnabled) {
            PLoginListener loginListener = getLoginListener();
            if (loginListener != null) {
                // 渠道登录
                loginListener.onChannelLogin();
            }
        } else {
            autoLogin();
        }
    }

    /**
     * 支付
     */
    public void pay(PayInfo payInfo) {
        LogUtils.e("Point", "pay");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // A created order opens PayPage with the returned pay-type model.
        SdkApi.createPayOrder(payInfo, new PCallBack<PayTypeModel>() {

            @Override
            public void onSuccess(PayTypeModel model) {
                // 支付
                new PayPage(payInfo, model).showDialog();
            }

            @Override
            public void onFailure(HttpStatus bean) {
                super.onFailure(bean);
                PPayListener listener = getPayListener();
                if (listener != null) {
                    // 支付失败
                    listener.onPayFailure("支付失败", payInfo.getOrder());
                }
                // A non-empty idcard in the failure data opens the certification page for the
                // current user, with their idcard as the window type.
                if (!TextUtils.isEmpty(bean.getData().getIdcard())) {
                    //未实名
                    certify(loginUser.getUid(), loginUser.getIdcard(), new PAuthenticationCallListener() {
                        @Override
                        public void onAuthenticationSucceed(String idcard) {
                        }

                        @Override
                        public void onAuthenticationCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        LogUtils.e("Point", "logout");
        if (currentActivity == null) {
            return;
        }
        // Reporting comes before reset so the remaining seconds are saved and sent before the
        // timer state is wiped.
        InfantTimer.getInstance().stopAndReport();
        InfantTimer.getInstance().reset();
        // Called while loginUser is still set, because closeFloatTool returns early when no user
        // is logged in.
        closeFloatTool();
        loginUser = null;
        loggedOut = true;
    }

    /**
     * 悬浮工具
     */
    public void showFloatTool() {
        LogUtils.e("Point", "showFloatTool");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // The notice bar and floating icon are attached only for a logged-in user.
        NoticeManager.getInstance().attachToWindow();
        Buoy.getInstance(currentActivity).attachToWindow();
    }

    /**
     * 关闭悬浮工具
     */
    public void closeFloatTool() {
        LogUtils.e("Point", "closeFloatTool");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        NoticeManager.getInstance().detachFromWindow();
        Buoy.getInstance(currentActivity).detachFromWindow();
    }

    /**
     * 绑定手机号
     */
    public void bindMobile(PBindCallListener listener) {
        LogUtils.e("Point", "bindingMobile");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // Binding a mobile number is handled through RebatePage built from the current user.
        RebatePage rebatePage = new RebatePage(loginUser);
        rebatePage.setBindCallListener(listener);
        rebatePage.showDialog();
    }

    /**
     * 实名认证
     * 参数为空时使用当前登录用户的uid及idcard
     */
    public void certify(String loginUserId, String window_type, PAuthenticationCallListener listener) {
        LogUtils.e("Point", "certification");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // An empty uid falls back to the logged-in user's uid, and an empty window type to that
        // user's idcard.
        if (TextUtils.isEmpty(loginUserId)) {
            loginUserId = loginUser.getUid();
        }
        if (TextUtils.isEmpty(window_type)) {
            window_type = loginUser.getIdcard();
        }
        CertificationPage certificationPage = new CertificationPage(loginUserId, window_type);
        certificationPage.setAuthenticationListener(listener);
        certificationPage.showDialog();
    }

    /**
     * 退出
     */
    public void exit() {
        LogUtils.e("Point", "exit");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // The remaining time is saved and reported, then the countdown continues.
        InfantTimer.getInstance().stopAndReport();
        InfantTimer.getInstance().resume();
    }

    /**
     * 版本更新
     */
    public void showUpdate(String downurl, boolean isForce, String versionName) {
        new UpdatePage(downurl, isForce, versionName).showDialog();
    }

    /**
     * 权限回调
     * -----此方法需要在activity中回传
     */
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.e("Point", "onRequestPermissionsResult");
        // Passed on unchanged to PPermission, which the host activity must reach through this
        // call.
        PPermission.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Activity结果回调
     * ------此方法需要在activity中回传
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.e("Point", "onActivityResult");
        PPermission.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 生命周期
     * ------此方法需要在activity中回传
     */
    public void resume() {
        LogUtils.e("Point", "onResume");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // Returning to the foreground shows the floating tools again and continues the play-time
        // countdown.
        showFloatTool();
        InfantTimer.getInstance().resume();
    }

    /**
     * 生命周期
     * ------此方法需要在activity中回传
     */
    public void pause() {
        LogUtils.e("Point", "onPause");
        if (currentActivity == null || loginUser == null) {
            return;
        }
        // Going to the background hides the floating tools and saves and reports the remaining
        // play time.
        closeFloatTool();
        InfantTimer.getInstance().stopAndReport();
    }

    /**
     * 生命周期
     * ------此方法需要在activity中回传
     */
    public void destroy() {
        LogUtils.e("Point", "onDestroy");
        if (currentActivity == null) {
            return;
        }
        // The views are released while currentActivity is still set, since Buoy and AccountPopup
        // instances are looked up with it.
        NoticeManager.getInstance().release();
        Buoy.getInstance(currentActivity).release();
        AccountPopup.getInstance(currentActivity).release();
        // After this, all static state is dropped; init must run again before the SDK can be used.
        UserDbManager.getInstance().resetDatabase();
        currentActivity = null;
        loginUser = null;
        initListener = null;
        loginListener = null;
        logoutListener = null;
        instance = null;
    }

    public void showLogin() {
        if (currentActivity == null) {
            return;
        }
        // Of the page-opening methods in this group, only showLogin checks for an activity first.
        new LoginPage().showDialog();
    }

    public void onPasswordReset(String account, String password) {
        new ResetPasswordPage2(account, password).showDialog();
    }

    public void showResetPassword() {
        new ResetPasswordPage().showDialog();
    }

    public void showRegister() {
        new RegisterPage().showDialog();
    }

    public void showBinding(ServerData data, String pageMode) {
        new BindingPage(data, pageMode).showDialog();
    }

    public void showFirstLogin() {
        new MobileLoginPage().showDialog();
    }

    public void showTouristTip(ServerData data, String returnPage) {
        new TouristTipPage(data, returnPage).showDialog();
    }

    public void loginWithEntity(UserEntity entity, boolean autoLogin) {
        new WelcomeDialog(entity, autoLogin).showDialog();
    }

    public void showSwitchAccount() {
        new SwitchAccountPage().showDialog();
    }

    public void showScreenshot(String account, String password, boolean bindOpenForce) {
        // The screenshot dialog is shown only when PTools.checkScreenShot returns false for this
        // account.
        if (!PTools.checkScreenShot(account)) {
            // This dialog receives the account password and the force flag from the caller.
            new ScreenshotPage(account, password, bindOpenForce).showDialog();
        }
    }

    public void showNotice(String url) {
        new PayWebPage(url).showDialog();
    }

    public void openWebView(String webUrl) {
        if (currentActivity == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        // The URL travels as the "url" extra to WebViewActivity; an empty URL or missing activity
        // opens nothing.
        Intent intent = new Intent(currentActivity, WebViewActivity.class);
        intent.putExtra("url", webUrl);
        currentActivity.startActivity(intent);
    }

    /**
     * A missing activity is only logged with a stack trace, not thrown, so callers receive null.
     */
    public static Activity getActivity() {
        if (currentActivity == null) {
            try {
                throw new LogException("Activity == null,请检查初始化");
            } catch (LogException e) {
                e.printStackTrace();
            }
        }
        return currentActivity;
    }

    /**
     * Like the other getters below, this logs when the value is missing and still returns it.
     */
    public static InitInfo getInitInfo() {
        if (initInfo == null) {
            LogUtils.e("Point", "InitInfo_初始化失败,请检查初始化");
        }
        return initInfo;
    }

    public static void setLoginUser(UserInfo userInfo) {
        loginUser = userInfo;
    }

    public static UserInfo getLoginUser() {
        if (loginUser == null) {
            LogUtils.e("Point", "NowLoginUser_未登录,请登录");
        }
        return loginUser;
    }

    public static String getLoginUrl() {
        if (loginUrl == null) {
            LogUtils.e("Point", "LOGINUrl_注册失败,请检查初始化");
        }
        return loginUrl;
    }

    public static String getFcmUrl() {
        if (fcmUrl == null) {
            LogUtils.e("Point", "FCMURLUrl_注册失败,请检查初始化");
        }
        return fcmUrl;
    }

    public static String getPayUrl() {
        if (payUrl == null) {
            LogUtils.e("Point", "PAYUrl_注册失败,请检查初始化");
        }
        return payUrl;
    }

    public static boolean isGuest() {
        return guestStatus;
    }

    private void fetchNotice() {
        SdkApi.getNoticeAndDialog(new PCallBack<DialogNoticeData>() {

            @Override
            public void onSuccess(DialogNoticeData data) {
                if (data != null) {
                    if ("1".equals(data.notice_data.isShow)) {
                        // The notice bar is shown only when isShow is "1", for the number of time
                        // units given in the notice's time string.
                        NoticeManager.getInstance().show(currentActivity, data.notice_data.data,
                                data.notice_data.url, Integer.parseInt(data.notice_data.time));
                    }
                    // The floating icon is shown only when iconshow is "yes"; clicking it opens
                    // BuoyCenterPage with the icon info.
                    if ("yes".equals(data.dialog_data.iconshow)) {
                        Buoy.getInstance(currentActivity).show(new FloastCallBack() {
                            @Override
                            public void onClick() {
                                new BuoyCenterPage(data.dialog_data.iconinfo).showDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestBefore() {

            }
        });
    }

    /**
     * 获取游客状态
     */
    private void fetchGuestStatus() {
        SdkApi.getGuestStatus(new PCallBack<GuestStatus>() {

            @Override
            public void onSuccess(GuestStatus bean) {
                if (bean != null) {
                    // Only a non-null reply changes the guest flag.
                    guestStatus = bean.isStatus();
                }
            }

            @Override
            public void onRequestBefore() {

            }
        });
    }

    private void loadPhoneUsers() {
        // 读取手机用户
        LogUtils.e("Point", "getPhoneUser");
        // Requested with an empty string; a non-empty list replaces the empty local store.
        SdkApi.getAllUser("", new PCallBack<List<UserInfo>>() {

            @Override
            public void onSuccess(List<UserInfo> list) {
                // 写入数据库
                if (list != null && list.size() > 0) {
                    // A failure while saving is printed and otherwise ignored, leaving the store
                    // empty.
                    try {
                        UserDbManager.getInstance().saveAccounts(list);
                    } catch (Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onRequestBefore() {

            }
        });
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Accounts are read from the local database, which init may have filled from the server.
        List<UserInfo> allAccounts = UserDbManager.getInstance().loadAllAccounts();
        if (allAccounts != null && allAccounts.size() > 0) {
            // The first stored account is treated as the most recent. Istemp "3", or a logout in
            // this session, sends the player to the switch page instead of auto-login.
            if ("3".equals(allAccounts.get(0).getIstemp()) || loggedOut) {
                // The flag is cleared so only the first autoLogin after a logout shows the switch
                // page.
                loggedOut = false;
                showSwitchAccount();
            } else {
                // The welcome dialog logs in the first stored account with auto-login set.
                loginWithEntity(allAccounts.get(0).getUserEntity(), true);
            }
        } else {
            // 首次登陆
            showFirstLogin();
        }
    }

    public void createUser(String uid, String uname) {
        // On success a local account record is built with Istemp "4" and session time "0", saved,
        // and reported to the create-user listener; the screenshot dialog follows when bind_open
        // is set, then any infant data is handled. A null reply or a failed request reports
        // onCreateFailure.
        SdkApi.createChannelUser(uid, uname, new PCallBack<CreateUser>() {

            @Override
            public void onSuccess(CreateUser createUser) {
                if (createUser != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount(createUser.getUsername());
                    userInfo.setPassword(createUser.getPassword());
                    userInfo.setUid(createUser.getUid());
                    userInfo.setIstemp("4");
                    userInfo.setSessionid(createUser.getSessionid());
                    userInfo.setSessiontime("0");
                    userInfo.setIdcard(createUser.getIdcard());
                    UserDbManager.getInstance().saveAccount(userInfo);
                    PCreateUserListener listener = getCreateUserListener();
                    if (listener != null) {
                        listener.onCreateSuccess(createUser.getUid(), createUser.getChannelUserName(),
                                createUser.getSessionid(), createUser.getChannelid(), createUser.getChannelname(),
                                createUser.getIdcard());
                    }
                    if (createUser.isBind_open()) {
                        showScreenshot(createUser.getUsername(), createUser.getPassword(), createUser.isBind_open_force());
                    }

                    if (createUser.getInfant() != null) {
                        getInstance().handleInfant(createUser.getInfant());
                    }
                } else {
                    PCreateUserListener listener = getCreateUserListener();
                    if (listener != null) {
                        listener.onCreateFailure("用户信息创建失败");
                    }
                }
            }

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(HttpStatus bean) {
                super.onFailure(bean);
                PCreateUserListener listener = getCreateUserListener();
                if (listener != null) {
                    listener.onCreateFailure("用户信息创建失败");
                }
            }
        });
    }

    /**
     * 登录开关
     */
    private void fetchLoginSwitch() {
        // Only a successful reply can change the switch; a failed request leaves channel login as
        // it was.
        SdkApi.getLoginSwitch(new PCallBack<LoginSwitch>() {

            @Override
            public void onSuccess(LoginSwitch loginSwitch) {

                // A status of 0 turns channel login on; any other value turns it off. A reply
                // without data leaves the switch as it is.
                if (loginSwitch == null) {
                    return;
                }
                if (loginSwitch.getStatus() == 0) { //0-打开,其他关闭
                    channelLoginEnabled = true;
                } else {
                    channelLoginEnabled = false;
                }
            }

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 未成年保护
     */
    public void fetchInfant(String age, String adult) {

        // 最后一次登录用户对象中取数据
        if (loginUser == null) {
            // Without a logged-in user no request is made.
            LogUtils.e("Point", "NowLoginUser_未登录,请登录");
            return;
        }
        // The logged-in uid is sent together with the caller's age and adult values.
        SdkApi.getInfantInfo(loginUser.getUid(), age, adult, new PCallBack<GetInfant>() {

            @Override
            public void onSuccess(GetInfant getInfant) {

                if (getInfant != null) {
                    // A null reply does nothing; the inner infant value goes to handleInfant,
                    // which itself ignores null.
                    handleInfant(getInfant.getInfant());
                }
            }
        });
    }


    /**
     * 处理未成年人保护
     */
    public void handleInfant(Infant infant) {
        if (infant != null) {
            // 游戏时间后强制退出游戏
            if (infant.getLtime() == 0) {
                // An allowance of zero means no play time is left: the message dialog's OK button
                // finishes the activity and kills the process.
                PAlertManager.showMessageOK(getActivity(), infant.getMsg(), new PAlertManager.onClickListener() {

                    @Override
                    public void onClick() {
                        getActivity().finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            } else {
                // Otherwise the countdown starts. Example: ltime 3600 and ntime 300 count down one
                // hour, capped by any smaller saved value, and warn with nmsg when 300 seconds
                // remain.
                InfantTimer.getInstance().start(infant.getLtime(), infant.getNtime(), infant.getNmsg(), infant.getMsg());
            }
        }
    }

}
