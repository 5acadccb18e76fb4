/*
 * String key/value store for the SDK configuration, with key constants and typed getters over one
 * HashMap. A missing key reads as "", so getInt gives 0 and getBoolean false for it. isSuccessful
 * reports whether any entry exists. Entries come from the map given to the constructor or from
 * putString, which returns this for chaining.
 */
package com.wx.platform.model;

import android.text.TextUtils;

import com.wx.common.tools.LogTools;

import java.util.HashMap;
import java.util.Map;

public class WXSetting {

	// 服务器地址\key\渠道id\渠道名称\低版本
    public static final String KEY = "key";
    public static final String SITE = "site";
    public static final String CHANNEL_ID = "channel";
    public static final String CHANNEL_NAME = "platform";
    public static final String IS_LOW_VERSION = "low";
	public static final String TAG = "WXSetting";

	public static final String HOULANG_AID = "houlang_aid";
	public static final String HOULANG_KEY = "houlang_key";
	public static final String HOULANG_SITE = "houlang_site";

	public static final String ADDRESS = "address";
	public static final String TIME = "time";

	public static final String PUBLIC = "PUBLIC";
	public static final String COLOR = "color";
	public static final String PERMISSIONS = "permissions";

    
    public WXSetting(){
		toPrintln();
	}
    /**
	 * 配置
	 */
    private Map<String, String> configs = new HashMap<String, String>();
    
    /**
     * Copies the given entries, so later changes to the caller's map do not reach this setting; a
     * null map leaves it empty.
     */
    public WXSetting(Map<String, String> configs) {
    	if(configs != null){
    		this.configs.putAll(configs);
    	}
	}
    
    public boolean isSuccessful() {
    	return configs.size() > 0;
    }
    
    public WXSetting putString(String key, String value) {
    	configs.put(key, value);
    	return this;
    }
    
    public boolean containsKey(String key) {
    	return configs.containsKey(key);
    }
    
    public String getString(String key) {
    	return containsKey(key) ? configs.get(key) : "";
    }
    
    public int getInt(String key) {
    	String v = getString(key);
    	
    	// "12" gives 12 and a missing or empty value gives 0; non-numeric text makes parseInt
    	// throw NumberFormatException.
    	return TextUtils.isEmpty(v) ? 0 : Integer.parseInt(v);
    }
    
    public boolean getBoolean(String key) {
    	String v = getString(key);
    	
    	// Only text that parseBoolean reads as true ("true" in any letter case) gives true; "1" or
    	// "yes" gives false.
    	return !TextUtils.isEmpty(v) && Boolean.parseBoolean(v);
    }
    
    
    public void toPrintln(){
        if(configs.size() < 0){
            LogTools.e(TAG, "wxSetting value = null");
        }
        else{
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                LogTools.e(TAG, entry.getKey()+"="+entry.getValue());
            }
        }
    }
	
	/** channel id(渠道Id) */
	public String getChannelId() {
		// Falls back to "116" only when the key is absent; a present empty value is returned as
		// is. getChannelName below falls back to "wx" the same way.
		return containsKey(CHANNEL_ID) ? configs.get(CHANNEL_ID) : "116";
	}

	/** channel name(渠道名) */
	public String getChannelName(){
		return containsKey(CHANNEL_NAME)? configs.get(CHANNEL_NAME) : "wx";
	}

}
