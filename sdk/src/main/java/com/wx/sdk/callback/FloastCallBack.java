/*
 * Callback interface that declares a single onClick method with no arguments and no result.
 */
package com.wx.sdk.callback;

public interface FloastCallBack { 
	void onClick();
}
