package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for protocol screen; adds nothing beyond LoginView.
 */
public interface ProtocolContract extends LoginView{
}
