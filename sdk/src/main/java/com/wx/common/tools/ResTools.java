/*
 * Looks up resource ids by name in the app's own package and builds a full-screen dialog from a
 * named layout. Each lookup uses Resources.getIdentifier, which returns 0 when no resource of that
 * name and type exists.
 */
package com.wx.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class ResTools {

    /**
     * 获取布局id
     */
    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }


    /**
     * 获取 drawable Id
     */
    public static int getDrawableId(Context context, String drawbleName) {
        return context.getResources().getIdentifier(drawbleName, "drawable", context.getPackageName());
    }

    /**
     * 获取 样式 ID
     */
    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String colorStr) {
        return context.getResources().getIdentifier(colorStr, "color", context.getPackageName());
    }

    public static int getArrayId(Context context, String arrStr) {
        return context.getResources().getIdentifier(arrStr, "array", context.getPackageName());
    }

    public static int getAnimId(Context context, String animStr) {
        return context.getResources().getIdentifier(animStr, "anim", context.getPackageName());
    }

    public static int getAttrId(Context context, String attrStr) {
        return context.getResources().getIdentifier(attrStr, "attr", context.getPackageName());
    }

    /**
     * layoutName is a layout resource name; an empty styleName uses the default dialog
     * theme.
     */
    public static Dialog getDialog(Activity mContext, String layoutName, String styleName) {
        // An unknown style name resolves to 0, which the Dialog constructor treats as the default
        // theme.
        Dialog dialog = null;
        if (TextUtils.isEmpty(styleName)) {
            dialog = new Dialog(mContext);
        } else {
            dialog = new Dialog(mContext, getStyleId(mContext, styleName));
        }
        Window window = dialog.getWindow();
        // The no-title feature must be requested before the setContentView call below, because
        // requesting window features after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The fullscreen flag, centered gravity and a MATCH_PARENT layout make the window cover
        // the screen, and the transparent background leaves only the layout visible.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);//使dialog居中
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setAttributes(params);
        // An unknown layout name gives id 0, and setContentView then throws a resources exception.
        dialog.setContentView(getLayoutId(mContext, layoutName));
        dialog.setFeatureDrawableAlpha(0, 0);

        //阻止dialog 按返回键取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back events with no repeat, both key down and key up, are consumed, so the back
                // key does not cancel the dialog; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        // The dialog is returned unshown, so the caller must call show.
        return dialog;
    }


}
