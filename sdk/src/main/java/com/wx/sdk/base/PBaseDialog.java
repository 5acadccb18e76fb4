/*
 * Dialog that finds child views by resource id name instead of an int id.
 */
package com.wx.sdk.base;

import android.content.Context;
import android.app.Dialog;
import android.view.View;

import com.wx.sdk.utils.PTools;

/**
 * 按id名称查找控件的对话框，由PTools.getThisDialog创建
 */
public class PBaseDialog extends Dialog {

    public PBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 按id名称查找控件，找不到时为null
     */
    public View findViewByName(String idName) {
        // Resolves the name in the dialog's context through PTools.getResId on every call, with no
        // caching.
        return findViewById(PTools.getResId(getContext(), "id", idName));
    }
}
