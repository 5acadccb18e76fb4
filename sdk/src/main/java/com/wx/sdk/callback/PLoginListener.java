/*
 * Login listener: success passes a UserEntity, failure passes a message, and a separate
 * no-argument channel login method is declared.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.UserEntity;

public interface PLoginListener {
	/**
	 * 登录成功
	 */
	void onLoginSuccess(UserEntity userEntity);
	

	/**
	 * 登录失败
	 * @param message 登录失败结果信息
	 */
	void onLoginFailure(String message);
	
	public void onChannelLogin();
}
