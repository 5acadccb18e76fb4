package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Logout screen callback fired when the user confirms logging out.
 */
public interface LogoutContract extends LoginView{

    void onSwitchConfirm();
}
