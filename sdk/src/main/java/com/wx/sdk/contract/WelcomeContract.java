/*
 * Welcome page callbacks: the login check finished, or the dialog should close.
 */
package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * 欢迎界面 回调
 */
public interface WelcomeContract extends LoginView {

    void onLoginChecked();

    void onDismissRequested();
}
