package com.wx.sdk.callback;

/**
 * Success and failure each report a message string to the listener.
 */
public interface PLogoutListener {
	/**
	 * 用户退出成功
	 * @param message
	 */
	void onLogoutSuccess(String message);
	
	/**
	 * 用户退出失败
	 * @param message
	 */
	void onLogoutFailure(String message);
}
