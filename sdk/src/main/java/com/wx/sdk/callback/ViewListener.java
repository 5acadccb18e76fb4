/*
 * Interface that declares one onClick method with no arguments.
 */
package com.wx.sdk.callback;

public interface ViewListener {
	void onClick();
}
