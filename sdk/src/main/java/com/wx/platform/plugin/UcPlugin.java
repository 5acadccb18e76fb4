/*
 * Singleton that forwards app and game events by reflection to com.wx.uc.WXUc. initApplication
 * must be called first: it sets the static initialized flag when the call returns normally. Each
 * other method checks that flag and returns quietly when it is false. Every forwarded call loads
 * the class by name, creates a fresh instance through its no-argument constructor and invokes a
 * named method, logging and swallowing any exception.
 */
package com.wx.platform.plugin;

import android.app.Application;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.ReflectUtils;

/**
 * Forwards events to the optional UC plugin via reflection; calls are skipped when the plugin is absent.
 */
public class UcPlugin {

    /**
     * Created on the first getInstance call; the check is repeated inside the class lock so two
     * threads arriving together don't both construct it.
     */
    private static UcPlugin instance = null;

    /**
     * Defaults to false, so any event method called before initApplication does nothing.
     */
    private static boolean initialized = false;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private UcPlugin() {
    }

    public static UcPlugin getInstance() {
        if (instance == null) {
            synchronized (UcPlugin.class) {
                if (instance == null) {
                    instance = new UcPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Logs before the try, unlike the event methods, so this entry appears even when the plugin
     * class is missing.
     */
    public void initApplication(Application application, String appName, String appId){
        LogTools.e("uc_action_plugin", "uc initApplication");
        try {
            Class<?>[] paramTypes = { Application.class, String.class, String.class };
            ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                    "initApplication", paramTypes, application, appName, appId);
            // Set only when the reflective call completes, so calling initApplication again after
            // a failure can re-enable forwarding.
            initialized = true;
        } catch (Exception exception) {
            // Cleared on failure, so a later failed call also cancels an earlier success.
            initialized = false;
            LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
            if (exception != null) {
                LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
            }
        }

    }

    public void launchApp(){
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "uc onLaunchApp");
                // Empty type and argument arrays select the zero-argument onLaunchApp method.
                Class<?>[] paramTypes = new Class[0];
                Object[] args = new Object[0];
                ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                        "onLaunchApp", paramTypes, args);

            } catch (Exception exception) {
                LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }

    /**
     * level is forwarded as text unchanged; a null level is passed through as a null argument.
     */
    public void upgradeEvent(String level){
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "uc onUpgradeEvent");
                Class<?>[] paramTypes = { String.class };
                Object[] args = { level };
                ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                        "onUpgradeEvent", paramTypes, args);

            } catch (Exception exception) {
                LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }

    public void roleEvent(){
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "uc onRoleEVent");
                Class<?>[] paramTypes = new Class[0];
                Object[] args = new Object[0];
                // The target name is spelled onRoleEVent and must match the plugin's method
                // exactly, character for character.
                ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                        "onRoleEVent", paramTypes, args);

            } catch (Exception exception) {
                LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }

    /**
     * Same pattern with no arguments: a quiet no-op until initApplication succeeds, with
     * exceptions logged and then dropped.
     */
    public void registerEvent(){
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "uc onRegisterEvent");
                Class<?>[] paramTypes = new Class[0];
                Object[] args = new Object[0];
                ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                        "onRegisterEvent", paramTypes, args);

            } catch (Exception exception) {
                LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }

    /**
     * money is passed as the caller's string with no parsing or formatting; e.g. "6.00" arrives as
     * "6.00".
     */
    public void payEvent(String money){
        if (initialized) {
            try {
                LogTools.e("uc_action_plugin", "uc onPayEvent");
                Class<?>[] paramTypes = { String.class };
                Object[] args = { money };
                ReflectUtils.invokeMethod("com.wx.uc.WXUc", (Class.forName("com.wx.uc.WXUc")).newInstance(),
                        "onPayEvent", paramTypes, args);

            } catch (Exception exception) {
                LogTools.e("uc_action_plugin", "uc plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("uc_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }
}
