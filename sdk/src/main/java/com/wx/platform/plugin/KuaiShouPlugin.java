/*
 * Relays lifecycle and player events to an optional KuaiShou module through reflection, so the
 * host runs whether or not that module is present. initApplication decides whether anything else
 * runs: the static initialized flag becomes true only after the module's initApplication returns.
 * While it is false, onResume, onPause, setUpgrade, setRegister and setPurchase return at once.
 * Each call resolves the class by name and builds a new instance, so no module object is held
 * here, and exceptions are logged and discarded.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.Context;

import com.wx.common.tools.LogTools;

/**
 * KuaiShou plugin
 */
public class KuaiShouPlugin {

    private static KuaiShouPlugin instance = null;
    /**
     * Static and shared by every caller. A later failed initApplication sets it back to false.
     */
    private static boolean initialized = false;

    private KuaiShouPlugin() {

    }

    public static KuaiShouPlugin getInstance() {
        if (instance == null) {
            synchronized (KuaiShouPlugin.class) {
                if (instance == null) {
                    instance = new KuaiShouPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * appName and appId are both Strings, so their order here must match the target method's
     * parameters; the type lookup cannot tell them apart.
     */
    public void initApplication(Context app, String appName, String appId) {
        LogTools.e("kuaiShou_action_plugin", "KuaiShou initApplication");
        try {
            Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
            // Needs a public no-argument constructor. Without one, control lands in the catch and
            // the plugin is disabled.
            Object sdk = clz.newInstance();
            Class<?>[] types = new Class[] { Context.class, String.class, String.class };
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "initApplication", types,
                    app, appName, appId);
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
            if (e != null) {
                LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    /**
     * The Activity goes in a one-element array matched against a single Activity parameter. Null
     * is not checked here.
     */
    public void onResume(Activity activity) {
        if (initialized) {
            try {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou onResume");
                Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] { Activity.class };
                Object[] vals = new Object[] { activity };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "onResume", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
                if (e != null) {
                    LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Same guard and forwarding as onResume, calling the module's onPause.
     */
    public void onPause(Activity activity) {
        if (initialized) {
            try {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou onPause");
                Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] { Activity.class };
                Object[] vals = new Object[] { activity };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "onPause", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
                if (e != null) {
                    LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Takes the role level; skipped until initialized, and exceptions are only logged.
     */
    public void setUpgrade(String level) {
        if (initialized) {
            try {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou setUpgrade");
                Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
                Object sdk = clz.newInstance();
                // The level is forwarded as the String it arrived as; nothing is parsed here.
                Class<?>[] types = new Class[] { String.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "setUpgrade", types,
                        level);
            } catch (Exception e) {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
                if (e != null) {
                    LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Takes the role name; same guard and error handling as setUpgrade.
     */
    public void setRegister(String roleName) {
        if (initialized) {
            try {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou setRegister");
                Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
                Object sdk = clz.newInstance();
                // The role name is forwarded without any null or empty check.
                Class<?>[] types = new Class[] { String.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "setRegister", types,
                        roleName);
            } catch (Exception e) {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
                if (e != null) {
                    LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Passes the amount unchanged; skipped until initialized.
     */
    public void setPurchase(String amount) {
        if (initialized) {
            try {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou setPurchase");
                Class<?> clz = Class.forName("com.wx.kuaishou.WXKuaiShou");
                Object sdk = clz.newInstance();
                // One String type means the module must expose setPurchase(String). A missing
                // method is logged, not thrown.
                Class<?>[] types = new Class[] { String.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.kuaishou.WXKuaiShou", sdk, "setPurchase", types,
                        amount);
            } catch (Exception e) {
                LogTools.e("kuaiShou_action_plugin", "KuaiShou plugin not found ignore error");
                if (e != null) {
                    LogTools.e("kuaiShou_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

}
