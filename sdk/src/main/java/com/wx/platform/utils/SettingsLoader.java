/*
 * Singleton that reads the wxsdk.ini asset as a UTF-8 properties file and wraps its entries in a
 * WXSetting. If reading or parsing fails, readProperties returns null, and the WXSetting
 * constructor turns that into an empty setting whose isSuccessful is false.
 */
package com.wx.platform.utils;

import android.content.Context;

import com.wx.platform.model.WXSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SettingsLoader {
	
	private static SettingsLoader instance = null;
	
	private SettingsLoader() {
		
	}
	
	public static SettingsLoader getInstance() {
		if (instance == null) {
			synchronized (SettingsLoader.class) {
				if (instance == null) {
					instance = new SettingsLoader();
				}
			}
		}
		return instance;
	}
	
	public WXSetting loadSettings(Context context) {
		Map<String, String> config = readProperties(context, "wxsdk.ini");
		return new WXSetting(config);
	}
	
	/**
	 * 读assets文件里的值，出错时返回null
	 * @param context
	 * @param fileName
	 * @return
	 */
	public Map<String, String> readProperties(Context context, String fileName) {
		Reader reader = null;
		BufferedReader bReader = null;
		Map<String, String> configs = null;
		try {
			reader = new InputStreamReader(context.getAssets().open(fileName), "utf-8");
			bReader = new BufferedReader(reader);
			Properties prop = new Properties();
			prop.load(bReader);
			
			configs = new HashMap<String, String>();
			
			// Keys and values are trimmed. If two keys trim to the same text, the first one met in
			// the unordered name set is kept.
			for (Iterator<String> it = prop.stringPropertyNames().iterator(); it.hasNext();) {
				String key = it.next().trim();
				String value = prop.getProperty(key).trim();

				if (!configs.containsKey(key)) {
					configs.put(key, value);
				}
			}
			
		} catch (Exception e) {
			// Any failure, including a missing asset, discards entries read so far and yields
			// null.
			e.printStackTrace();
			configs = null;
		} finally {
			if (reader != null && bReader != null) {
				try {
					reader.close();
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return configs;
	}

}
