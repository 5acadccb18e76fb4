/*
 * Holds one lazily created PushPlugin that forwards push calls by reflection to
 * com.wx.upush.WXPush. init must run first: it sets the shared initialized flag only when the
 * reflective initApplication call returns without throwing. create and addAlias do nothing while
 * that flag is false. Every call loads the class by name and builds a new instance with its
 * no-argument constructor before invoking the method.
 */
package com.wx.platform.plugin;

import android.content.Context;

import com.wx.common.tools.LogTools;
import com.wx.platform.utils.ReflectUtils;

/**
 * Forwards calls to the optional push plugin via reflection; calls are skipped when the plugin is absent.
 */
public class PushPlugin {

    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * exist, but all share the static initialized flag.
     */
    private static PushPlugin instance = null;

    /**
     * Static, so one successful init enables forwarding for every instance, and a later failed
     * init turns it back off.
     */
    private static boolean initialized = false;

    public static PushPlugin getInstance() {
        if (instance == null) {
            synchronized (PushPlugin.class) {
                if (instance == null) {
                    instance = new PushPlugin();
                }
            }
        }
        return instance;
    }


    /**
     * Calls the plugin's initApplication with the given push secret; any exception, such as the
     * push classes being absent, leaves initialized false.
     */
    public void init(Context context,String pushSecret){
        try {
            LogTools.e("push_action_plugin", "push onCreate");
            // paramTypes selects the initApplication(Context, String) method on the plugin class.
            Class<?>[] paramTypes = { Context.class, String.class };
            ReflectUtils.invokeMethod("com.wx.upush.WXPush", (Class.forName("com.wx.upush.WXPush")).newInstance(),
                    "initApplication", paramTypes, context, pushSecret);
            // Reached only if loading, instantiating and invoking all completed without an
            // exception.
            initialized = true;
        } catch (Exception exception) {
            LogTools.e("push_action_plugin", "push plugin not found ignore error");
            if (exception != null) {
                LogTools.e("push_action_plugin", "error: " + exception.getMessage());
            }
            initialized = false;
        }

    }

    /**
     * Skipped until init has succeeded; failures are logged and swallowed, so the caller gets no
     * signal either way.
     */
    public void create(Context context){
        if (initialized) {
            try {
                LogTools.e("push_action_plugin", "push onCreate");
                Class<?>[] paramTypes = { Context.class };
                // Runs on a fresh WXPush instance, not the one that received initApplication.
                ReflectUtils.invokeMethod("com.wx.upush.WXPush", (Class.forName("com.wx.upush.WXPush")).newInstance(),
                        "onCreate", paramTypes, context);

            } catch (Exception exception) {
                LogTools.e("push_action_plugin", "push plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("push_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }

    /**
     * Forwards item and token unchanged to addAlias(Context, String, String); like create, it is
     * silent when init has not succeeded.
     */
    public void addAlias(Context context,String item,String token){
        if (initialized) {
            try {
                LogTools.e("push_action_plugin", "push addAlias");
                Class<?>[] paramTypes = { Context.class, String.class, String.class };
                ReflectUtils.invokeMethod("com.wx.upush.WXPush", (Class.forName("com.wx.upush.WXPush")).newInstance(),
                        "addAlias", paramTypes, context, item, token);

            } catch (Exception exception) {
                LogTools.e("push_action_plugin", "push plugin not found ignore error");
                if (exception != null) {
                    LogTools.e("push_action_plugin", "error: " + exception.getMessage());
                }
            }
        }
    }
}
