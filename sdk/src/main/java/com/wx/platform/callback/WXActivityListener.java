/*
 * Mirrors the Android Activity lifecycle, result, permission, configuration and new-intent
 * callbacks, each also passing the Activity. An implementation can therefore react to a host
 * screen's events without subclassing that Activity.
 */
package com.wx.platform.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface WXActivityListener {

    void onCreate(final Activity activity);

    void onStart(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity);

    void onRestart(final Activity activity);

    void onSaveInstanceState(final Activity activity, final Bundle outState);

    void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data);

    void onConfigurationChanged(final Activity activity, final Configuration newConfig);

    void onRestoreInstanceState(final Activity activity, final Bundle savedInstanceState);

    /**
     * By the Android permission-result contract, grantResults lines up index by index with
     * permissions.
     */
    void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults);

    void onNewIntent(final Activity activity, final Intent intent);

}
