/*
 * Listener for user creation: success passes uid, session and channel strings plus idcard, and
 * failure passes a message.
 */
package com.wx.sdk.callback;

public interface PCreateUserListener {
	/**
	 * 创建用户成功
	 */
	void onCreateSuccess(String uid,String channelUserName,String sessionid,String channelid,String channelname,String idcard);
	
	/**
	 * 创建用户失败
	 * @param message 失败结果信息
	 */
	void onCreateFailure(String message);
}
