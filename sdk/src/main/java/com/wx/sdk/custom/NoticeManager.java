/*
 * Manages one scrolling notice bar drawn over the app through the window manager. show inflates
 * the bar, fills in the notice text and link, and builds a timer of interval minutes.
 * attachToWindow adds the bar and restarts the scroll; detachFromWindow removes it and stops the
 * scroll. The close button detaches the bar and starts the timer, and the timer's finish attaches
 * it again, so a closed notice returns after interval minutes.
 */
package com.wx.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.wx.sdk.utils.PTools;

public class NoticeManager
{
    private static NoticeManager instance = null;
    private ScrollTextView rollView;
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private DismissTimer timer;
    private View noticeView;

    private boolean attached = false;
    /**
     * True while the close timer runs; attachToWindow will not add the bar until onFinish clears
     * it.
     */
    private boolean dismissed = false;

    private NoticeManager()
    {
    }

    public static NoticeManager getInstance()
    {
        if (instance == null)
        {
            synchronized (NoticeManager.class)
            {
                if (instance == null)
                {
                    instance = new NoticeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before attachToWindow; each call inflates a new view and builds a new timer.
     */
    public void show(Activity activity, String notice, String url, int interval)
    {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = PTools.getLayoutParams();

        // In a full-screen window the bar is moved down by the status bar height.
        if (this.isFullScreen(activity))
            layoutParams.y = this.getStatusBarHeight(activity);

        layoutParams.width = LayoutParams.FILL_PARENT;

        noticeView = View.inflate(activity, PTools.getResId(activity, "layout", "p_notice_main"), null);
        rollView = (ScrollTextView) noticeView.findViewById(PTools.getResId(activity, "id", "p_notice_roll"));
        noticeView.setAlpha(0.7f);

        ImageView close = (ImageView) noticeView.findViewById(PTools.getResId(activity, "id", "p_notice_close"));
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detachFromWindow();

                if (timer != null)
                {
                    // The timer starts only if show built one; the flag keeps attachToWindow from
                    // adding the bar back until it finishes.
                    dismissed = true;
                    timer.start();
                }
            }
        });

        rollView.setNotice(notice, url);
        // Both values are interval minutes in milliseconds, computed in int, so onTick never
        // matters and only onFinish acts. Example: interval 5 gives 5 * 60 * 1000 = 300000 ms;
        // values stay in int range only up to 35791 minutes.
        timer = new DismissTimer(interval * 60 * 1000, interval * 60 * 1000);
    }

    public void attachToWindow()
    {
        // attached is set even if addView throws.
        if (rollView != null && noticeView != null && windowManager != null && !attached && !dismissed)
        {
            try
            {
                rollView.resetScroll();
                windowManager.addView(noticeView, layoutParams);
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
        if (rollView != null && noticeView != null && windowManager != null && attached)
        {
            try
            {
                rollView.stopScroll();
                windowManager.removeView(noticeView);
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
     * measure(0, 0) passes UNSPECIFIED for both dimensions, giving the text's natural single-line
     * height; returns 0 before show has run.
     */
    public int measureHeight()
    {
        int height = 0;

        if (rollView != null)
        {
            rollView.measure(0, 0);
            height = rollView.getMeasuredHeight();
        }

        return height;
    }

    public void release()
    {
        detachFromWindow();

        if (timer != null)
        {
            timer.cancel();
        }

        if (rollView != null)
        {
            rollView.stopScroll();
        }

        timer = null;
        windowManager = null;
        layoutParams = null;
        rollView = null;
        noticeView = null;
        attached = false;
        dismissed = false;
        instance = null;
    }

    private int getStatusBarHeight(Context context)
    {
        Resources resources = context.getResources();
        // Looks up the platform status bar dimension by name.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(id);
    }

    private boolean isFullScreen(Activity activity)
    {
        LayoutParams lp = activity.getWindow().getAttributes();
        // True when the window has FLAG_FULLSCREEN set.
        return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public class DismissTimer extends CountDownTimer
    {
        public DismissTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
        }

        @Override
        public void onFinish()
        {
            dismissed = false;
            attachToWindow();
        }
    }
}
