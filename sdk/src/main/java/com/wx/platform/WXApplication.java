/*
 * Bridges the Android application lifecycle to an optional channel IApplication that is created by
 * reflection. attachBaseContext first loads the SDK config through WXControlCenter. It then
 * creates com.wx.channel.ChannelApplication and forwards the base context to it, and onCreate and
 * onConfigurationChanged forward to that same instance. When the class cannot be loaded,
 * channelApp stays null and every forward is skipped, including initSdks.
 */
package com.wx.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.wx.common.tools.LogTools;
import com.wx.platform.abs.IApplication;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.control.ApplicationRegistry;

public class WXApplication extends WXProxyApplication {

    private IApplication channelApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls attachBaseContext before onCreate, so channelApp is already set or null
        // here, and initSdks runs only after the channel app's own onCreate.
        if (channelApp != null) {
            LogTools.e("WXApplication", "onCreate");
            channelApp.onCreate(this);
            ApplicationRegistry.getInstance().initSdks(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        initConfig(base);

        channelApp = createChannelApplication();
        if (channelApp != null) {
            LogTools.e("WXApplication", "attachBaseContext");
            channelApp.attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (channelApp != null) {
            LogTools.e("WXApplication", "onConfigurationChanged");
            channelApp.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The class must implement IApplication and have an accessible no-argument constructor; any
     * loading, instantiation or cast failure is printed and returns null.
     */
    private IApplication createChannelApplication() {
        try {
            Class<?> clazz = Class.forName("com.wx.channel.ChannelApplication");
            return (IApplication) clazz.newInstance();
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void initConfig(Context context) {
        WXControlCenter.getInstance().initConfig(context);
    }

}
