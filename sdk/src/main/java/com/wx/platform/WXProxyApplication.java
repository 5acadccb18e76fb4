/*
 * Empty Application base that WXApplication extends, adding no behaviour.
 */
package com.wx.platform;

import android.app.Application;

public class WXProxyApplication extends Application {

}
