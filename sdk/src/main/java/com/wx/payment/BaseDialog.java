/*
 * Base for SDK dialogs: the constructor loads the dialog for the subclass's layout name and then
 * calls initViews, and show and dismiss act on that dialog.
 */
package com.wx.payment;

import android.app.Activity;
import android.app.Dialog;

import com.wx.common.tools.ResTools;

/***************************************************
 * 描		述：   BaseDialog
 ****************************************************/

public abstract class BaseDialog {
    public Activity activity;
    public Dialog dialog;

    /**
     * Both abstract methods run before any subclass constructor body, so they cannot use fields
     * that the body assigns.
     */
    public BaseDialog(Activity activity) {
        this.activity = activity;
        this.dialog = ResTools.getDialog(activity, getLayoutName(), "");
        initViews();
    }

    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the field turns later dismiss and show calls into no-ops.
                dialog = null;
            }
        } catch (Exception e) {

        }
    }

    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    public abstract void initViews();

    public abstract String getLayoutName();
}
