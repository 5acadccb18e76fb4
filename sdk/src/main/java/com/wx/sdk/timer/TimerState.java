/*
 * CountdownTimer states: START while it runs, PAUSE after pause, and FINISH at first and again
 * once the countdown ends or finish is called.
 */
package com.wx.sdk.timer;

public enum TimerState {
    START,
    PAUSE,
    FINISH;
}
