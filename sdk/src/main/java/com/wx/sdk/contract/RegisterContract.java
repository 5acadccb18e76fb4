package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Register screen callbacks: error, success with account, cancel, dismiss.
 */
public interface RegisterContract extends LoginView {
    void showToast(String errorMsg);

    void onResetSuccess(String account);

    void stopCountDown();

    void onDismiss();
}
