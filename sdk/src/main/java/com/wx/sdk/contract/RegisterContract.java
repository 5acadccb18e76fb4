package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Register screen callbacks: error, success with account, cancel, dismiss.
 */
public interface RegisterContract extends LoginView {
    void showError(String errorMsg);

    void onRegisterSuccess(String account);

    void onRegisterCancel();

    void onRegisterDismiss();
}
