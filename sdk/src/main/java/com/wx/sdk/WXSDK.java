/*
 * A single entry point for the game's host code: apart from getInstance, every public method
 * forwards to SdkController.getInstance(), which keeps the registered listeners and does the work.
 * The only state held here is the instance field. logout also notifies the logout listener, and
 * onDestroy clears the instance after destroying the controller.
 */
package com.wx.sdk;

import android.app.Activity;
import android.content.Intent;

import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PBindCallListener;
import com.wx.sdk.callback.PCreateUserListener;
import com.wx.sdk.callback.PInitListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PLogoutListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.model.InitInfo;
import com.wx.sdk.model.PayInfo;

public class WXSDK {
    /**
     * Stays null until the first getInstance call, and onDestroy sets it back to null, so the next
     * getInstance call builds a new facade.
     */
    private static WXSDK instance = null;

    private WXSDK() {
    }

    /**
     * The outer null check skips locking once the object exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static WXSDK getInstance() {
        if (instance == null) {
            synchronized (WXSDK.class) {
                if (instance == null) {
                    instance = new WXSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 监听 初始化回调
     */
    public void setInitListener(PInitListener pinit) {
        SdkController.getInstance().setInitListener(pinit);
    }

    /**
     * 监听 登录回调
     */
    public void setLoginListener(PLoginListener plogin) {
        SdkController.getInstance().setLoginListener(plogin);
    }

    /**
     * 监听 登出回调
     */
    public void setLogoutListener(PLogoutListener plogout) {
        SdkController.getInstance().setLogoutListener(plogout);
    }

    /**
     * 监听 支付回调
     */
    public void setPayListener(PPayListener ppay) {
        SdkController.getInstance().setPayListener(ppay);
    }

    /**
     * 监听 角色创建回调
     */
    public void setCreateUserListener(PCreateUserListener createUserListener) {
        SdkController.getInstance().setCreateUserListener(createUserListener);
    }

    /**
     * SDK 初始化
     */
    public void initSDK(Activity activity, InitInfo initInfo) {
        SdkController.getInstance().init(activity, initInfo);
    }

    /**
     * sdk 登录
     */
    public void login() {
        SdkController.getInstance().login();
    }

    /**
     * SDK 自动登录
     */
    public void autoLogin() {
        SdkController.getInstance().autoLogin();
    }

    /**
     * sdk 支付
     */
    public void pay(PayInfo payInfo) {
        SdkController.getInstance().pay(payInfo);
    }

    /**
     * 退出游戏
     */
    public void exit() {
        SdkController.getInstance().exit();
    }


    /**
     * sdk 注销
     */
    public void logout() {
        SdkController.getInstance().logout();
        // The listener is read through SdkController's static getter after the controller's logout
        // call returns. When no listener was registered, nothing is reported; otherwise
        // onLogoutSuccess always receives the fixed message 注销成功.
        PLogoutListener listener = SdkController.getLogoutListener();
        if (listener != null) {
            listener.onLogoutSuccess("注销成功");
        }
    }

    /**
     * 显示浮标
     */
    public void showFloatTool() {
        SdkController.getInstance().showFloatTool();
    }

    /**
     * 关闭浮标
     */
    public void closeFloatTool() {
        SdkController.getInstance().closeFloatTool();
    }

    /**
     * 绑定手机功能
     */
    public void bindingMobile(PBindCallListener pBindCallListener) {
        SdkController.getInstance().bindMobile(pBindCallListener);
    }

    /**
     * 绑定实名认证
     */
    public void authenticate(PAuthenticationCallListener pAuthenticationCallListener) {
        // No name or code is collected here: certify receives two empty strings together with the
        // caller's callback.
        SdkController.getInstance().certify("", "", pAuthenticationCallListener);
    }


    public void loadUrl(String url) {
        SdkController.getInstance().openWebView(url);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The host Activity's permission callback arguments reach the controller unchanged, along
        // with the Activity itself.
        SdkController.getInstance().handlePermissionResult(activity,requestCode,permissions,grantResults);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // The same pass-through applies to activity results, with the Intent forwarded as given.
        SdkController.getInstance().handleActivityResult(activity,requestCode,resultCode,intent);
    }

    //===============================
    //         生命周期
    //===============================

    /**
     * SDK 页面恢复
     */
    public void onResume() {
        SdkController.getInstance().resume();
    }

    /**
     * SDK 页面暂停
     */
    public void onPause() {
        SdkController.getInstance().pause();
    }

    /**
     * SDK 页面销毁
     */
    public void onDestroy() {
        SdkController.getInstance().destroy();
        // Only the facade reference is cleared here; the SdkController singleton is reached again
        // through its own getInstance on the next call.
        instance = null;
    }

    /**
     * 提交创建角色信息
     */
    public void createUser(String uid, String uname) {
        SdkController.getInstance().createUser(uid, uname);
    }

    /**
     * 实名认证 未成年人查询
     */
    public void getInfant(String age, String adult) {
        // Both strings are forwarded to fetchInfant in the same order, with no checks.
        SdkController.getInstance().fetchInfant(age,adult);
    }


}
