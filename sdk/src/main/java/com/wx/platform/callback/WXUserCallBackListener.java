package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

/**
 * 用户认证回调
 */
public interface WXUserCallBackListener {
	/**
	 * 认证用户
	 * @param wxUser 用户
	 */
	void authenticate(WXUser wxUser);

}
