package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for the buoy centre screen; adds nothing beyond LoginView.
 */
public interface BuoyCenterContract extends LoginView{
}
