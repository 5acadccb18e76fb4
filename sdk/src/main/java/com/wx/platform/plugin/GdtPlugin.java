/*
 * Forwards user-action events to an optional GDT module purely through reflection, so nothing
 * breaks when that module is not bundled. initApplication gates the rest: it sets the static
 * initialized flag only if the module's initApplication call returns. onResume, onRegister and
 * onPurchase are skipped until then. Every call creates a new module instance through a
 * no-argument constructor and logs and drops any exception.
 */
package com.wx.platform.plugin;

import android.content.Context;

import com.wx.common.tools.LogTools;

/**
 * gdt plugin
 */
public class GdtPlugin {

    private static GdtPlugin instance = null;
    /**
     * A failed initApplication resets this to false, which turns all later events off.
     */
    private static boolean initialized = false;

    private GdtPlugin() {

    }

    public static GdtPlugin getInstance() {
        if (instance == null) {
            synchronized (GdtPlugin.class) {
                if (instance == null) {
                    instance = new GdtPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Takes a Context rather than an Application, so the target method must declare a Context
     * parameter for the lookup to match.
     */
    public void initApplication(Context app, String userActionSetId, String appSecretKey) {
        try {
            LogTools.e("gdt_action_plugin", "gdt onCreate");
            Class<?> clz = Class.forName("com.wx.gdt.WXGdtSdk");
            Object sdk = clz.newInstance();
            Class<?>[] types = new Class[] { Context.class, String.class, String.class };
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.gdt.WXGdtSdk", sdk, "initApplication", types,
                    app, userActionSetId, appSecretKey);
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            LogTools.e("gdt_action_plugin", "gdt plugin not found ignore error");
            if (e != null) {
                LogTools.e("gdt_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    /**
     * No Activity is forwarded, unlike the TouTiao and KuaiShou resume calls.
     */
    public void onResume() {
        if (initialized) {
            try {
                LogTools.e("gdt_action_plugin", "gdt resume");
                Class<?> clz = Class.forName("com.wx.gdt.WXGdtSdk");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.gdt.WXGdtSdk", sdk, "onResume", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("gdt_action_plugin", "gdt plugin not found ignore error");
                if (e != null) {
                    LogTools.e("gdt_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Reports registration with no arguments. It returns nothing and does not throw.
     */
    public void onRegister() {
        if (initialized) {
            try {
                LogTools.e("gdt_action_plugin", "gdt register");
                Class<?> clz = Class.forName("com.wx.gdt.WXGdtSdk");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.gdt.WXGdtSdk", sdk, "onRegister", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("gdt_action_plugin", "gdt plugin not found ignore error");
                if (e != null) {
                    LogTools.e("gdt_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The amount is passed as-is, null included.
     */
    public void onPurchase(String amount) {
        if (initialized) {
            try {
                LogTools.e("gdt_action_plugin", "gdt puchase");
                Class<?> clz = Class.forName("com.wx.gdt.WXGdtSdk");
                Object sdk = clz.newInstance();
                // A single String type is declared, so the module must expose onPurchase(String).
                // A mismatch is logged, not thrown.
                Class<?>[] types = new Class[] { String.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.gdt.WXGdtSdk", sdk, "onPurchase", types,
                        amount);
            } catch (Exception e) {
                LogTools.e("gdt_action_plugin", "gdt plugin not found ignore error");
                if (e != null) {
                    LogTools.e("gdt_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }
}
