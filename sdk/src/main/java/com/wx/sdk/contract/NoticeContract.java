package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Marker view for notice screen; adds nothing beyond LoginView.
 */
public interface NoticeContract extends LoginView{
}
