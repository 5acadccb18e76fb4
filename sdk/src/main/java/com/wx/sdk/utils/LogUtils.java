/*
 * Writes Android log messages under tags of the form "wx_<module>", but only when debug logging is
 * on. Debug mode is decided lazily once: isDebug stays null until the first log call, which finds
 * the current Application through reflection and checks its debuggable flag, and setting the
 * public isDebug directly overrides that check.
 */
package com.wx.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogUtils {

    /**
     * Null means not decided yet; once it holds true or false, every log call uses that value as
     * is.
     */
    public static Boolean isDebug = null;
    /**
     * Stays -1 until a non-null context has been checked, then 1 for a debuggable app and 0
     * otherwise.
     */
    private static int sIsDebugMode = -1;

    private static final String TAG = "wx";

    public static void e(String module, String msg) {
        if (isDebug == null ? isDebug() : isDebug) {
            // For example module "net" logs under the tag "wx_net".
            Log.e(TAG + "_" + module, msg);
        }
    }

    public static void d(String module, String msg) {

        if (isDebug == null ? isDebug() : isDebug) {
            Log.d(TAG + "_" + module, msg);
        }
    }

    public static void i(String module, String msg) {
        if (isDebug == null ? isDebug() : isDebug) {
            Log.i(TAG + "_" + module, msg);
        }
    }

    public static boolean isDebugMode(Context paramContext) {
        // A null context leaves the cache at -1 and the method returns false, so a later call with
        // a context can still decide.
        if ((paramContext != null) && (sIsDebugMode == -1)) {
            sIsDebugMode = ((paramContext.getApplicationInfo() != null) && ((paramContext
                    .getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) ? 1 : 0;
        }
        if (sIsDebugMode == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDebug() {
        if (isDebug == null) {
            synchronized (LogUtils.class) {
                if (isDebug == null) {

                    // If no Application is found the context is null, and isDebug is fixed at
                    // false for the rest of the process.
                    isDebug = isDebugMode(getContext());
                }
            }
        }
        return isDebug;
    }


    public static Context getContext() {
        Application app = null;
        try {
            // Reflective call to ActivityThread.currentApplication(); any failure is printed and
            // null is returned.
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }
}
