/*
 * Channel implementation that forwards init, login, account switch, logout and pay to the shared
 * Platform instance, while role data submission does nothing.
 */
package com.wx.channel;

import android.app.Activity;

import com.wx.platform.abs.IChannel;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

public class Channel extends IChannel {

    /**
     * Creating the channel registers Platform's activity listener with the control center before
     * any other call can reach it.
     */
    public Channel() {
        //设置回调
        Platform.getInstance().setActivityListener();
    }

    /**
     * Role data is accepted and discarded.
     */
    @Override
    public void submitRoleData(Activity activity, SubmitData submitData) {

    }

    @Override
    public void init(Activity activity, WXSetting wxSetting) {
        Platform.getInstance().init(activity, wxSetting);
    }

    @Override
    public void login(Activity activity) {
        Platform.getInstance().login(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        Platform.getInstance().switchAccount(activity);
    }

    @Override
    public void logout(Activity activity) {
        Platform.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, WXPayInfo wxPayInfo) {
        Platform.getInstance().pay(activity, wxPayInfo);
    }
}
