/*
 * Obtains the device OAID through an optional module reached by reflection. initDeviceId creates
 * the module object and keeps it in sdkObject, so getOaid queries the same instance that received
 * setDeviceId. getOaid falls back to "0" whenever the module is missing, not initialised or fails.
 */
package com.wx.platform.plugin;

import android.content.Context;

import com.wx.common.tools.LogTools;

/**
 * miit plugin, manages the oaid
 */
public class MiitPlugin {

    private static MiitPlugin instance = null;
    private static boolean initialized = false;

    /**
     * Kept across calls, unlike the other plugins, which build a fresh object for each call.
     */
    private Object sdkObject;

    private MiitPlugin() {

    }

    public static MiitPlugin getInstance() {
        if (instance == null) {
            synchronized (MiitPlugin.class) {
                if (instance == null) {
                    instance = new MiitPlugin();
                }
            }
        }
        return instance;
    }

    public void initDeviceId(Context context) {
        try {
            LogTools.e("miit_action_plugin", "miit_mdid setDeviceId");
            Class<?> clz = Class.forName("com.wx.miit.WXMiitmdid");
            // Assigned before setDeviceId runs, so it can be non-null even when initialisation
            // then fails. For that reason getOaid checks initialized as well.
            sdkObject = clz.newInstance();
            Class<?>[] types = new Class[] { Context.class };
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.miit.WXMiitmdid", sdkObject, "setDeviceId", types, context);
            // A failure does not reset this flag, so any earlier true value is kept.
            initialized = true;
        } catch (Exception e) {
            LogTools.e("miit_action_plugin", "miit_mdid plugin not found ignore error");
            if (e != null) {
                LogTools.e("miit_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    public String getOaid() {
        // "0" is what the method returns whenever no OAID is obtained.
        String miitOaid = "0";
        if (initialized && sdkObject != null) {
            try {
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                Object re = com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.miit.WXMiitmdid", sdkObject, "getOAID", types, vals);
                // A null result keeps "0".
                if (re != null)
                    miitOaid = String.valueOf(re);
            } catch (Exception e) {
                LogTools.e("miit_action_plugin", "miit_mdid plugin not found ignore error");
                if (e != null) {
                    LogTools.e("miit_action_plugin", "error: " + e.getMessage());
                }
            }
        }
        LogTools.e("miit_action_plugin", "miit_mdid_oaid:" + miitOaid);
        return miitOaid;
    }
}
