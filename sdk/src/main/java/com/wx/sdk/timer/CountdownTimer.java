/*
 * Counts down on a java.util.Timer thread and reports the whole seconds left, and then the end, to
 * a TimerListener on the Handler's thread. pause and resume move the state between START and
 * PAUSE, and it becomes FINISH when time runs out or finish is called. remainingMillis carries
 * over a pause, so a resumed countdown continues from where it stopped.
 */
package com.wx.sdk.timer;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer  {

    /**
     * Null whenever no countdown is running; stop cancels the timer and clears this.
     */
    private Timer timer;
    private Handler handler;
    private long totalMillis;
    private long interval;
    private long remainingMillis;
    private TimerListener listener;
    /**
     * Starts as FINISH so that start can run on a new instance.
     */
    private TimerState state = TimerState.FINISH;

    @Deprecated
    public CountdownTimer() {
        // totalMillis and interval stay 0 here, and scheduleAtFixedRate rejects a period that is
        // not positive, so start cannot run on an instance made this way.
        handler = new Handler();
    }

    public CountdownTimer(long totalMillis, long interval) {
        this.totalMillis = totalMillis;
        this.remainingMillis = this.totalMillis;
        this.interval = interval;
        // The Handler binds to the constructing thread's Looper, so that thread must have one, and
        // all listener calls are delivered there.
        handler = new Handler();
    }

    public void start() {
        if (timer == null && state != TimerState.START) {
            timer = new Timer();
            // The first run is immediate, then one run every interval milliseconds; each start or
            // resume builds a fresh task.
            timer.scheduleAtFixedRate(createTimerTask(), 0, interval);
            state = TimerState.START;
        }
    }

    public void pause() {
        if (timer != null && state == TimerState.START) {
            stop();
            // remainingMillis keeps the value from the last run, and resume continues from it.
            state = TimerState.PAUSE;
        }
    }

    public void resume() {
        if (state == TimerState.PAUSE) {
            start();
        }
    }

    public void finish() {
        // Does nothing unless a timer is running, so calling it while paused has no effect.
        if (timer != null) {
            stop();
            state = TimerState.FINISH;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public int getRemainingSeconds() {
        // Truncates to whole seconds: 2500 ms gives 2, and -300 ms gives 0.
        return (Integer.parseInt("" + (remainingMillis / 1000L)));
    }


    protected TimerTask createTimerTask() {
        return new TimerTask() {
            private long baseTime = -1L;
            @Override
            public void run() {
                // On the first run of each new task the base time is set back by the time already
                // spent; with 10000 ms total and 6000 ms left after a pause, a first run at T
                // gives base T-4000, and a run at T+1000 then leaves 10000-5000 = 5000.
                if (baseTime < 0) {
                    //Initializations are done when starting
                    baseTime = this.scheduledExecutionTime()
                            - (totalMillis - remainingMillis);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(Integer.parseInt("" + (remainingMillis / 1000L)));
                            }
                        }
                    });
                } else {
                    // The value is derived from scheduled times, not from the clock at run time,
                    // so late runs do not add drift.
                    remainingMillis = totalMillis
                            - (this.scheduledExecutionTime() - baseTime);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(Integer.parseInt("" + (remainingMillis / 1000L)));
                            }
                        }
                    });

                    // finish runs on the timer thread, stops the timer, and posts onFinish to the
                    // handler after the final tick.
                    if (remainingMillis <= 0) {
                        finish();
                    }
                }
            }
        };
    }
}
