package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for the account login screen; adds nothing beyond LoginView.
 */
public interface LoginContract extends LoginView{
}
