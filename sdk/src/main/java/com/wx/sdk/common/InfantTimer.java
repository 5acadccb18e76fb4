/*
 * Counts down the play time left today for the logged-in minor player and enforces it.
 * SdkController.handleInfant calls start with the server's remaining time; the count is then
 * capped by any smaller value saved locally under a key built from INFANT_TIME, the
 * PTools.getSimpleDateFormat value and the uid. SdkController's pause, logout and exit paths call
 * stopAndReport, which pauses the count, saves the remaining seconds and reports them to the
 * server, and resume continues it. While counting, onTick shows one warning at the threshold. When
 * time runs out, onFinish either opens certification or shows the notice and ends the process.
 */
package com.wx.sdk.common;

import android.text.TextUtils;

import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.timer.CountdownTimer;
import com.wx.sdk.timer.TimerListener;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.utils.SPutils;

/**
 * 未成年实名制时间限制
 */
public class InfantTimer implements TimerListener {

    /**
     * Single shared instance, created lazily by getInstance under a class lock, so every SDK path
     * drives the same countdown.
     */
    private static InfantTimer instance = null;

    /**
     * Captured from SdkController at start and cleared only by reset; stopAndReport, resume and
     * onFinish do nothing for the user when it is null.
     */
    private UserInfo currentUser;
    private CountdownTimer countDownTimer;
    /**
     * Zero disables the warning in onTick. start overwrites it only for a nonzero ntime, and
     * onFinish does not clear it, so a later start with ntime 0 after a finished countdown keeps
     * the earlier threshold.
     */
    private int alertThreshold = 0; // 提示阈值，秒
    /**
     * Limits the threshold warning to once per start; reset and start set it back to false.
     */
    private boolean warned; // 是否已经提示
    private String alertMessage;
    private String noticeMessage;

    private InfantTimer() {
    }

    public static InfantTimer getInstance() {
        if (instance == null) {
            synchronized (InfantTimer.class) {
                if (instance == null) {
                    instance = new InfantTimer();
                }
            }
        }
        return instance;
    }

    /**
     * 启动计时器
     *
     * @param leftTime 可用时间
     * @param ntime    提示阈值（值为秒）
     * @param nmsg     提示信息
     * @param msg      通知信息
     */
    public void start(int leftTime, int ntime, String nmsg, String msg) {
        // A zero allowance returns at once and leaves any running countdown and its state
        // untouched.
        if (leftTime == 0) {
            return;
        }
        // A running countdown is stopped and all its state cleared before a new one is built, so
        // two timers never report for one player.
        if (countDownTimer != null) {
            reset();
        }
        currentUser = SdkController.getLoginUser();
        warned = false; // 是否已经提示
        alertMessage = nmsg;
        noticeMessage = msg;

        if (ntime != 0) {
            alertThreshold = ntime;
        }
        // After the reset above the timer is null here; without a logged-in user no countdown
        // starts, though the messages and threshold set above stay stored.
        if (countDownTimer == null && currentUser != null) {
            SPutils spUtils = SPutils.getUtils(SdkController.getActivity());
            // The default of 1000000 means a missing saved value never lowers the allowance.
            // Example: saved 600 and server leftTime 1800 gives 600; nothing saved and leftTime
            // 1800 gives 1800.
            int restTimes = spUtils.getInt(SPutils.INFANT_TIME + PTools.getSimpleDateFormat() + currentUser.getUid(), 1000000);
            leftTime = restTimes < leftTime ? restTimes : leftTime;
            LogUtils.e("Point", "未成年保护,开启计时:" + leftTime);
            // leftTime * 1000 overflows int above about 2147483 seconds, roughly 24.8 days.
            countDownTimer = new CountdownTimer(leftTime * 1000, 1000l);
            // Registers this object so the countdown calls onTick each second and onFinish at
            // zero.
            countDownTimer.setListener(this);
            countDownTimer.start();
        }
    }

    /**
     * 停止并上报
     */
    public void stopAndReport() {
        if (countDownTimer == null) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        // Pausing first keeps the remaining seconds unchanged across the save, the log and the
        // report below.
        countDownTimer.pause();
        // For an Istemp "3" user with a non-empty idcard the count is only paused; nothing is
        // saved or reported.
        if ("3".equals(currentUser.getIstemp()) && !TextUtils.isEmpty(currentUser.getIdcard())) {
            return;
        }
        SPutils spUtils = SPutils.getUtils(SdkController.getActivity());
        // Because the key holds the PTools.getSimpleDateFormat value, the saved seconds cap a
        // later start only while that value is the same.
        spUtils.putInt(SPutils.INFANT_TIME + PTools.getSimpleDateFormat() + currentUser.getUid(), countDownTimer.getRemainingSeconds());
        LogUtils.e("Point", "未成年保护,计时上报:" + countDownTimer.getRemainingSeconds());
        // The remaining seconds are sent as a string; the reply's result is not acted on.
        SdkApi.getInfantLimit(currentUser.getUid(), countDownTimer.getRemainingSeconds() + "", new PCallBack<HttpStatus>() {

            @Override
            public void onSuccess(HttpStatus bean) {
                if (1 != bean.getResult()) {

                }
            }

            @Override
            public void onRequestBefore() {

            }
        });
    }

    /**
     * 恢复计时
     */
    public void resume() {
        if (countDownTimer == null) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        // Continues a countdown paused by stopAndReport; it does nothing if start never created a
        // timer.
        countDownTimer.resume();
        LogUtils.e("Point", "未成年保护,恢复计时:" + countDownTimer.getRemainingSeconds());
    }

    /**
     * 停止计时
     */
    public void reset() {
        // Clears the state only when a countdown exists; with no timer the fields keep their
        // values.
        if (countDownTimer != null) {
            countDownTimer.stop();
            warned = false;
            alertThreshold = 0;
            alertMessage = "";
            noticeMessage = "";
            currentUser = null;
            countDownTimer = null;
        }
    }

    /**
     * Time is up: stopAndReport first saves and reports the final remaining seconds. An Istemp "3"
     * user with an idcard then gets the certification page with window type "1"; any other user
     * gets the notice dialog, whose OK button finishes the activity and kills the process.
     */
    @Override
    public void onFinish() {
        // 游戏时间用完了
        stopAndReport();
        if (currentUser != null) {
            if ("3".equals(currentUser.getIstemp()) && !TextUtils.isEmpty(currentUser.getIdcard())) {
                SdkController.getInstance().certify(currentUser.getUid(), "1", null);
            } else {
                // 游戏时间后强制退出游戏
                PAlertManager.showMessageOK(SdkController.getActivity(), noticeMessage, new PAlertManager.onClickListener() {

                    @Override
                    public void onClick() {
                        SdkController.getActivity().finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        }
        // Drops only the timer; user, messages and threshold stay, unlike reset.
        releaseTimer();
    }

    /**
     * Example: with a threshold of 300, ticks at 302 and 301 do nothing, the tick at 300 shows
     * alertMessage and sets warned, and later ticks show nothing. If the countdown starts below
     * the threshold, the first tick warns.
     */
    @Override
    public void onTick(int seconds) {
        if (!warned && alertThreshold != 0) {
            if (seconds <= alertThreshold) {
                // 提示
                PAlertManager.showMessageOK(SdkController.getActivity(), alertMessage, null);
                warned = true;
            }
        }
    }

    /**
     * Stops and drops the countdown so later stopAndReport and resume calls return early.
     */
    private void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

}
