package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for the web page dialog; adds nothing beyond LoginView.
 */
public interface PayWebContract extends LoginView{
}
