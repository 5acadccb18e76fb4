/*
 * Bridges to an optional Baidu reporting module that is reached only by reflection, so the host
 * builds and runs when that module is absent. initApplication must run first. It sets the static
 * initialized flag only when the module's own initApplication succeeds, and the four event methods
 * do nothing until then. Each call looks the class up again and creates a fresh instance, and
 * every reflection error is logged and swallowed.
 */
package com.wx.platform.plugin;

import android.app.Application;

import com.wx.common.tools.LogTools;

/**
 * baidu plugin reflect
 */
public class BaiduPlugin {

    private static BaiduPlugin instance = null;
    /**
     * Static and separate from the instance. A later failed initApplication resets it to false.
     */
    private static boolean initialized = false;

    private BaiduPlugin() {

    }

    public static BaiduPlugin getInstance() {
        if (instance == null) {
            synchronized (BaiduPlugin.class) {
                if (instance == null) {
                    instance = new BaiduPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the Application and both keys as they are. Any exception, including a missing class,
     * is logged and leaves the plugin disabled.
     */
    public void initApplication(Application app, String appId, String appSecret) {
        LogTools.e("uc_action_plugin", "baidu initApplication");
        try {
            Class<?> clz = Class.forName("com.wx.baidu.WXBaidu");
            // newInstance requires a public no-argument constructor on the module class.
            Object sdk = clz.newInstance();
            Class<?>[] types = new Class[] { Application.class, String.class, String.class };
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.baidu.WXBaidu", sdk, "initApplication", types,
                    app, appId, appSecret);
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            LogTools.e("uc_action_plugin", "baidu plugin not found ignore error");
            if (e != null) {
                LogTools.e("uc_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    /**
     * Returns nothing, and failures are only logged, never thrown to the caller.
     */
    public void onUpgradeEvent() {
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "baidu onUpgradeEvent");
                Class<?> clz = Class.forName("com.wx.baidu.WXBaidu");
                Object sdk = clz.newInstance();
                // Empty type and value arrays select the no-argument form of the target method.
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.baidu.WXBaidu", sdk, "onUpgradeEvent",
                        types, vals);
            } catch (Exception e) {
                LogTools.e("uc_action_plugin", "baidu plugin not found ignore error");
                if (e != null) {
                    LogTools.e("uc_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The target name is spelled "onRoleEVent" and must match the module exactly, because lookup
     * is by name and parameter types.
     */
    public void onRoleEvent() {
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "baidu onRoleEVent");
                Class<?> clz = Class.forName("com.wx.baidu.WXBaidu");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.baidu.WXBaidu", sdk, "onRoleEVent",
                        types, vals);
            } catch (Exception e) {
                LogTools.e("uc_action_plugin", "baidu plugin not found ignore error");
                if (e != null) {
                    LogTools.e("uc_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Same guard, lookup and error handling as onUpgradeEvent, for the register event.
     */
    public void onRegisterEvent() {
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "baidu onRegisterEvent");
                Class<?> clz = Class.forName("com.wx.baidu.WXBaidu");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.baidu.WXBaidu", sdk, "onRegisterEvent",
                        types, vals);
            } catch (Exception e) {
                LogTools.e("uc_action_plugin", "baidu plugin not found ignore error");
                if (e != null) {
                    LogTools.e("uc_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Same pattern for payment. No amount is passed, so the module receives no payment details.
     */
    public void onPayEvent() {
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "baidu onPayEvent");
                Class<?> clz = Class.forName("com.wx.baidu.WXBaidu");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] {};
                Object[] vals = new Object[] {};
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.baidu.WXBaidu", sdk, "onPayEvent",
                        types, vals);
            } catch (Exception e) {
                LogTools.e("uc_action_plugin", "baidu plugin not found ignore error");
                if (e != null) {
                    LogTools.e("uc_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }
}
