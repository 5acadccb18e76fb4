/*
 * Shows an optional full-screen splash image over the current Activity, then calls back once it is
 * gone. showSplash looks up a drawable named channelsplash. If it exists, the image is sized
 * against the screen orientation, centered in a layout added straight to the WindowManager, and
 * removed by a delayed Handler task. If not, the callback fires at once. The context must be an
 * Activity, since it is cast to reach the window and display, and the Handler uses the calling
 * thread's Looper.
 */
package com.wx.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wx.common.tools.LogTools;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashScreen {

	public interface SplashCallback {
		public void onDismissed();
	}

	public static void showSplash(final Context context, int time, String color, final SplashCallback callback) {
		int resId = getDrawableId(context, "channelsplash");

		if (resId > 0) {
			// 保持屏幕常亮
			((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			final LinearLayout linear = new LinearLayout(context);
			linear.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			linear.setGravity(Gravity.CENTER);

			// Zero means the default 2000 ms. The digits-only check also turns a negative value
			// into 2000, for example -500.
			if (time == 0) {// 如果用户不传参,默认为2秒
				time = 2000;
			} else {
				Pattern p = Pattern.compile("^[0-9]+$");
				final Matcher m = p.matcher("" + time);
				if (!m.find()) {// 如果用户不传的数字，也默认为2秒
					time = 2000;
				}
			}

			if (!TextUtils.isEmpty(color)) {
				// color is a hex colour without the "#", e.g. "FF000000". An invalid value
				// makes parseColor throw IllegalArgumentException.
				linear.setBackgroundColor(Color.parseColor("#" + color));
			}

			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

			final int swidth;// 背景图的显示宽度
			final int sheight;// 背景图的显示高度

			InputStream is = context.getResources().openRawResource(resId);

			// The decoded bitmap is used only for its pixel size; the ImageView loads the resource
			// again by id.
			BitmapDrawable bmpDraw = new BitmapDrawable(is);
			Bitmap bmp = bmpDraw.getBitmap();

			int wid = bmp.getWidth();// 图片的宽
			int hi = bmp.getHeight();// 图片的高

			final ImageView imageView = new ImageView(context);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(resId);

			// A taller-than-wide image gets the screen's short side as width; a wider one gets the
			// long side. For example, a 1080x1920 screen gives a 1920x1080 box for a wide image. A
			// square image gets a square box of the short side.
			if (wid < hi) {// 竖图
				swidth = Math.min(dm.widthPixels, dm.heightPixels);
				sheight = Math.max(dm.widthPixels, dm.heightPixels);
			} else if (hi < wid) {// 横图
				swidth = Math.max(dm.widthPixels, dm.heightPixels);
				sheight = Math.min(dm.widthPixels, dm.heightPixels);
			} else {
				swidth = Math.min(dm.widthPixels, dm.heightPixels);
				sheight = swidth;
			}

			// An image smaller than the box in both directions keeps its own size; otherwise it
			// fills the box and CENTER_INSIDE scales it to fit. For example, an 800x600 image in a
			// 1920x1080 box stays 800x600.
			if (wid < swidth && hi < sheight) {// 图片的宽高不能大于实际显示的尺寸
				imageView.setLayoutParams(new ViewGroup.LayoutParams(wid, hi));
			} else {
				imageView.setLayoutParams(new ViewGroup.LayoutParams(swidth, sheight));
			}

			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
			localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			linear.addView(imageView);
			// Added as a separate window, not to the Activity's views, so it has to be removed
			// through this WindowManager, which the delayed task does before calling back.
			windowManager.addView(linear, localLayoutParams);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					windowManager.removeView(linear);
					callback.onDismissed();
				}
			}, time);
		} else {
			LogTools.e("splash", "not channelsplash,ignore this log");
			callback.onDismissed();
		}
	}

	/** 相对于context被调用的Activity而言 */
	public static int getDrawableId(Context context, String resName) {
		int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
		// getIdentifier returns 0 for an unknown name, and mapping that to -1 lets callers test
		// resId > 0.
		return resId == 0 ? -1 : resId;
	}
}
