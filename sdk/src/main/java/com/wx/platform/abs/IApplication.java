package com.wx.platform.abs;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * execute in Application
 */
public interface IApplication {

    /**
     * execute in attachBaseContext
     * @param base context
     */
    void attachBaseContext(Context base);

    /**
     * execute in onCreate
     */
    void onCreate(Application application);

    /**
     * execute in onConfigurationChanged
     */
    void onConfigurationChanged(Configuration newConfig);

}
