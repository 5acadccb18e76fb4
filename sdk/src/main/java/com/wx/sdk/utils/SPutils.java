/*
 * Wraps the private "wxsdk" preferences file behind a lazily created singleton with typed getters
 * and putters. The file is opened only from the context given on the first getUtils call; later
 * contexts are ignored. If that first context is null no file is opened, and from then on every
 * put does nothing and every get returns its default.
 */
package com.wx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPutils {

    public static final String name = "wxsdk";
    public static final String INFANT_TIME = "infant_time_";

    private static SPutils instance = null;

    /**
     * Static and shared by the single instance; while null, writes are dropped and reads give
     * defaults.
     */
    private static SharedPreferences	sp = null;

    private SPutils(Context context) {
        if (context != null) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Double-checked creation; the context matters only on the first call.
     */
    public static SPutils getUtils(Context context) {
        if (instance == null) {
            synchronized (SPutils.class) {
                if (instance == null) {
                    instance = new SPutils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存String
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        // commit() writes synchronously on the calling thread, and its success flag is discarded.
        if (sp != null)
            sp.edit().putString(key, value).commit();
    }

    /**
     * 获取String
     * @param key
     * @param defaultvalue
     * @return
     */
    public String getString(String key, String defaultvalue) {
        String result = defaultvalue;
        if (sp != null) {
            // Returns the default when the key is absent; a key stored with another type makes
            // this throw ClassCastException.
            result = sp.getString(key, defaultvalue);
        }
        return result;
    }

    /**
     * 保存Int
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        if (sp != null)
            sp.edit().putInt(key, value).commit();
    }

    /**
     * 获取Int
     * @param key
     * @param defaultvalue
     * @return
     */
    public int getInt(String key, int defaultvalue) {
        int result = defaultvalue;
        if (sp != null) {
            // Throws ClassCastException if the key holds a value that is not an int.
            result = sp.getInt(key, defaultvalue);
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        if (sp != null)
            sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultvalue) {
        boolean result = defaultvalue;
        if (sp != null) {
            result = sp.getBoolean(key, defaultvalue);
        }
        return result;
    }

}
