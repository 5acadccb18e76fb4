package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for switch screen; adds nothing beyond LoginView.
 */
public interface SwitchContract extends LoginView {
}
