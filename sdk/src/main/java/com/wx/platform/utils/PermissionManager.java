/*
 * Singleton that runs Android runtime-permission requests and reports the outcome through one
 * PermissionCallback. requestPermissions stores the callback and permission list, then asks only
 * for those not yet granted. The host Activity must forward onRequestPermissionsResult and
 * onActivityResult here, and both recheck the stored list. If permissions are still missing after
 * the system prompt, a non-cancelable dialog offers the app settings page. That page is opened
 * with the same request code, so returning from it triggers one more recheck. A second request
 * replaces the stored callback and list.
 */
package com.wx.platform.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager instance = null;

    /**
     * Set by each requestPermissions call and read again by every later check.
     */
    private String[] permissions;
    /**
     * Rebuilt by each checkDeniedPermissions call, which returns this same list object.
     */
    List<String> deniedPermissions = new ArrayList<>();
    private PermissionCallback callback = null;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }


    /**
     * Throws for a null activity or callback. Below API 23 permissions are granted at install
     * time, so onGranted fires at once.
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        if (activity == null || callback == null) {
            throw new RuntimeException("Permission init error!!");
        }

        this.callback = callback;
        this.permissions = permissions;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            // Only missing permissions are requested. For example, asking for CAMERA and STORAGE
            // with CAMERA already granted requests STORAGE alone.
            if (checkDeniedPermissions(activity).size() > 0) {
                String[] perArray = new String[deniedPermissions.size()];
                deniedPermissions.toArray(perArray);
                ActivityCompat.requestPermissions(activity, perArray, REQUEST_PERMISSIONS);
            } else {
                callback.onGranted();
            }
        }

    }


    /**
     * 从设置页返回后重新检查权限
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // No request has stored a callback yet, so there is no one to report to.
        if (callback == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (checkDeniedPermissions(activity).size() > 0) {
                    callback.onDenied();
                } else {
                    callback.onGranted();
                }
                break;
        }
    }


    public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for other request codes are ignored. grantResults is not read; the stored list
        // is checked again instead.
        if (REQUEST_PERMISSIONS == requestCode && callback != null) {
            //判断SDK版本是否不低于6.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkDeniedPermissions(activity).size() > 0) {

                    String tipStr = "您的手机系统过高，缺少必要权限。\n\n请点击\"设置\"-\"权限\"打开所需权限。";

                    // The positive button opens app settings, whose return arrives in
                    // onActivityResult. The negative button reports onDenied straight away.
                    showSettingsDialog(activity, tipStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openAppSettings(activity);
                                }
                            });

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onDenied();
                        }
                    });
                } else {
                    callback.onGranted();
                }
            }
        }
    }

    private List<String> checkDeniedPermissions(Activity activity) {
        deniedPermissions.clear();
        // A null or empty list, or one with any empty entry, is treated as nothing denied, so the
        // caller gets onGranted.
        if (!containsEmpty(this.permissions)) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
        return deniedPermissions;
    }


    /**
     * Used by both the permission request and the settings launch, so both results land in the
     * same case.
     */
    private static final int REQUEST_PERMISSIONS = 11;

    /**
     * 打开应用设置页
     */
    private void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_PERMISSIONS);
    }


    /**
     * 显示权限被禁止的提醒窗口
     *
     * @param context
     * @param msg
     */
    @SuppressLint("NewApi")
    static public void showSettingsDialog(Activity context, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setTitle("帮助");
        builder.setMessage(msg);
        builder.setPositiveButton("设置", positiveListener);
        builder.setNegativeButton("取消", negativeListener);
        // show() builds its own dialog from the builder, so setCancelable(false) below still
        // applies to the dialog the user sees.
        builder.create();

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private boolean containsEmpty(String... values) {
        if (null == values || values.length <= 0) {
            return true;
        }
        for (String str : values) {
            if (TextUtils.isEmpty(str))
                return true;
        }
        return false;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

}
