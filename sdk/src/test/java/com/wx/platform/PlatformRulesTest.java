/*
 * Drives WXCommPlatform through its public entry points on the device that TestSupport prepares,
 * and checks what reaches the game's listeners. Every listener appends to the shared results list,
 * and awaitResult takes entries off its front while the main looper runs, so the checks see
 * callbacks in arrival order. The permission test sends onRequestPermissionsResult by hand, using
 * the request code the activity last recorded. The pay test moves the looper clock with idle so it
 * can step across the 2-second window.
 */
package com.wx.platform;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.wx.TestSupport;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The platform's rules: the permission step before init, the 2-second lock between login and pay. */
public class PlatformRulesTest extends TestSupport {

    /**
     * Worker threads may append to this list, as the pay from a plain Thread does. JUnit builds a
     * new test object for each method, so each test starts with an empty list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    private final WXInitListener initListener = new WXInitListener() {
        public void onInitSuccess() { results.add("init"); }
        public void onInitFailure(String msg) { results.add(msg); }
    };

    /**
     * Blocks until at least one callback has arrived, then removes and returns the oldest, so a
     * leftover entry would be seen by the next call.
     */
    private String awaitResult() throws InterruptedException {
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }


    /** permissions != "0": refused -> onInitFailure("权限授权失败"); granted on the next try -> init proceeds. */
    @Test
    public void permissionStepGatesInit() throws Exception {
        // Stored before onCreate, so the permission request comes before init.
        WXControlCenter.getInstance().getWxSetting().putString(WXSetting.PERMISSIONS, "1");
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        WXCommPlatform.getInstance().onCreate(activity, initListener);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The denial is delivered by hand with the recorded request code, since Robolectric only
        // records requestPermissions and never answers it.
        WXCommPlatform.getInstance().onRequestPermissionsResult(activity, asked.requestCode, phone, new int[]{PackageManager.PERMISSION_DENIED});
        // The failure message is expected only after the negative button of the alert shown for
        // the denial is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("权限授权失败", awaitResult());

        WXCommPlatform.getInstance().onCreate(activity, initListener);
        // Compares by identity: waits until the second onCreate has made a new permission request.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != asked);
        // Grants the permission in the shadow app as well, so a later permission check finds it
        // granted and not only in the result array.
        shadowOf(app).grantPermissions(phone);
        // Reuses the first request's code, which holds only while the SDK asks with the same code
        // each time.
        WXCommPlatform.getInstance().onRequestPermissionsResult(activity, asked.requestCode, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("init", awaitResult());
    }

    /** The 2-second lock: a pay within 2 s of a login (or pay) is dropped without a callback; after 2 s it goes through. */
    @Test
    public void payWithinTwoSecondsOfLoginIsDropped() throws Exception {
        WXCommPlatform.getInstance().onCreate(activity, initListener);
        // The init entry is removed here, so the pay checks below start from an empty list.
        assertEquals("init", awaitResult());
        WXPayInfo payInfo = new WXPayInfo();
        payInfo.setOrderId("cp-1");
        payInfo.setPrice(600);
        WXPayListener payListener = new WXPayListener() {
            public void onPaySuccess(String orderId) { results.add(orderId); }
            public void onPayFailure(String msg, String orderId) { results.add(msg); }
        };
        // The login outcome is ignored; only the time of the login call matters for the lock.
        WXCommPlatform.getInstance().login(activity, new WXLoginListener() {
            public void onLoginSuccess(WXUser user) { }
            public void onLoginFailure(String msg) { }
        });
        // Made straight after login, inside the 2-second window.
        WXCommPlatform.getInstance().pay(activity, payInfo, payListener);
        idle(1900);
        // After 1.9 s of looper time nothing has arrived, so the dropped pay gave no callback.
        assertTrue(results.isEmpty());
        // With 0.2 s more, over 2 s have passed since the login.
        idle(200);
        WXCommPlatform.getInstance().pay(activity, payInfo, payListener);
        // The first pay above goes through and takes the lock again, so this one, made right after
        // it, is dropped.
        WXCommPlatform.getInstance().pay(activity, payInfo, payListener);
        idle(500);
        // Exactly one entry, from the pay that went through.
        assertEquals("[登录失败,请重新登录]", results.toString());
        // A pay from a game thread without a Looper takes and frees the lock as well.
        idle(2100);
        Thread worker = new Thread(() -> WXCommPlatform.getInstance().pay(activity, payInfo, payListener));
        worker.start();
        // join makes the worker's pay finish before the test goes on.
        worker.join();
        idle(2100);
        WXCommPlatform.getInstance().pay(activity, payInfo, payListener);
        // Three failures in all: the worker's pay and the last pay each added one. The last pay
        // could only go through if the worker's pay had also freed the lock.
        assertEquals("[登录失败,请重新登录, 登录失败,请重新登录, 登录失败,请重新登录]", results.toString());
    }
}
