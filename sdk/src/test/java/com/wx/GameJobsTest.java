/*
 * Tests of the game-facing API, calling WXCommPlatform, WXCallCenter and WXControlCenter the way a
 * game Activity would. listener() builds a dynamic proxy for any callback interface, and the proxy
 * records each call as a list of the method name followed by its arguments in one shared slot;
 * heard() waits for that slot to fill and then empties it. The helpers nest: login() runs init()
 * first, and pay() needs a logged-in user and first waits out the lock after the previous login or
 * pay. The tests cover both pay routes and their failures, account switching, role data reports
 * and plugins, logout, exit, share, binding, certification and the float tool across the activity
 * lifecycle.
 */
package com.wx;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.wx.common.tools.ResTools;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.control.ApplicationRegistry;
import com.wx.platform.control.WXCallCenter;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;
import com.wx.sdk.activity.PayViewActivity;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.custom.Buoy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's jobs, through WXCommPlatform as a game Activity calls it. */
public class GameJobsTest extends TestSupport {

    /** The last callback a listener heard: its method name, then its arguments. */
    private final AtomicReference<List<Object>> result = new AtomicReference<>();


    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // One proxy class serves every callback interface, so no listener class has to be written
        // for each of them.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals, hashCode and toString go to the AtomicReference, so the proxy still acts
                // as an ordinary object when the SDK stores or logs it.
                return m.invoke(result, args);
            }
            // The list is copied into an ArrayList because List.of is immutable; a callback with
            // no parameters passes null args, so onInitSuccess() records just ["onInitSuccess"].
            List<Object> call = new ArrayList<>(List.of(m.getName()));
            call.addAll(args == null ? List.of() : Arrays.asList(args));
            result.set(call);
            return null;
        });
    }

    private List<Object> heard() throws InterruptedException {
        waitFor(() -> result.get() != null);
        // Clearing the slot means the next heard() waits for a new callback instead of returning
        // the old one.
        return result.getAndSet(null);
    }

    /** Init: settings, URL config, channel init, SDK init; the listener hears success. */
    private void init() throws InterruptedException {
        WXCommPlatform.getInstance().onCreate(activity, listener(WXInitListener.class));
        assertEquals(List.of("onInitSuccess"), heard());
    }

    /** Init, then, once init's parallel replies (the login switch) are in, a guest login on the SDK's first-login page. */
    private WXUser login() throws Exception {
        init();
        // The 500 ms idle lets init's parallel replies arrive before login, and turning the
        // reminder off lets the guest login finish without the warning.
        idle(500);
        server.remindGuest = false;
        WXCommPlatform.getInstance().login(activity, listener(WXLoginListener.class));
        click("p_register_mobile_tourist");
        List<Object> call = heard();
        assertEquals("onLoginSuccess", call.get(0));
        // Element 0 is the method name and element 1 the first argument, the WXUser.
        return (WXUser) call.get(1);
    }

    /** A pay after the 2-second lock that follows a login or pay. */
    private void pay(String orderId) throws InterruptedException {
        // 2100 ms is just past the 2-second lock, so each pay starts after the lock that the login
        // or previous pay set.
        idle(2100);
        WXPayInfo info = new WXPayInfo();
        info.setOrderId(orderId);
        info.setPrice(600);
        info.setProductName("60钻石");
        info.setProductId("p60");
        info.setServerId("s1");
        info.setRoleId("r1");
        info.setRoleName("勇者");
        WXCommPlatform.getInstance().pay(activity, info, listener(WXPayListener.class));
    }

    /** Platform pay: first method in wx_pm_main, then the web pay dialog's back button checks the order. */
    private List<Object> payOnTheWeb(String orderId, boolean paid) throws Exception {
        pay(orderId);
        ((ListView) await("wx_pm_list")).performItemClick(null, 0, 0);
        await("wx_pm_back");
        // For an unpaid run the || short-circuits and markPaid is never called; for a paid run
        // markPaid must return true.
        assertTrue(!paid || server.markPaid(orderId));
        click("wx_pm_back");
        return heard();
    }

    /** Channel pay: first type on the SDK's PayPage, then PayViewActivity's back button queries the order. */
    private List<Object> payThroughTheChannel(String orderId, boolean paid) throws Exception {
        pay(orderId);
        ((ListView) await("p_pay_list")).performItemClick(null, 0, 0);
        // The channel pay starts PayViewActivity from the game activity, and the page is built
        // from that very intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(PayViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(!paid || server.markPaid(orderId));
        page.findViewById(ResTools.getId(app, "p_pay_back")).performClick();
        return heard();
    }

    private boolean floatToolShown() {
        // The float tool counts as shown only while a Buoy is among the activity window manager's
        // views.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream()
                .anyMatch(v -> v instanceof Buoy);
    }

    @Test
    public void initThenGuestLoginGivesTheUser() throws Exception {
        WXUser user = login();
        assertEquals(server.accountInfo(user.getName()).getString("uid"), user.getUid());
        // After a guest login, the stored login user must have istemp "3".
        assertEquals("3", SdkController.getLoginUser().getIstemp());
    }

    @Test
    public void payThroughThePayMethodAndWebPayDialogsAnswersWhatTheServerHolds() throws Exception {
        login();
        // An unpaid order gives onPayFailure with the message and order id; a paid one gives
        // onPaySuccess with only the order id.
        assertEquals(List.of("onPayFailure", "未支付", "o1"), payOnTheWeb("o1", false));
        assertEquals(List.of("onPaySuccess", "o2"), payOnTheWeb("o2", true));
    }

    @Test
    public void payThroughTheChannelWhenTheServerOffersOnlyItsPay() throws Exception {
        // A single method row makes the platform skip its own method dialog and pay through the
        // channel's PayPage.
        server.payMethods = new String[][]{{"6", "渠道支付"}};
        login();
        assertEquals(List.of("onPayFailure", "未支付", "o1"), payThroughTheChannel("o1", false));
        assertEquals(List.of("onPaySuccess", "o2"), payThroughTheChannel("o2", true));
        // No methods at all: the channel's PayPage too; closing it fails the pay.
        server.payMethods = new String[0][];
        pay("o3");
        await("p_pay_list");
        click("p_title_ll");
        // With an empty method list the channel PayPage still opens, and closing it fails the pay
        // with "支付失败".
        assertEquals(List.of("onPayFailure", "支付失败", "o3"), heard());
    }

    /** Each row names its own method; a refused order check or delivery report, or a lost network, fails the pay. */
    @Test
    public void payFailuresReachTheGame() throws Exception {
        login();
        pay("o1");
        ListView list = await("wx_pm_list");
        // Row 0 is passed back as the convert view for row 1, so the adapter must overwrite the
        // reused row's description.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("微信支付", ((TextView) row.findViewById(ResTools.getId(app, "wx_pm_list_desc"))).getText().toString());
        list.performItemClick(null, 0, 0);
        await("wx_pm_back");
        String key = server.key;
        // With a different key, the order check is refused as "签名错误", and the same refusal reaches
        // onCheckYYBRequest's listener.
        server.key = "other";
        click("wx_pm_back");
        assertEquals(List.of("onPayFailure", "签名错误", "o1"), heard());
        WXCallCenter.getInstance().onCheckYYBRequest("{}", listener(WXCommonListener.class));
        assertEquals(List.of("onFailure", "签名错误"), heard());
        server.key = key;
        pay("o2");
        ((ListView) await("wx_pm_list")).performItemClick(null, 0, 0);
        await("wx_pm_back");
        // Stopping the server after the dialog opens makes the order check fail with "网络连接失败".
        server.stop();
        click("wx_pm_back");
        assertEquals(List.of("onPayFailure", "网络连接失败", "o2"), heard());
        pay("o3");
        // With the server already stopped, the method list cannot load, so a tip appears instead
        // and its button fails the pay.
        click("p_tips_button");
        assertEquals(List.of("onPayFailure", "网络连接失败", "o3"), heard());
    }

    @Test
    public void switchAccountLogsInTheOtherAccountChosenOnTheSwitchPage() throws Exception {
        // The second account must exist on the server before the switch tries it.
        server.createAccount("player02", "secret02");
        login();
        WXCommPlatform.getInstance().switchAccount(activity, listener(WXSwitchListener.class));
        click("p_switch_account_more");
        click("p_register_mobile_account");
        type("p_login_username_et", "player02");
        type("p_login_password_et", "secret02");
        click("p_login_button");
        List<Object> call = heard();
        assertEquals("onSwitchSuccess", call.get(0));
        assertEquals(server.accountInfo("player02").getString("uid"), ((WXUser) call.get(1)).getUid());
    }

    /** After a channel login (login switch 0) the switch goes to the channel, which only applies the minors' rules. */
    @Test
    public void switchAfterAChannelLoginGoesToTheChannel() throws Exception {
        server.loginSwitchStatus = 0;
        login();
        // The limit is set after login, so only the switch meets it: the channel shows the minors'
        // tip, and no switch callback arrives.
        server.infantLtime = 0;
        WXCommPlatform.getInstance().switchAccount(activity, listener(WXSwitchListener.class));
        assertEquals(server.infantMsg, ((TextView) await("p_tips_text")).getText().toString());
        assertNull(result.get());
    }

    @Test
    public void enteringAServerReportsTheLoginToTheDataServer() throws Exception {
        WXUser user = login();
        SubmitData data = new SubmitData();
        data.setTypeId(SubmitData.TYPEID_ENTER_SERVER);
        data.setZoneId("s1");
        data.setRoleId("r1");
        data.setRoleName("勇者");
        data.setRoleLevel("10");
        data.setOnLineTime("60");
        WXCommPlatform.getInstance().submitRoleData(activity, data);
        // Only reports whose path looks like /z<digits>/b<digits> count; the first one must carry
        // the uid, server, role and level that were submitted.
        waitFor(() -> server.getReports().stream().anyMatch(r -> r.get("path").matches("/z\\d+/b\\d+")));
        Map<String, String> report = server.getReports().stream().filter(r -> r.get("path").matches("/z\\d+/b\\d+")).findFirst().get();
        assertEquals(List.of(user.getUid(), "s1", "r1", "勇者", "10"),
                List.of(report.get("uid"), report.get("sid"), report.get("roleid"), report.get("rolename"), report.get("level")));
        AtomicReference<String> oaid = new AtomicReference<>();
        // The OAID is fetched again here in the same way, and the report must carry the same
        // value.
        MdidSdkHelper.InitSdk(app, true, (supported, supplier) -> oaid.set(supplier.getOAID()));
        assertEquals(oaid.get(), report.get("oaid"));
    }

    @Test
    public void creatingAndLevellingARoleReachTheConfiguredPlugins() throws Exception {
        // The plugin settings must be in place before initSdks, which is what lets both plugins
        // set up and log their init.
        WXControlCenter.getInstance().getWxSetting().putString("uc_appName", "game").putString("uc_appId", "1")
                .putString("kuaishou_appName", "game").putString("kuaishou_appId", "2");
        ApplicationRegistry.getInstance().initSdks(app);
        login();
        for (int type : new int[]{SubmitData.TYPEID_CREATE_ROLE, SubmitData.TYPEID_LEVELUP}) {
            SubmitData data = new SubmitData();
            data.setTypeId(type);
            data.setRoleName("勇者");
            data.setRoleLevel("10");
            WXCommPlatform.getInstance().submitRoleData(activity, data);
        }
        assertEquals(List.of("UC init", "UC onLaunchApp", "UC onRegisterEvent", "UC onRoleEVent", "UC onUpgradeEvent"),
                logs("uc_action"));
        // Each plugin logs under its own tag, so the two sequences are checked separately.
        assertEquals(List.of("快手 init", "快手 register", "升级 Upgrade"), logs("kuaishou_action"));
    }

    /** What a plugin's implementation logged it did ("执行 ..."). */
    private static List<String> logs(String tag) {
        List<String> done = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only a leading "执行 " is removed, so "执行 UC init" becomes "UC init".
            done.add(item.msg.replaceFirst("^执行 ", ""));
        }
        return done;
    }

    @Test
    public void logoutEndsTheSessionAndRemovesTheFloatTool() throws Exception {
        server.iconShow = "yes";
        login();
        WXCommPlatform.getInstance().logout(activity, listener(WXLogoutListener.class));
        // Logout must answer the listener and take the buoy out of the activity's windows.
        assertEquals(List.of("onLogoutSuccess"), heard());
        assertFalse(floatToolShown());
    }

    @Test
    public void exitTellsTheGameToExit() throws Exception {
        init();
        WXCommPlatform.getInstance().exit(activity, listener(WXExitListener.class));
        assertEquals(List.of("onGameExit"), heard());
    }

    @Test
    public void shareWithoutTheSharePluginAnswersDefault() throws Exception {
        init();
        WXCommPlatform.getInstance().share(activity, "", "", "标题", "内容", "http://127.0.0.1/", listener(WXShareListener.class));
        // With no share plugin configured, share still reports success with "default".
        assertEquals(List.of("onShareSuccess", "default"), heard());
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        WXUser user = login();
        WXCommPlatform.getInstance().bind(listener(WXBindCallListener.class));
        type("p_binding_mobile_number", "13800138000");
        click("p_binding_again");
        awaitReply();
        type("p_binding_code_et", server.lastCode("13800138000"));
        // The bind succeeds with the user's uid, and the server then files the bound phone under
        // that uid.
        click("p_binding_button");
        assertEquals(List.of("onBindSucceed", user.getUid()), heard());
        assertEquals(user.getUid(), server.accountInfo("13800138000").getString("uid"));
    }

    @Test
    public void realNameCheck() throws Exception {
        WXUser user = login();
        WXCommPlatform.getInstance().authenticate(listener(WXAuthenticateCallListener.class));
        type("p_certification_name", "张三");
        type("p_certification_code", "110101199003074514");
        // The checkbox is ticked before the submit button is pressed, and success reports the
        // logged-in user's uid.
        click("p_certification_cb");
        click("p_certification_button");
        assertEquals(List.of("onAuthenticationSucceed", user.getUid()), heard());
    }

    @Test
    public void lifecycleShowsAndHidesTheFloatToolUntilDestroyReleasesIt() throws Exception {
        server.iconShow = "yes";
        login();
        // Pause removes the buoy and resume shows it again; once destroy has run, a later resume
        // no longer brings it back.
        WXCommPlatform.getInstance().onPause(activity);
        assertFalse(floatToolShown());
        WXCommPlatform.getInstance().onResume(activity);
        assertTrue(floatToolShown());
        WXCommPlatform.getInstance().onDestroy(activity);
        WXCommPlatform.getInstance().onResume(activity);
        assertFalse(floatToolShown());
    }
}
