/*
 * Listener whose success method carries a message string, plus a cancel method with no arguments.
 */
package com.wx.sdk.callback;

public interface PAuthenticationCallListener {
	/**
	 * 验证成功
	 */
	void onAuthenticationSucceed(String message);

	/**
	 * 取消验证
	 */
	void onAuthenticationCancel();
}
