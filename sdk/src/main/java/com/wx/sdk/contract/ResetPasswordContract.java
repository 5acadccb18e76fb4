package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Password reset callbacks: a message, success with a message, code countdown stop, failure.
 */
public interface ResetPasswordContract extends LoginView {
    void showToast(String errorMsg);

    void onResetSuccess(String msg);

    /**
     * Stopping the countdown is its own call, apart from success and failure.
     */
    void stopCountDown();

    void onResetFailed();
}
