/*
 * Builds a WXUser for a logged-in channel account, with the extra data map attached as a JSON
 * string. It returns null when the shared WXSetting is empty or the JSON step returns "", so
 * callers must check for null.
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

import java.util.Map;

import org.json.JSONObject;

public class UserFactory {

	public static WXUser buildUser(String uid, String name, String sessionId, String channelId, String channelName, Map<String, String> data) {
		// 判断WX初次是否无误
		WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
		WXUser wxUser;
		if (wxSetting.isSuccessful()) {
			// 渠道ID
			String cid;
			if (wxSetting.containsKey(WXSetting.CHANNEL_ID)) {
				cid = wxSetting.getString(WXSetting.CHANNEL_ID);
			} else {
				cid = "116";
			}

			// 渠道名称
			if (TextUtils.isEmpty(channelName)) {
				channelName = "Acme";
			}

			// The channelId argument, or cid when it is empty, goes only into the JSON; the user's
			// own channel id field is always cid.
			final String strData = buildExtraJson(data, TextUtils.isEmpty(channelId) ? cid : channelId);
			if (!TextUtils.isEmpty(strData)) {
				wxUser = new WXUser();
				wxUser.setUid(uid);
				wxUser.setName(name);
				wxUser.setSessionId(sessionId);
				wxUser.setChannelId(cid);
				wxUser.setChannelName(channelName);
				wxUser.setData(strData);
				return wxUser;
			}

		}
		return null;
	}

	/**
	 * 组装附加数据json，出错时返回空串
	 */
	private static String buildExtraJson(final Map<String, String> data, final String channelId) {

		final StringBuilder sb = new StringBuilder();
		try {
			final JSONObject jsonObject = new JSONObject();
			final WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
			if (wxSetting.isSuccessful()) {
				// site and channel are written first, so a data entry with either of those keys
				// overwrites them.
				jsonObject.put(WXSetting.SITE, wxSetting.getString(WXSetting.HOULANG_SITE));
				jsonObject.put(WXSetting.CHANNEL_ID, channelId);
			}
			// A null data map throws here and is caught, which gives "" and so a null user.
			for(Map.Entry<String,String> entry: data.entrySet()){
				String key = entry.getKey();
				String value = entry.getValue();
				jsonObject.put(key, value);
			}
			sb.append(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}

}
