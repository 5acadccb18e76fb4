/*
 * Singleton that relays channel-side events to SdkRequests, each method making exactly one call
 * with its own arguments. Login verification, client pay success, channel order and user queries,
 * a payment-back report and order checks go out this way, and the calls that take a listener get
 * their results through it.
 */
package com.wx.platform.control;

import android.app.Activity;

import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.net.SdkRequests;

import java.util.Map;

public class WXCallCenter {

    private static WXCallCenter instance = null;

    private WXCallCenter() {
    }

    public static WXCallCenter getInstance() {
        if (null == instance) {
            synchronized (WXCallCenter.class) {
                if (null == instance) {
                    instance = new WXCallCenter();
                }
            }
        }
        return instance;
    }

    /**
     * chanel login verification
     */
    public void onLoginVerification(String uid, String userName, String sessionid) {
        // SdkRequests.verifySession takes the session id before the user name, so the last two
        // arguments change places here.
        SdkRequests.verifySession(uid, sessionid, userName);
    }

    public void onPaySucceed(String outTradeNo) {
        SdkRequests.reportClientPaySuccess(outTradeNo);
    }

    public void onChannelOrderRequest(Activity activity, Map<String, String> params, WXChannelCallBackListener listener) {
        SdkRequests.queryChannelOther(activity, params, listener);
    }

    public void onChannelUserRequest(Map<String, String> params, WXChannelCallBackListener listener) {
        SdkRequests.queryChannelUserInfo(params, listener);
    }

    public void onCheckYYBRequest(String extendsion, WXCommonListener<String> listener) {
        SdkRequests.reportPayBack(extendsion, listener);
    }

    public void onChannelCheckOrderRequest(String orderId, WXChannelCallBackListener listener) {
        SdkRequests.checkOrder(orderId, listener);
    }
}
