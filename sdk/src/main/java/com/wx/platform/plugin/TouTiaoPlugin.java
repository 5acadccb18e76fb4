/*
 * Sends app lifecycle and conversion events to an optional TouTiao module using reflection alone,
 * so the host keeps working without it. initApplication must succeed first, because it is the only
 * place the static initialized flag becomes true. Until then, onResume, onPause, setRegister and
 * setPurchase are silent no-ops. Each forwarded call looks up the class by name, creates a new
 * instance and invokes one method, logging and swallowing any exception so no caller sees a
 * failure.
 */
package com.wx.platform.plugin;

import android.app.Activity;
import android.content.Context;

import com.wx.common.tools.LogTools;

/**
 * toutiao plugin
 */
public class TouTiaoPlugin {

    private static TouTiaoPlugin instance = null;
    /**
     * Static. A failed initApplication resets it to false and disables every event method.
     */
    private static boolean initialized = false;

    private TouTiaoPlugin() {

    }

    public static TouTiaoPlugin getInstance() {
        if (instance == null) {
            synchronized (TouTiaoPlugin.class) {
                if (instance == null) {
                    instance = new TouTiaoPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * appName and appId are both Strings, so swapping them at a call site compiles and still
     * matches the reflected method.
     */
    public void initApplication(Context app, String appName, String appId) {
        LogTools.e("toutiao_action_plugin", "toutiao initApplication");
        try {
            Class<?> clz = Class.forName("com.wx.tt.WXTouTiao");
            // The module class needs a public no-argument constructor; otherwise the catch
            // disables the plugin.
            Object sdk = clz.newInstance();
            Class<?>[] types = new Class[] { Context.class, String.class, String.class };
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.tt.WXTouTiao", sdk, "initApplication", types,
                    app, appName, appId);
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
            if (e != null) {
                LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    /**
     * The Activity goes in a one-element array matched against a single Activity parameter. A null
     * Activity is passed through.
     */
    public void onResume(Activity activity) {
        if (initialized) {
            try {
                LogTools.e("toutiao_action_plugin", "toutiao resume");
                Class<?> clz = Class.forName("com.wx.tt.WXTouTiao");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] { Activity.class };
                Object[] vals = new Object[] { activity };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.tt.WXTouTiao", sdk, "onResume", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
                if (e != null) {
                    LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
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
                LogTools.e("toutiao_action_plugin", "toutiao pause");
                Class<?> clz = Class.forName("com.wx.tt.WXTouTiao");
                Object sdk = clz.newInstance();
                Class<?>[] types = new Class[] { Activity.class };
                Object[] vals = new Object[] { activity };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.tt.WXTouTiao", sdk, "onPause", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
                if (e != null) {
                    LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Takes no arguments, unlike KuaiShouPlugin's setRegister, which takes a role name.
     */
    public void setRegister() {
        if (initialized) {
            try {
                LogTools.e("toutiao_action_plugin", "toutiao register");
                Class<?> clz = Class.forName("com.wx.tt.WXTouTiao");
                Object sdk = clz.newInstance();
                // Empty arrays select the module's no-argument setRegister.
                Class<?>[] types = new Class[] { };
                Object[] vals = new Object[] { };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.tt.WXTouTiao", sdk, "setRegister", types,
                        vals);
            } catch (Exception e) {
                LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
                if (e != null) {
                    LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Passes the amount unchanged; exceptions are only logged.
     */
    public void setPurchase(String amount) {
        if (initialized) {
            try {
                LogTools.e("toutiao_action_plugin", "toutiao purchase");
                Class<?> clz = Class.forName("com.wx.tt.WXTouTiao");
                Object sdk = clz.newInstance();
                // One String type, so the module must expose setPurchase(String). The amount is
                // not parsed or checked here.
                Class<?>[] types = new Class[] { String.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.tt.WXTouTiao", sdk, "setPurchase", types,
                        amount);
            } catch (Exception e) {
                LogTools.e("toutiao_action_plugin", "toutiao plugin not found ignore error");
                if (e != null) {
                    LogTools.e("toutiao_action_plugin", "error: " + e.getMessage());
                }
            }
        }
    }

}
