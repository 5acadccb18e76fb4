/*
 * Receives CountdownTimer updates on its handler's thread: the whole seconds left on each run,
 * then the end signal.
 */
package com.wx.sdk.timer;

public interface TimerListener {

    void onTick(int seconds);

    void onFinish();
}
