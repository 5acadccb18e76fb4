package com.wx.sdk.callback;

/**
 * Success and failure each receive a message string describing the result.
 */
public interface PBindCallListener {
	/**
	 * 绑定用户成功
	 * @param message 结果信息
	 */
	void onBindSucceed(String message);

	/**
	 * 绑定用户失败
	 * @param message
	 */
	void onBindFailure(String message);
}
