/*
 * A Button that paints a translucent rounded bar over its own face, growing from the left edge as
 * progress rises. onMeasure caches the size the parent offers, setProgress stores a value and asks
 * for a redraw, and onDraw draws the bar with width viewWidth * progress / maxProgress after the
 * normal button drawing.
 */
package com.wx.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ProgressButton extends Button {
    private final String barTag = "HProgressBar";

    private int textColor = Color.WHITE;
    private int progressColor = 0x55549c36;
    private int trackColor = 0xffd1f4de;
    private int borderColor = Color.WHITE;
    private int shadowColor = 0x50ffffff;
    private float minWidth = 56f;
    private float minHeight = 60f;

    private float innerRadius = 30f;

    private float paddingX = 35f;
    private float paddingY = 25f;
    private float offset = 0f;

    private float radius = 32f;


    private float maxProgress = 100;
    /**
     * Volatile so that a value written by setProgress on another thread is seen when onDraw reads
     * it on the UI thread.
     */
    private volatile float progress = 0;

    private Paint paint;

    /**
     * Both stay 0 until the first onMeasure, so nothing visible is drawn before layout.
     */
    private int viewWidth, viewHeight;


    public void setIcon(int icon) {
        invalidate();
    }

    public ProgressButton(Context context) {
        this(context, null);

    }


    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the size from the spec the parent passes in, not from the measured dimension the
        // super call settles on.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // For example, with a width of 200, progress 50 and max 100, the bar is 100 px wide. With
        // a height of 60, the corner radius is 12.
        canvas.drawRoundRect(new RectF(0, 0,
                        (float) viewWidth * (getProgress()) / maxProgress, viewHeight), viewHeight * 0.2f,
                viewHeight * 0.2f, paint);

    }


    public int getProgress() {
        // The cast truncates toward zero, though setProgress only ever stores whole values.
        return (int) progress;
    }

    public void setProgress(int progress) {

        // Only the upper bound is checked: a value equal to the max is accepted, and so is a
        // negative one.
        if (progress > maxProgress) {
            throw new RuntimeException("progress mast less than  mMaxProgress");
        }

        this.progress = progress;
        // postInvalidate rather than invalidate, so this may be called from a worker thread.
        postInvalidate();
    }


    /**
     * Triggers no redraw, so the new max shows only on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
