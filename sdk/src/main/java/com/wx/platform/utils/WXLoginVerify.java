/*
 * Sends a login session check to SdkRequests.verifySession, or only logs when the account is
 * empty.
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.net.SdkRequests;

public class WXLoginVerify {
	
	/**登陆验证
	 * */
	public static void Login_Verification(String userId, String newSession, String account) {
		// Only account is checked; userId and newSession are passed on unchecked.
		if( TextUtils.isEmpty(account)) {
			LogTools.e("WXLoginVerify", "data null");
		}
		else {
			SdkRequests.verifySession(userId, newSession, account);
		}
	}
}
