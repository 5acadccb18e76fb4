/*
 * Static helpers for the SDK's UI and storage: resource ids looked up by name, toasts, phone and
 * mail checks, a modal full-screen dialog, floating-window parameters, per-account screenshots in
 * the public Pictures folder, drawing a view into a bitmap, and the app's version code.
 * getThisDialog resolves its style and layout through getResId, so a misspelt name yields id 0
 * rather than an exception at lookup time. checkScreenShot and saveBitmap both build their path
 * with getScreenShotFile, so once an account's image is saved, the check for that account turns
 * true. The methods keep no state, and each call builds its objects anew.
 */
package com.wx.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.wx.sdk.base.PBaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PTools {

    /**
     * 按类型与名称获取资源id，找不到时为0
     * @param type layout、id、drawable、style
     */
    public static int getResId(Context context, String type, String name) {
        // getIdentifier searches only this app's package, so names are looked up in the SDK's host
        // app.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 显示Toast，context为空时不显示
     */
    public static void showToast(Context context, String msg) {
        if (context == null)
            return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否为手机号
     */
    public static boolean checkPhoneNumber(String phone) {
        // The number must be exactly 11 digits: a leading 1, then 3 to 9, then nine more digits.
        // "13812345678" passes; "12812345678" and "1381234567" fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否为邮箱
     */
    public static boolean checkMailBox(String mail) {
        return mail != null && mail.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 创建对话框：无标题、透明背景、全屏居中，点击外部与返回键不关闭
     * @param layoutName 布局名称
     * @param styleName 样式名称
     */
    public static PBaseDialog getThisDialog(Activity activity, String layoutName, String styleName) {
        if (activity == null)
            return null;
        // A style or layout name that is not found resolves to id 0 and is passed on as is.
        PBaseDialog dialog = new PBaseDialog(activity, getResId(activity, "style", styleName));
        Window window = dialog.getWindow();
        // A window feature must be requested before setContentView adds the content, which is why
        // this comes before the layout line below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Fullscreen plus MATCH_PARENT on both sides makes the window cover the screen, and the
        // transparent background lets the layout draw its own box in the centre.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(getResId(activity, "layout", layoutName));

        //阻止dialog 按返回键取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key's non-repeated events, so the dialog does
                // not cancel; any other key falls through to the default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        return dialog;
    }

    /**
     * 当天日期，如 20240101
     */
    public static String getSimpleDateFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * 悬浮窗口参数：左上角定位，透明，不抢焦点，每次新建
     */
    public static WindowManager.LayoutParams getLayoutParams() {
        // Each call returns a new object, so a caller can move its own window through x and y
        // without affecting another window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key input with the window behind, and NOT_TOUCH_MODAL sends touches
        // outside this window's bounds on to the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With gravity LEFT|TOP, x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * 该账号的截图是否已保存
     */
    public static boolean checkScreenShot(String account) {
        return getScreenShotFile(account).exists();
    }

    /**
     * 保存账号截图到相册
     */
    public static void saveBitmap(Context context, String account, Bitmap bitmap) {
        if (bitmap == null)
            return;
        // The same account always maps to the same file, so a second save overwrites the first
        // image.
        File file = getScreenShotFile(account);
        // mkdirs creates Pictures/wxsdk on the first save; its result is ignored, and a failure
        // surfaces as an exception from the stream below.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The media scan registers the new file so gallery apps list it; any I/O error before
            // this line is printed and swallowed, and the scan is then skipped.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File getScreenShotFile(String account) {
        // Every screenshot lives in Pictures/wxsdk, named "<account>.png".
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wxsdk");
        return new File(dir, account + ".png");
    }

    /**
     * 把View绘制成Bitmap，未布局时先测量布局
     */
    public static Bitmap createViewBitMap(View view) {
        // A view that has not been laid out reports 0 width or height, so it is measured
        // UNSPECIFIED, letting it take its wanted size, and then placed at 0,0.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap needs a width and height above 0, so the view must have some
        // measured size by this point.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 应用的versionCode，获取失败时为"0"
     */
    public static String getVersionCode(Context context) {
        try {
            // The version code comes back as text; when the package lookup fails, the method gives
            // "0".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }
}
