package com.wx.sdk.callback;

public interface PCreateUserListener {
	/**
	 * 创建用户成功
	 */
	void onCreateSuccess(String account,String uid,String sessionid,String sessiontime,String status,String password);
	
	/**
	 * 创建用户失败
	 * @param message 失败结果信息
	 */
	void onCreateFailure(String message);
}
