package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for mode screen; adds nothing beyond LoginView.
 */
public interface ModeContract extends LoginView{
}
