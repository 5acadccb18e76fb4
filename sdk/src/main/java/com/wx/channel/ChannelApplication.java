/*
 * Application hooks for the channel that only write an error-level log line tagged "Test" on
 * create, attach and configuration change, with no other setup.
 */
package com.wx.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.wx.platform.abs.IApplication;

public class ChannelApplication implements IApplication {
    @Override
    public void onCreate(Application application) {
        Log.e("Test", "Application onCreate");
    }

    @Override
    public void attachBaseContext(Context context) {
        Log.e("Test", "Application attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.e("Test", "Application onConfigurationChanged");
    }
}
