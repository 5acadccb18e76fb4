package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Account switch callback fired when the switch login fails.
 */
public interface SessionSwitchContract extends LoginView{

    /**
     * This is the only callback here; switch success has no method.
     */
    void onSwitchFailed();
}
