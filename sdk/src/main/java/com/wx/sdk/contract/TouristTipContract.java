package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for tourist tip screen; adds nothing beyond LoginView.
 */
public interface TouristTipContract extends LoginView {
}
