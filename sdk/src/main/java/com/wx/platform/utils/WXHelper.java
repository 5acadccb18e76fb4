/*
 * Reads configuration from two sources: manifest meta-data through the static getMetaDataValue,
 * and keys of the shared WXSetting from WXControlCenter through instance getters with caller
 * defaults. getString and getInt return the default only when the key is absent; a present empty
 * value comes back as "" or 0.
 */
package com.wx.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;

import java.util.Map;

public class WXHelper {
    private static final String TAG = "WXHelper";

    private static WXHelper instance = null;

    private WXHelper() {

    }

    public static WXHelper getInstance() {
        if (instance == null) {
            synchronized (WXHelper.class) {
                if (instance == null) {
                    instance = new WXHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The cast is unchecked, so a value of another type fails with ClassCastException where the
     * caller assigns it. A missing package, meta-data bundle or name gives null.
     */
    public static <T> T getMetaDataValue(Context context, String name) {

        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (info != null && info.metaData != null) {
                Object value = info.metaData.get(name);

                return value != null ? (T)value : null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the name in the manifest file.");
        }
        return null;
    }

    /**
     * The context is not read. Both overloads return houlang_aid, or "" when it is absent.
     */
    public String getAid(Context context) {
    	return WXControlCenter.getInstance().getWxSetting().getString(WXSetting.HOULANG_AID);
    }

    public String getAid() {
    	return WXControlCenter.getInstance().getWxSetting().getString(WXSetting.HOULANG_AID);
    }

    public String getString(String key, String def) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();

        return wxSetting.containsKey(key) ? wxSetting.getString(key) : def;
    }

    public int getInt(String key, int def) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();

        return wxSetting.containsKey(key) ? wxSetting.getInt(key) : def;
    }

    private Map<String, String> parameters = null;
    private WXSetting setting = null;

    /**
     * Returns parameters as held, whether null, empty or filled; both branches give the same
     * field.
     */
    public Map<String, String> getParameters(Context context) {
        if (parameters != null && parameters.size() > 0) {
            return parameters;
        }
        return parameters;
    }

    public Map<String, String> getMap(){
        return parameters;
    }

}
