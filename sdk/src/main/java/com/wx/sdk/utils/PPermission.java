/*
 * Runs the Android runtime-permission flow for one set of permissions at a time through a
 * process-wide singleton. requestPermission stores the callback and the requested names, then asks
 * the system only for those not yet granted; the hosting Activity must forward its
 * onRequestPermissionsResult and onActivityResult calls here. If anything is still missing after
 * the system prompt, a help dialog offers the app's settings screen, and on return from it the
 * permissions are checked once more to choose between onPermissionGranted and onPermissionRefuse.
 * Below API 23 a request counts as granted at once.
 */
package com.wx.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PPermission {

    /**权限回调*/
    public interface PermissionGrant {
        /**通过权限*/
        void onPermissionGranted();

        /**拒绝权限*/
        void onPermissionRefuse();
    }

    /**
     * Help text shown when permissions are still missing after the system prompt.
     */
    private static final String TIP = "您的手机系统过高，缺少必要权限。\n\n请点击\"设置\"-\"权限\"打开所需权限。";

    //拨打电话权限
    public static final String PERMISSION_CALL_PHONE = android.Manifest.permission.CALL_PHONE;
    //读取设备信息权限
    public static final String PERMISSION_READ_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE;
    //读取sd卡权限
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    //写入sd卡权限
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    //相机权限
    public static final String PERMISSION_CAMERA = android.Manifest.permission.CAMERA;
    //安装应用权限
    public static final String PERMISSION_REQUEST_INSTALL_PACKAGES = android.Manifest.permission.REQUEST_INSTALL_PACKAGES;

    /**
     * Request code shared by the system permission prompt and the settings screen, so both results
     * are recognised by it.
     */
    public static final int PERMISSION_CODE = 1111;

    private static PPermission instance = null;

    /**
     * Reused buffer of permissions not yet granted; getPermission clears and refills it and
     * returns this same list.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Names from the latest request, read again by every later check.
     */
    private String[] requestPermissions;
    /**
     * Set by each requestPermission call, so a new request replaces the pending callback and only
     * the latest one gets results.
     */
    private PermissionGrant grant = null;

    private PPermission() {
    }

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static PPermission getInstance() {
        if (null == instance) {
            synchronized (PPermission.class) {
                if (null == instance) {
                    instance = new PPermission();
                }
            }
        }
        return instance;
    }


    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public void requestPermission(Activity activity, PermissionGrant grant, String... permissions) {
        if (null == activity || null == grant) {
            // Null arguments throw instead of silently skipping the callback.
            throw new RuntimeException("Permission init error!!");
        }

        this.grant = grant;
        this.requestPermissions = permissions;

        // Before API 23 permissions are granted at install time, so the callback fires at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grant.onPermissionGranted();
            return;
        }

        if (getPermission(activity).size() > 0) {
            String[] permission = new String[mPermissionList.size()];
            mPermissionList.toArray(permission);
            // Only the missing ones are requested, e.g. asking for CAMERA and READ_PHONE_STATE
            // with CAMERA already granted requests just READ_PHONE_STATE.
            ActivityCompat.requestPermissions(activity, permission, PERMISSION_CODE);
        } else {
            grant.onPermissionGranted();
        }
    }

    /**
     * 页面返回后获取权限
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Handles the return from the settings screen opened by openSettingActivity; result code
        // and data are ignored and the permissions are checked again.
        if (null != grant && PERMISSION_CODE == requestCode) {
            if (getPermission(activity).size() > 0) {
                grant.onPermissionRefuse();
            } else {
                grant.onPermissionGranted();
            }
        }
    }


    public void onRequestPermissionsResult(final Activity mContext, int requestCode, String[] permissions, int[] grantResults) {
        if (PERMISSION_CODE == requestCode && null != grant) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            // The grantResults array is not consulted; the current state is read again, so a
            // permission granted by any means counts.
            if (getPermission(mContext).size() > 0) {
                showMessageOK(mContext, TIP, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opening the settings screen is posted to the activity's UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openSettingActivity(mContext);
                            }
                        });

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel reports refusal; the dialog cannot be closed any other way.
                        grant.onPermissionRefuse();
                    }
                });
            } else {
                grant.onPermissionGranted();
            }
        }
    }

    private List<String> getPermission(Activity activity) {
        mPermissionList.clear();
         
        // A null or empty request, or one containing an empty name, yields an empty list, which
        // callers treat as all granted.
        if (!hasEmpty(requestPermissions)) {
            for (int i = 0; i < requestPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(activity, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(requestPermissions[i]);
                }
            }
        }
        
        return mPermissionList;
    }

    private ArrayList<String> getNoGrantedPermission(Activity mActivity) {
        // Returns null at or below API 23, otherwise a new list rather than the shared buffer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return null;
        }

        ArrayList<String> mNoGrantedPermissions = new ArrayList<>();
        for (int i = 0; i < requestPermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(mActivity, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mNoGrantedPermissions.add(requestPermissions[i]);
            }
        }
        return mNoGrantedPermissions;
    }

    
    private void openSettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started for a result with PERMISSION_CODE so the return reaches onActivityResult,
        // provided the Activity forwards it.
        activity.startActivityForResult(intent, PERMISSION_CODE);
    }
    
    @SuppressLint("NewApi")
    public static void showMessageOK(Activity activity, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("帮助");
        builder.setMessage(message);
        builder.setPositiveButton("设置", okListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.create();
        // Not cancelable, so back or an outside tap cannot close it; the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 判断数组是否为空或含有空字符串
     *
     * @param arr
     * @return
     */
    private boolean hasEmpty(String... arr) {
        // For example {"a", ""} gives true, {"a", "b"} gives false, and null or an empty array
        // gives true.
        if (null != arr && arr.length > 0) {
            for (String str : arr) {
                if (TextUtils.isEmpty(str)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
