/*
 * Wraps an optional sharing module reached by reflection. initApplication calls the module's
 * onCreate and sets the static initialized flag only if that call returns. showShare then forwards
 * the request and the listener to the module. When the module is not initialised, or the
 * reflective call throws, the listener is told the share succeeded with "default", so the caller
 * still gets a callback on those paths.
 */
package com.wx.platform.plugin;

import android.content.Context;

import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXShareListener;

/**
 * share plugin
 */
public class SharePlugin {

    private static SharePlugin instance = null;
    private static boolean initialized = false;

    private SharePlugin() {

    }

    public static SharePlugin getInstance() {
        if (instance == null) {
            synchronized (SharePlugin.class) {
                if (instance == null) {
                    instance = new SharePlugin();
                }
            }
        }
        return instance;
    }

    public void initApplication(Context context, String appKey, String appSecret) {
        LogTools.e("share_action_plugin", "分享 onCreate");
        try {
            Class<?> clz = Class.forName("com.wx.share.WXShare");
            Object sdk = clz.newInstance();
            Class<?>[] types = new Class[] { Context.class, String.class, String.class };
            // The module's entry point is named onCreate, not initApplication, and the name string
            // must match exactly.
            com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.share.WXShare", sdk, "onCreate", types, context, appKey, appSecret);
            initialized = true;
        } catch (Exception e) {
            initialized = false;
            LogTools.e("share_action_plugin", "share plugin not found ignore error");
            if (e != null) {
                LogTools.e("share_action_plugin", "error: " + e.getMessage());
            }
        }
    }

    public void showShare(Context activity, String type, String model, String title, String summary, String ext, WXShareListener listener) {
        LogTools.e("share_action_plugin", "开始分享 showShare");
        if (initialized) {
            try {
                Class<?> clz = Class.forName("com.wx.share.WXShare");
                Object sdk = clz.newInstance();

                // Seven parameter types in this order: context, type, model, title, summary, ext,
                // listener. Changing the signature on either side breaks the lookup.
                Class<?>[] types = new Class[] { Context.class, String.class, String.class, String.class, String.class, String.class, WXShareListener.class };
                com.wx.platform.utils.ReflectUtils.invokeMethod("com.wx.share.WXShare", sdk, "showShare", types, activity, type, model, title, summary, ext, listener);
            } catch (Exception e) {
                LogTools.e("share_action_plugin", "share plugin not found ignore error");
                if (e != null) {
                    LogTools.e("share_action_plugin", "error: " + e.getMessage());
                }
                // This failure path reports success, with the same "default" value as the
                // uninitialised path.
                if (listener != null) {
                    listener.onShareSuccess("default");
                }
            }
        } else {
            if (listener != null) {
                listener.onShareSuccess("default");
            }
        }
    }
}
