/*
 * Payment listener: success and failure both carry a message and the game order id.
 */
package com.wx.sdk.callback;

public interface PPayListener {
	/**
	 * 支付成功
	 */
	void onPaySuccess(String message, String gameOrderId);
	
	/**
	 * 支付失败
	 */
	void onPayFailure(String message, String gameOrderId);
}
