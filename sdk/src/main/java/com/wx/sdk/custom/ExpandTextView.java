/*
 * Text view that widens its tap area by giving its parent a TouchDelegate whose rectangle reaches
 * 30 pixels above and below the view's bounds. The delegate is rebuilt only when the layout bounds
 * change.
 */
package com.wx.sdk.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

public class ExpandTextView extends TextView {
    private final int anchorOffset = 0;

    private int bottomExpand = 30;
    private int leftExpand = 0;
    private int rightExpand = 0;
    private int topExpand = 30;

    /**
     * Bounds of the last installed delegate; -1 makes the first layout install one.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (left == lastLeft &&
                top == lastTop &&
                right == lastRight &&
                bottom == lastBottom) {
            return;
        }

        lastLeft = left;
        lastTop = top;
        lastRight = right;
        lastBottom = bottom;

        // The layout bounds are relative to the parent, the coordinates a TouchDelegate expects. A
        // parent holds one delegate, so this replaces any other set on it.
        View parent = (View) getParent();
        TouchDelegate touchDelegate = new TouchDelegate(
                new Rect(left - leftExpand,
                        top - topExpand,
                        rightExpand + right,
                        bottomExpand + bottom), this);

        parent.setTouchDelegate(touchDelegate);
    }
}
