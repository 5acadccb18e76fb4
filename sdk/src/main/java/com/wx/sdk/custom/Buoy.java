/*
 * Floating button kept in one shared instance and added straight to the window manager above the
 * app. show reads the saved position from preferences and sets the image and click callback. It
 * also takes the top limit from the notice bar height and starts a fade timer; attachToWindow then
 * adds the button only when a user is logged in. Touch handling drags the button, restores full
 * opacity while touched and restarts the fade on release. A release after more than five moves
 * saves the new position as strings; otherwise it counts as a click.
 */
package com.wx.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wx.sdk.callback.FloastCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.utils.SPutils;

public class Buoy extends ImageView
{
    private static Buoy instance = null;

    private Context context;
    /**
     * Smallest window y in pixels; drags above it are clamped to it. show replaces it with the
     * notice bar's measured height.
     */
    private int maskPx = 10;
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it from raw screen coordinates keeps
     * the grabbed spot under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private int screenWidth;
    private int rawX;
    private int rawY;

    /**
     * Current image alpha on the 0 to 255 scale; each fade tick lowers it by 10.
     */
    private int alpha = 255;
    /**
     * Count of ACTION_MOVE events since the last down; decides between drag and click on release.
     */
    private int moveCount = 0;

    private boolean attached = false;

    private FloastCallBack clickCallback;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FadeTimer timer;

    public Buoy(Context context)
    {
        super(context);
        this.context = context;
    }

    public static Buoy getInstance(Activity activity)
    {
        if (instance == null)
        {
            synchronized (Buoy.class)
            {
                if (instance == null)
                {
                    instance = new Buoy(activity);
                }
            }
        }

        return instance;
    }

    /**
     * A null callback does nothing, so windowManager and layoutParams stay null and attachToWindow
     * will not add the view.
     */
    public void show(FloastCallBack callBack)
    {
        if (callBack != null)
        {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = PTools.getLayoutParams();

            this.setOnClickListener(callBack);
            this.setImageResource(PTools.getResId(context, "drawable", "p_buoy_btn"));
            this.setBackgroundColor(Color.TRANSPARENT);
            // If NoticeManager has no notice view yet, measureHeight returns 0 and the top limit
            // becomes 0.
            this.setMaskPx(NoticeManager.getInstance().measureHeight());

            // Stored as strings, defaulting to x 0 and y 200; Integer.parseInt throws if a stored
            // value is not a number.
            layoutParams.x = Integer.parseInt(SPutils.getUtils(context).getString("x", "0"));
            layoutParams.y = Integer.parseInt(SPutils.getUtils(context).getString("y", "200"));

            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;

            Rect frame = new Rect();
            this.getWindowVisibleDisplayFrame(frame);

            // Ticks every 200 ms over 3000 ms, about 15 ticks of minus 10, so alpha ends near 105.
            timer = new FadeTimer(3000, 200);
            timer.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                alpha = 255;
                moveCount = 0;
                // Cancelling first stops a running fade from dimming the button while the finger
                // is down.
                timer.cancel();
                //set max alpha
                this.setAlpha(alpha);

                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                // Moves only while y is at or below the top limit; updatePosition clamps y to
                // maskPx, so dragging continues along the top edge.
                if (layoutParams.y >= maskPx)
                {
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                timer.start();

                // Snaps to a side from where the left edge would land. Example: screenWidth 1080,
                // offset 20, finger at 700 gives 680 > 540, so rawX becomes 1100 and
                // updatePosition sets x to 1080; at 500 it gives 480 and x becomes 0.
                if ((float) (rawX - touchOffsetX) <= screenWidth / 2)
                    rawX = touchOffsetX;
                else
                    rawX = touchOffsetX + screenWidth;

                // More than five moves is a drag and saves the position; five or fewer goes to the
                // click callback.
                if (moveCount > 5)
                {
                    updatePosition();
                    SPutils.getUtils(context).putString("x", layoutParams.x + "");
                    SPutils.getUtils(context).putString("y", layoutParams.y + "");
                    touchOffsetY = 0;
                    touchOffsetX = 0;
                }
                else
                {
                    notifyClick();
                }
                break;
        }

        return true;
    }

    private void updatePosition()
    {
        if (rawY - touchOffsetY < maskPx)
        {
            layoutParams.y = maskPx;
            layoutParams.x = rawX - touchOffsetX;
        }
        else
        {
            layoutParams.x = rawX - touchOffsetX;
            layoutParams.y = rawY - touchOffsetY;
        }

        windowManager.updateViewLayout(this, layoutParams);
    }

    public void notifyClick()
    {
        if (clickCallback != null)
        {
            clickCallback.onClick();
        }
    }

    public void attachToWindow()
    {
        // Needs a logged-in user and an earlier show; attached is set even when addView throws, so
        // no new add is tried until detachFromWindow.
        if (SdkController.getLoginUser() != null && layoutParams != null && windowManager != null && !attached)
        {
            try
            {
                windowManager.addView(this, layoutParams);
            }
            catch (Exception e)
            {
                if (e != null)
                    e.printStackTrace();
            }
            attached = true;
        }
    }

    public void detachFromWindow()
    {
        if (windowManager != null && attached)
        {
            try
            {
                windowManager.removeView(this);
            }
            catch (Exception e)
            {
                if (e != null)
                    e.printStackTrace();
            }

            attached = false;
        }
    }

    /**
     * Only stores the callback used by notifyClick; onTouchEvent returns true without calling
     * super, so the standard View click path never fires.
     */
    public void setOnClickListener(FloastCallBack callback)
    {
        clickCallback = callback;
    }

    public void setMaskPx(int px)
    {
        maskPx = px;
    }

    public void release()
    {
        detachFromWindow();

        if (timer != null)
        {
            timer.cancel();
        }

        timer = null;
        windowManager = null;
        layoutParams = null;
        context = null;
        instance = null;
    }

    public class FadeTimer extends CountDownTimer
    {
        public FadeTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // setAlpha(int) here is ImageView's image alpha on the 0 to 255 scale.
            alpha -= 10;
            setAlpha(alpha);
        }

        @Override
        public void onFinish()
        {
        }
    }

}
