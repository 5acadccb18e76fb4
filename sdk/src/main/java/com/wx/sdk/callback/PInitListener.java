package com.wx.sdk.callback;

/**
 * Both outcomes pass a message string; failure has its own method.
 */
public interface PInitListener {
	/**
	 * 初始化成功
	 * @param message 结果信息
	 */
	void onInitSuccess(String message);

	/**
	 * 初始化失败
	 * @param message 失败信息
	 */
	void onInitFailure(String message);
}
