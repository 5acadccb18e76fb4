/*
 * Shows a cancelable, untitled spinner dialog with a message and dismisses it later.
 */
package com.wx.common.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class ProgressDialogUtils {

    /**
     * Returns the shown dialog, or null if creating or showing it throws, so callers must handle
     * null.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = null;
        try {
            dialog = new ProgressDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setMessage(message);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        // Dismisses only a dialog that is showing and still has a window, and swallows exceptions,
        // so null or an already closed dialog does nothing.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
