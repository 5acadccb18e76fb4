/*
 * Logs at error level under the tag "wx_" followed by the given key.
 */
package com.wx.common.tools;

import android.util.Log;

public class LogTools {

  private static final String TAG = "wx";

  public static void e(String key, String msg) {
    Log.e(TAG+ "_"+key, msg);
  }
}
