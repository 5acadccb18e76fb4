/*
 * Button that shows three dots while pressed or dragged and restores its earlier label on release
 * or any other action. The label is read after the superclass constructor, so it is the text set
 * in XML, or empty.
 */
package com.wx.sdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class SelectorButton extends Button {
    private CharSequence defaultText = "确定";

    public SelectorButton(Context context) {
        super(context);
        defaultText = this.getText();
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultText = this.getText();
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultText = this.getText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any other action, cancel included, also restores the label; super still runs afterwards,
        // so normal click handling is kept.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setText("...");
                break;
            case MotionEvent.ACTION_MOVE:
                this.setText("...");
                break;
            case MotionEvent.ACTION_UP:
                this.setText(defaultText);
                break;
            default:
                this.setText(defaultText);
                break;
        }
        return super.onTouchEvent(event);
    }
}
