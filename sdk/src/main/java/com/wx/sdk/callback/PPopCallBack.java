package com.wx.sdk.callback;

import com.wx.sdk.model.UserInfo;

/**
 * 弹出框选择账号登录的回调
 * 
 */
public interface PPopCallBack {
	/**
	 * 选中登录的账号
	 * 
	 * @param userInfo
	 *            当前指定的用户
	 */
	void onClick(UserInfo userInfo);
}
