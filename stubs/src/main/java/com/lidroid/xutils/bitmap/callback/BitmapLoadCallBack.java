// Stand-in written for this project for the outside package com.lidroid.xutils (xUtils 2); not the real library.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/** Told on the main thread how a BitmapUtils.display load ended. */
public abstract class BitmapLoadCallBack<T extends View> {

    /**
     * Real xUtils also has onLoadStarted and onLoading.
     */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
