package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Phone login callbacks: a message, a failed code request, or a failed login.
 */
public interface MobileLoginContract  extends LoginView {
    void showMessage(String message);

    /**
     * Separate from onLoginFailed, so a failed login does not touch the countdown.
     */
    void resetCountdown();

    void onLoginFailed();
}
