/*
 * Tests of the account SDK's services driven through WXSDK, with this class itself registered as
 * the login, logout, pay and bind listener. Each callback appends a line such as "login <account>"
 * or "paid <msg> <order>" to a blocking queue, and next() waits for and removes the oldest line,
 * so callbacks are checked in the order they arrived, and none is lost when several arrive. init()
 * must run first, since it waits for the init success and only then registers the listeners. The
 * tests cover guest binding, the cashier activity, the float tool with its notice and buoy, web
 * pages, logout, minors' play-time limits, closing the bind page, network errors and real-name
 * checks.
 */
package com.wx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.common.tools.ResTools;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;
import com.wx.sdk.WXSDK;
import com.wx.sdk.activity.PayViewActivity;
import com.wx.sdk.activity.WebViewActivity;
import com.wx.sdk.callback.PBindCallListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.callback.PLogoutListener;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.custom.Buoy;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account SDK's jobs, through WXSDK as the platform joins it, against the stand-in server. */
public class AccountServicesTest extends TestSupport implements PLoginListener, PLogoutListener,
        PPayListener, PBindCallListener {

    /**
     * The same number serves as the login account, the bound phone and the key for server.lastCode
     * and server.accountInfo.
     */
    private static final String PHONE = "13812345678";
    /**
     * This is FIFO and unbounded; each line starts with a verb that tells which listener wrote it.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * This holds the user from the latest successful login, so uids can be compared with the
     * server's record.
     */
    private UserEntity user;

    public void onLoginSuccess(UserEntity u) { user = u; heard.add("login " + u.getAccount()); }
    public void onLoginFailure(String m) { heard.add("login failed " + m); }
    public void onChannelLogin() { heard.add("channel login"); }
    public void onLogoutSuccess(String m) { heard.add("logout " + m); }
    public void onLogoutFailure(String m) { heard.add("logout failed " + m); }
    /**
     * For example, onPaySuccess("支付成功", "cp-1001") adds "paid 支付成功 cp-1001", which is the line the
     * cashier test expects.
     */
    public void onPaySuccess(String m, String order) { heard.add("paid " + m + " " + order); }
    public void onPayFailure(String m, String order) { heard.add("unpaid " + m + " " + order); }
    public void onBindSucceed(String m) { heard.add("bound " + m); }
    public void onBindFailure(String m) { heard.add("bind failed " + m); }

    private String next() throws InterruptedException {
        waitFor(() -> !heard.isEmpty());
        // waitFor has already made sure the queue is not empty, so poll returns the oldest line
        // rather than null.
        return heard.poll();
    }

    /** Init as the game starts it (settings, URL config, SDK init), then this test's listeners on the SDK. */
    private void init() throws Exception {
        WXCommPlatform.getInstance().onCreate(activity, new WXInitListener() {
            public void onInitSuccess() { heard.add("init"); }
            public void onInitFailure(String m) { heard.add("init failed " + m); }
        });
        // Listeners are registered only after init is heard, so no init callback can be mistaken
        // for a later one.
        assertEquals("init", next());
        WXSDK sdk = WXSDK.getInstance();
        sdk.setLoginListener(this);
        sdk.setLogoutListener(this);
        sdk.setPayListener(this);
        // The guest warning is off by default so guestLogin completes at once; the binding test
        // turns it back on after init.
        server.remindGuest = false;
    }

    private void guestLogin() throws Exception {
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_tourist");
        // The guest account's name must start with "wx" for this check to pass.
        assertTrue(next().startsWith("login wx"));
    }

    /** Phone number, "get code", the code the server sent, submit: on the phone login and bind pages. */
    private void phoneAndCode(String page, String phoneField) throws Exception {
        // The ids are built from the page prefix: "p_register_mobile" with "_et" gives
        // p_register_mobile_et, p_register_mobile_again, p_register_mobile_code_et and
        // p_register_mobile_button.
        type(page + phoneField, PHONE);
        click(page + "_again");
        awaitReply();
        type(page + "_code_et", server.lastCode(PHONE));
        click(page + "_button");
    }

    private void pay() {
        PayInfo pay = new PayInfo();
        // The pay tests expect this order id back in every pay callback.
        pay.setOrder("cp-1001");
        pay.setMoney("6");
        pay.setProductName("60元宝");
        pay.setWaresid("gem60");
        WXSDK.getInstance().pay(pay);
    }

    private Intent startedActivity(Class<? extends Activity> type) throws Exception {
        // peek waits without consuming; getNextStartedActivity then removes the intent, so the
        // same intent is not matched twice.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    private boolean tipShown(String msg) {
        // Only dialogs that are still showing count, so a tip that has already closed does not
        // satisfy a later wait.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(ResTools.getId(app, "p_tips_text"));
            if (d.isShowing() && text != null && msg.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static int pixel(View icon) {
        Drawable d = ((ImageView) icon).getDrawable();
        // An icon not yet loaded into a bitmap gives 0, so a wait on a served pixel value keeps
        // waiting until the image arrives.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void guestBindsAccountAndPhoneFromTheBindWarning() throws Exception {
        init();
        // Turning the reminder on after init makes the guest login stop at the warning, whose
        // button leads to the binding page.
        server.remindGuest = true;
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_tourist");
        click("p_tips_button");
        String guest = ((TextView) await("p_binding_username_et")).getText().toString();
        phoneAndCode("p_binding", "_mobile_number");
        assertEquals("login " + PHONE, next());
        // Binding keeps the guest's identity: the phone's server record carries the guest account
        // name, and the login that follows reports the same uid.
        assertEquals(guest, server.accountInfo(PHONE).getString("account"));
        assertEquals(server.accountInfo(PHONE).getString("uid"), user.getUid());
    }



    @Test
    public void payPageOpensCashierWhoseBackButtonQueriesTheOrder() throws Exception {
        init();
        guestLogin();
        pay();
        ListView types = await("p_pay_list");
        // Clicking the first pay type starts PayViewActivity, whose intent is then built into a
        // cashier twice.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Intent intent = startedActivity(PayViewActivity.class);
        for (String expected : new String[]{"unpaid 未支付 cp-1001", "paid 支付成功 cp-1001"}) {
            Activity cashier = Robolectric.buildActivity(PayViewActivity.class, intent).setup().get();
            WebView web = cashier.findViewById(ResTools.getId(app, "p_pay_wv"));
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/toPay?order_id="));
            cashier.findViewById(ResTools.getId(app, "p_pay_back")).performClick();
            assertEquals(expected, next());
            // The first back press, before the order is marked paid, reports unpaid; after
            // markPaid, the second cashier built from the same intent reports paid.
            server.markPaid("cp-1001");
        }
    }

    @Test
    public void floatToolShowsNoticeAndBuoyWhoseCentreLoadsTheIcons() throws Exception {
        // Both flags are set before init, because the notice and the icon settings are read from
        // the server then.
        server.noticeShow = "1";
        server.iconShow = "yes";
        init();
        guestLogin();
        WXSDK.getInstance().showFloatTool();
        Buoy buoy = Buoy.getInstance(activity);
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().contains(buoy));
        boolean notice = false;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView roll = v.findViewById(ResTools.getId(app, "p_notice_roll"));
            notice |= roll != null && roll.getText().toString().contains(server.noticeText);
        }
        assertTrue(notice);
        buoy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        buoy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 0, 0));
        // The asserted y of 395 equals the 400 of the last move less the 5 where the touch went
        // down.
        buoy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 400, 0));
        assertEquals(395, ((WindowManager.LayoutParams) buoy.getLayoutParams()).y);
        // Lifting the finger opens the centre grid and takes the buoy out of the window list.
        buoy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 400, 0));
        GridView icons = await("wx_buoy_center_gridview");
        assertEquals(4, icons.getAdapter().getCount());
        int[] served = {0xFF3A7BD5, 0xFFF5A623, 0xFF4CAF50, 0xFF9E9E9E};
        // Each of the four cells must show the first pixel of its served image in order, which
        // proves the icons were loaded, not just laid out.
        waitFor(() -> icons.getChildCount() == 4 && IntStream.range(0, 4).allMatch(i -> pixel(icons.getChildAt(i)) == served[i]));
        assertFalse(WindowManagerGlobal.getInstance().getWindowViews().contains(buoy));
        WXSDK.getInstance().onDestroy();
        // Destroying the SDK must remove the notice window as well.
        waitFor(() -> WindowManagerGlobal.getInstance().getWindowViews().stream().noneMatch(v -> v.findViewById(ResTools.getId(app, "p_notice_roll")) != null));
    }

    @Test
    public void webPageOpensWithTheUrl() throws Exception {
        init();
        String url = server.baseUrl() + "/help.html";
        // loadUrl must start WebViewActivity, and the built page must load exactly this URL.
        WXSDK.getInstance().loadUrl(url);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, startedActivity(WebViewActivity.class)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(ResTools.getId(app, "p_webview_wv"))).getLastLoadedUrl());
    }

    @Test
    public void logoutThenAutoLoginOffersTheAccountSwitch() throws Exception {
        init();
        WXSDK.getInstance().autoLogin();
        phoneAndCode("p_register_mobile", "_et");
        assertEquals("login " + PHONE, next());
        WXSDK.getInstance().logout();
        assertEquals("logout 注销成功", next());
        WXSDK.getInstance().autoLogin();
        // After logout, autoLogin finds the stored phone account and opens the switch page with it
        // filled in.
        assertEquals(PHONE, ((TextView) await("p_switch_account_username_et")).getText().toString());
    }

    @Test
    public void minorsPlayTimeRunsOutThenTheGameEnds() throws Exception {
        // Both limits are set before login; the test expects first the infantNmsg tip and then the
        // infantMsg tip.
        server.infantLtime = 2;
        server.infantNtime = 1;
        init();
        guestLogin();
        waitFor(() -> tipShown(server.infantNmsg));
        waitFor(() -> tipShown(server.infantMsg));
        // The process survives while the final tip is up; only its button kills the process and
        // finishes the activity.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click("p_tips_button");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()) && activity.isFinishing());
    }

    @Test
    public void minorWithNoPlayTimeLeftIsSentOutAtLogin() throws Exception {
        // With no time left, the final tip appears straight after login.
        server.infantLtime = 0;
        init();
        guestLogin();
        waitFor(() -> tipShown(server.infantMsg));
        click("p_tips_button");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()) && activity.isFinishing());
    }

    @Test
    public void closingTheBindPageTellsTheListener() throws Exception {
        init();
        guestLogin();
        WXSDK.getInstance().bindingMobile(this);
        // Closing the bind page through its title bar must report a cancelled bind to the listener
        // passed to bindingMobile.
        click("p_title_ll");
        assertEquals("bind failed 用户取消", next());
    }

    @Test
    public void serverErrorEndsTheRequestWithTheNetworkToast() throws Exception {
        init();
        guestLogin();
        // A null method list makes the server answer the pay-method request with an error; the
        // loading view must close and the network toast must appear.
        server.payMethods = null;
        pay();
        waitFor(() -> view("wx_loading_tv") == null && "当前网络异常,请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payWithoutRealNameFailsAndOpensTheForcedCertification() throws Exception {
        init();
        guestLogin();
        // Marker "1" makes a pay fail and opens certification with the title bar invisible, so it
        // cannot be closed.
        server.realNameMarker = "1";
        pay();
        assertEquals("unpaid 支付失败 cp-1001", next());
        await("p_certification_button");
        assertEquals(View.INVISIBLE, view("p_title_ll").getVisibility());
    }

    @Test
    public void optionalCertificationAtLoginCanBeClosed() throws Exception {
        init();
        // Marker "0" shows certification at login but lets it be closed; the empty queue shows the
        // login waits until then.
        server.realNameMarker = "0";
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_tourist");
        await("p_certification_button");
        assertTrue(heard.isEmpty());
        click("p_title_ll");
        assertTrue(next().startsWith("login wx"));
    }

}
