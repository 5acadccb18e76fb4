/*
 * Single-line text view that scrolls its content horizontally with a Scroller and turns two fixed
 * keywords into red links. resetScroll places the text one screen width to the right and scrolls
 * it until it has moved fully off the left edge. computeScroll runs during redraws and starts the
 * next run when the scroller finishes, unless scrollMode is 101. LinkTouchListener maps a tap to a
 * text offset and clicks the link span there.
 */
package com.wx.sdk.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.wx.sdk.callback.FloastCallBack;

public class ScrollTextView extends TextView
{
    /**
     * Milliseconds for a scroll across the text's own width; longer paths take proportionally
     * longer.
     */
    private int rndDuration;
    /**
     * 101 stops scrolling after one run; any other value repeats.
     */
    private int scrollMode;
    private int scrollFirstDelay;
    private int screenWidth;
    /**
     * Starting scrollX of the next run; negative values shift the text to the right.
     */
    private int scrollOffset = 0;

    /**
     * True when a new run may start; startScroll clears it, and computeScroll or stopScroll set it
     * again.
     */
    private boolean scrollReady = true;
    private boolean firstPass = true;

    private Scroller scroller;
    private WindowManager windowManager;
    private FloastCallBack callback;

    public ScrollTextView(Context context)
    {
        super(context, null);
        // The window manager is used only to read the display width.
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        initDisplay();
    }

    public ScrollTextView( Context context, AttributeSet attrs )
    {
        super(context, attrs, 0);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        initDisplay();
    }

    public ScrollTextView( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        initDisplay();
    }

    private void initDisplay()
    {
        rndDuration = 5000;
        scrollMode = 100;
        scrollFirstDelay = 100;

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // One line with no ellipsis keeps the whole text on one line, so it can scroll past the
        // view.
        this.setSingleLine();
        this.setEllipsize(null);
    }

    public void setNotice(String content, String url)
    {
        this.setTextColor(Color.parseColor("#FEAB8B"));
        this.setText(buildSpannedText(content, url));
        // Replaces the default touch handling so only taps on link spans are consumed.
        this.setOnTouchListener(new LinkTouchListener());
    }

    public void setOnClickListener(FloastCallBack callback)
    {
        this.callback = callback;
    }

    public void resetScroll()
    {
        scrollOffset = -screenWidth;
        scrollReady = true;
        firstPass = true;

        startScroll();
    }

    public void startScroll()
    {
        if (scrollReady)
        {
            this.setHorizontallyScrolling(true);

            if (scroller == null)
            {
                scroller = new Scroller(getContext(), new LinearInterpolator());
                this.setScroller(scroller);
            }

            // Scrolls from scrollOffset to the text width, with duration scaled to distance.
            // Example: text width 500, screen 1080: offset -1080, distance 1580, duration 5000 *
            // 1580 / 500 = 15800 ms. Empty text has width 0, so the double division gives infinity
            // and the duration becomes Integer.MAX_VALUE.
            int maxScroll = measureTextWidth();
            int minOffset = maxScroll - scrollOffset;
            int duration = Double.valueOf(rndDuration * minOffset * 1.0 / maxScroll).intValue();
            scroller.startScroll(scrollOffset, 0, minOffset, 0, duration);

            invalidate();
            scrollReady = false;
        }
    }

    public void stopScroll()
    {
        if (scroller != null)
        {
            scrollReady = true;
            // A zero-length, zero-duration scroll ends the current run at x 0; computeScroll then
            // finds scrollReady already true and does not restart.
            scroller.startScroll(0, 0, 0, 0, 0);
        }
    }

    private int measureTextWidth()
    {
        TextPaint paint = this.getPaint();
        Rect rect = new Rect();
        String text = this.getText().toString();

        // Width of the text's bounds at the current paint size, used as the scroll end point.
        paint.getTextBounds(text, 0, text.length(), rect);

        return rect.width();
    }

    @Override
    public void computeScroll()
    {
        if (scroller != null)
        {
            // A finished scroller with scrollReady false means the run ended on its own, not
            // through stopScroll.
            if (scroller.isFinished() && !scrollReady)
            {
                if (scrollMode == 101)
                {
                    stopScroll();
                    return;
                }
                else
                    scrollReady = true;

                // Later runs start one view width to the right rather than one screen width.
                scrollOffset = this.getWidth() * -1;
                firstPass = false;

                startScroll();
            }

            super.computeScroll();
        }
    }

    public void setRndDuration(int duration)
    {
        rndDuration = duration;
    }

    public int getRndDuration()
    {
        return rndDuration;
    }

    public void setScrollMode(int scrollMode)
    {
        this.scrollMode = scrollMode;
    }

    public int getScrollMode()
    {
        return this.scrollMode;
    }

    public void setScrollFirstDelay(int firstDelay)
    {
        this.scrollFirstDelay = firstDelay;
    }

    public int getScrollFirstDelay()
    {
        return this.scrollFirstDelay;
    }

    private Spanned buildSpannedText(String content, String link)
    {
        // Each occurrence of the two keywords becomes a red anchor to the link, then the whole
        // string is parsed as HTML, so other markup in content is rendered too. A null content
        // throws.
        content = content.replace("更新", String.format("<font color=\"red\" ><a href=\"%s\" download=\"\" >更新</a></font>", link));
        content = content.replace("充值", String.format("<font color=\"red\" ><a href=\"%s\" download=\"\" >充值</a></font>", link));
        return Html.fromHtml(content);
    }

    public class LinkTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            TextView widget = (TextView) v;
            Object text = widget.getText();
            if (text instanceof Spanned)
            {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
                {
                    // Converts the touch to text coordinates by removing padding and adding the
                    // current scroll, so links still work while the text is moving.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Spans at that character offset; DOWN is consumed so UP reaches this
                    // listener, and only the first span is clicked, on UP.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0)
                    {
                        if (action == MotionEvent.ACTION_UP)
                        {
                            try
                            {
                                link[0].onClick(widget);

                            }
                            catch (Exception e)
                            {
                                // A failing link action shows a short toast instead of
                                // propagating.
                                Toast.makeText(getContext(), "访问出错了,请联系客服", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
