package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Callbacks for the account page: an error text, or the account and password.
 */
public interface AccountContract extends LoginView {
    void showError(String errorMsg);

    void showAccountInfo(String account, String password);
}
