package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Password change callbacks: error message, success, or user cancel.
 */
public interface ChangePasswordContract  extends LoginView {
    void showMessage(String message);

    void resetCountdown();

    void onLoginFailed();
}
