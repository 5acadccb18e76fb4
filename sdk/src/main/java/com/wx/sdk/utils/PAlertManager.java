/*
 * Shows two kinds of dialogs built by PTools.getThisDialog: a one-button message box through the
 * static showMessageOK, and a per-instance loading dialog with a spinning image. The loading
 * dialog and its animator are kept in fields so changTips can update the text and
 * dissmissLoadingView can stop and close both. showLoadingView clears any earlier one first, so an
 * instance shows at most one loading dialog.
 */
package com.wx.sdk.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.sdk.base.PBaseDialog;

public class PAlertManager {
    private static PAlertManager manager = null;

    public static void showMessageOK(Activity activity, String message, final PAlertManager.onClickListener listener) {
        // A null activity or empty message shows nothing and never calls the listener.
        if (activity == null || TextUtils.isEmpty(message))
            return;
        final PBaseDialog thisDialog = PTools.getThisDialog(activity, "p_tips", "p_tip_dialog");
        // If no dialog could be built, the call does nothing.
        if (thisDialog != null) {
            TextView wx_tips_text = (TextView) thisDialog.findViewByName("p_tips_text");
            TextView wx_tips_button = (TextView) thisDialog.findViewByName("p_tips_button");
            wx_tips_text.setText(message);
            wx_tips_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener runs before the dialog is dismissed; with a null listener the
                    // button just closes the dialog.
                    if (listener != null) {
                        listener.onClick();
                    }
                    thisDialog.dismiss();
                }
            });

            thisDialog.show();

        }
    }

    private PBaseDialog	wx_loading;
    private ValueAnimator animator;

    public void showLoadingView(Activity activity, String message) {
        // Cancels any running animator and closes the dialog from an earlier call, so neither is
        // left behind.
        dissmissLoadingView();
        wx_loading = PTools.getThisDialog(activity, "p_loading", "p_dialog");

        final ImageView wx_loading_iv = (ImageView) wx_loading.findViewByName("p_loading_iv");
        TextView wx_loading_tv = (TextView) wx_loading.findViewByName("wx_loading_tv");
        wx_loading_tv.setText(message);

        // 属性变化值为0 - 12,每步旋转30度
        animator = ValueAnimator.ofInt(0, 12);
        // Twelve steps in 960 ms is 80 ms per 30-degree step, one full turn per cycle.
        animator.setDuration(960);// 动画自己的播放速率
        animator.setInterpolator(new LinearInterpolator());// 插值值,线性,均匀播放
        animator.setRepeatCount(ValueAnimator.INFINITE);// 重复播放的次数,这里表示无限循环

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Integer is turned into a float through its string form; e.g. value
                // 5 gives 150 degrees, and 12 gives 360, which looks the same as 0.
                wx_loading_iv.setRotation(30 * Float.parseFloat("" + animation.getAnimatedValue()));// animation.getAnimatedValue()为0-12
            }
        });

        animator.start();


        wx_loading.show();
    }

    public void changTips(String message) {
        // Does nothing when no loading dialog is showing.
        if (wx_loading != null) {
            TextView wx_loading_tv = (TextView) wx_loading.findViewByName("wx_loading_tv");
            wx_loading_tv.setText(message);
        }
    }

    public void dissmissLoadingView() {
        // The infinite animator must be cancelled here, otherwise it keeps rotating the image
        // after the dialog is gone.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (wx_loading != null) {
            wx_loading.dismiss();
            wx_loading = null;
        }
    }

    /**
     * Callback for the single button of showMessageOK, with no arguments.
     */
    public interface onClickListener {
        public void onClick();
    }
}
