// Stand-in for the game's backend, written for this project: a plain HTTP server on this machine that
// answers the URL-config file and the endpoints the SDK calls, in the envelopes the client parses.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Keeps accounts, SMS codes, orders and data reports in memory. Every request is handled under this
 * object's lock. network2 replies are {"result":0,"data":...} or {"result":1,"data":{"msg","errorcode","longmsg"}};
 * platform replies use the same shapes, always with an object data. Error codes below 4000 are
 * toasts in the client; 4001/4002 (unknown account, wrong password) send the player back to enter
 * the account; 1110 is the client's session timeout code.
 */
public class BackendServer {

    /** Signing key: sign = md5(site + time + key), checked where a request carries sign, site and time. */
    public volatile String key = "testkey";
    /** Version check (/api/getCpaDown): status 1 offers an update, is_force "1" forces it. */
    public volatile int updateStatus = 0;
    public volatile String updateForce = "0";
    public volatile String updateVersionName = "2.0";
    public volatile String updateVersionCode = "2";
    /** Notice bar (/api/noticeAndDialog notice_data): isShow "1" shows it; time in minutes. */
    public volatile String noticeShow = "0";
    public volatile String noticeText = "欢迎进入游戏";
    public volatile String noticeTime = "30";
    /** Float icon (dialog_data.iconshow): "yes" shows it. */
    public volatile String iconShow = "no";
    /** /api/loginSwitch status: 0 = the host does the channel login, other = the SDK's own login. */
    public volatile int loginSwitchStatus = 1;
    /** /api/getGuestStatus and /api/getGuestAccount status. */
    public volatile boolean guestStatus = false;
    /** Minors' data in login results, verifyIdcard and getInfantInfo; infantLtime null = adult (no data). */
    public volatile Integer infantLtime = null;
    public volatile int infantNtime = 300;
    public volatile String infantNmsg = "您今日的游戏时间即将用完";
    public volatile String infantMsg = "您今日的游戏时间已用完,请注意休息";
    /** idcard marker for accounts without real-name data: "" = none asked, "0" = optional, other = forced; getPayOrder then fails with it. */
    public volatile String realNameMarker = "";
    /** Guest accounts' login results ask to bind (remind). */
    public volatile boolean remindGuest = true;
    /** Pay methods of new orders: {pay_type, desc}. */
    public volatile String[][] payMethods = {{"2", "支付宝支付"}, {"3", "微信支付"}};
    /** Lifetime of an SMS code. */
    public volatile int codeTtlSeconds = 300;

    private static class Account {
        int id;
        String uid, account, password, sessionid, sessiontime, istemp, mobile, realname, idcard, udid;
        long lastLogin;
    }

    private static class Code {
        String code;
        long expires;
        boolean used;
    }

    private static class Order {
        String id, cpOrderId, uid, amount, productName, payType;
        boolean paid;
    }

    private final int requestedPort;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by uid
    private final Map<String, String> channelUsers = new HashMap<>(); // channelid:channelUid -> uid
    private final Map<String, Code> codes = new HashMap<>(); // by phone
    private final Map<String, Order> orders = new LinkedHashMap<>(); // by order id
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int orderSeq;

    public BackendServer(int port) {
        this.requestedPort = port;
    }

    /** Listens on 127.0.0.1 at the port given to the constructor (0 = any free port). */
    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Stops without holding this object's lock, so a request still being answered can finish. */
    public void stop() {
        HttpServer s;
        synchronized (this) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value of every url.txt address. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last code issued for this phone, or null. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Marks an order paid, by the server's order id or the game's order id; false if there is none. */
    public synchronized boolean markPaid(String orderId) {
        Order o = findOrder(orderId);
        if (o == null) {
            return false;
        }
        o.paid = true;
        return true;
    }

    /** Data reports received under data_url (/z<n>/a<n> activation, /z<n>/b<n> login): the form fields plus "path". */
    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    /** Creates an account as registration does; returns its uid. */
    public synchronized String createAccount(String account, String password) {
        return create(account, password, "0", null).uid;
    }

    /** The account (by name or bound phone) as a login result, or null. */
    public synchronized JSONObject accountInfo(String accountOrPhone) throws Exception {
        Account a = find(accountOrPhone);
        return a == null ? null : user(a, false);
    }

    /** Replaces the account's session, so a login by uid and the old session fails (1110); password and code logins answer the new one. */
    public synchronized void expireSession(String uid) {
        Account a = accounts.get(uid);
        if (a != null) {
            newSession(a);
        }
    }

    // ---- HTTP plumbing ----

    private static class Reply {
        int status = 200;
        String type;
        byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                r = route(ex.getRequestURI().getPath(), p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply("text/plain;charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
            r.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Reply json(JSONObject o) {
        return new Reply("application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object data) throws Exception {
        return json(new JSONObject().put("result", 0).put("data", data));
    }

    private static Reply fail(String msg, int errorcode) throws Exception {
        return json(new JSONObject().put("result", 1)
                .put("data", new JSONObject().put("msg", msg).put("errorcode", errorcode).put("longmsg", false)));
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Reply("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Reply route(String path, Map<String, String> p) throws Exception {
        if (path.equals("/url.txt")) {
            String base = baseUrl();
            JSONObject urls = new JSONObject().put("platform_url", base).put("rg_url", base)
                    .put("data_url", base).put("fcm_url", base);
            Reply r = json(new JSONObject().put("url_address", urls));
            r.type = "text/plain;charset=utf-8";
            return r;
        }
        if (path.matches("/z\\d+/[ab]\\d+")) {
            Map<String, String> report = new HashMap<>(p);
            report.put("path", path);
            reports.add(report);
            return ok(new JSONObject());
        }
        if (path.matches("/img/icon\\d+\\.png")) {
            int n = Integer.parseInt(path.replaceAll("\\D", ""));
            return new Reply("image/png", png(new int[]{0x3A7BD5, 0xF5A623, 0x4CAF50, 0x9E9E9E}[n % 4]));
        }
        if (path.equals("/download/update.apk")) {
            // An empty zip archive: end-of-central-directory record only.
            byte[] apk = new byte[22];
            apk[0] = 0x50;
            apk[1] = 0x4B;
            apk[2] = 0x05;
            apk[3] = 0x06;
            return new Reply("application/vnd.android.package-archive", apk);
        }
        if (path.equals("/toPay")) {
            Order o = findOrder(p.get("order_id"));
            if (o == null) {
                return html("订单不存在", "");
            }
            return html("收银台", "<p>订单号: " + o.id + "</p><p>商品: " + o.productName + "</p><p>金额: " + o.amount
                    + "</p><p>支付方式: " + p.get("pay_type") + "</p><p>状态: " + (o.paid ? "支付成功" : "未支付") + "</p>");
        }
        if (path.endsWith(".html")) {
            return html(path.substring(1), "<p>" + path + "</p>");
        }
        String sign = p.get("sign"), site = p.get("site"), time = p.get("time");
        boolean signedOtherwise = path.equals("/api/regist2") || path.equals("/api/defaultaccount2") || path.equals("/api/phoneLogin2");
        if (!signedOtherwise && sign != null && site != null && time != null && !sign.equals(md5(site + time + key))) {
            return fail("签名错误", 1008);
        }
        switch (path) {
            // network2 (SdkApi)
            case "/api/login": return login(p);
            case "/api/defaultaccount2": return defaultAccount(p);
            case "/api/regist2": return register(p);
            case "/api/newbindmobile": return bindMobile(p);
            case "/api/newresetpasswd": return resetPassword(p);
            case "/api/sendmobilecode": return sendCode(p);
            case "/api/phoneLogin2": return phoneLogin(p);
            case "/api/getMobilePhone": return getMobilePhone(p);
            case "/api/getCpaDown": return ok(new JSONObject().put("status", updateStatus).put("is_force", updateForce)
                    .put("download_url", baseUrl() + "/download/update.apk")
                    .put("version_name", updateVersionName).put("version_code", updateVersionCode));
            case "/api/noticeAndDialog": return ok(notice());
            case "/api/getAllUser": return allUsers(p);
            case "/api/getGuestStatus": return ok(new JSONObject().put("status", guestStatus));
            case "/api/loginSwitch": return ok(new JSONObject().put("status", loginSwitchStatus));
            case "/api/getGuestAccount": return ok(new JSONObject().put("status", guestStatus)
                    .put("account", freeName()).put("password", randomPassword()));
            case "/api/createChannelUser": return createChannelUser(p);
            case "/api/verifyIdcard": return verifyIdcard(p);
            case "/api/getInfantInfo": return ok(new JSONObject().put("infant", infant()));
            case "/infant": return ok(new JSONObject());
            case "/api/getPayOrder": return payOrder(p);
            case "/api/getPayUrl": return payUrl(p);
            case "/api/queryPayResult": return queryPayResult(p);
            // platform (SdkRequests)
            case "/api/verify_sessionid": return verifySession(p);
            case "/sdk/clientpaysuccess": return ok(new JSONObject().put("msg", "success"));
            case "/sdk_callback/getchannelother":
            case "/sdk_callback/getchanneluserinfo":
            case "/sdk_callback/payback/111/1_2_2": return ok(new JSONObject().put("msg", "success"));
            case "/sdk/checkorder": return checkOrder(p);
            case "/sdk/createorder": return createOrder(p);
            case "/sdk/getpayorder": return platformPayOrder(p);
            default:
                System.out.println("[backend] no route: " + path);
                Reply r = new Reply("text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                r.status = 404;
                return r;
        }
    }

    // ---- accounts ----

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** By bound phone first, then by account name. */
    private Account find(String accountOrPhone) {
        if (empty(accountOrPhone)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (accountOrPhone.equals(a.mobile)) {
                return a;
            }
        }
        for (Account a : accounts.values()) {
            if (accountOrPhone.equals(a.account)) {
                return a;
            }
        }
        return null;
    }

    private Account bySession(Map<String, String> p, String sessionKey) {
        Account a = accounts.get(p.get("uid"));
        return a != null && a.sessionid.equals(p.get(sessionKey)) ? a : null;
    }

    private Account create(String account, String password, String istemp, String udid) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.uid = String.valueOf(100000 + a.id);
        a.account = account;
        a.password = password;
        a.istemp = istemp;
        a.udid = udid;
        newSession(a);
        accounts.put(a.uid, a);
        return a;
    }

    private void newSession(Account a) {
        a.sessionid = UUID.randomUUID().toString().replace("-", "");
        a.sessiontime = String.valueOf(System.currentTimeMillis() / 1000);
        a.lastLogin = System.currentTimeMillis();
    }

    private String freeName() {
        String name;
        do {
            name = "wx" + (10000000 + random.nextInt(90000000));
        } while (find(name) != null);
        return name;
    }

    private String randomPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private JSONObject infant() throws Exception {
        Integer ltime = infantLtime;
        if (ltime == null) {
            return null;
        }
        return new JSONObject().put("ltime", ltime).put("ntime", infantNtime).put("nmsg", infantNmsg).put("msg", infantMsg);
    }

    /** ServerData / UserInfo keys. */
    private JSONObject user(Account a, boolean withInfant) throws Exception {
        JSONObject o = new JSONObject().put("id", a.id).put("uid", a.uid).put("account", a.account)
                .put("password", a.password).put("sessionid", a.sessionid).put("sessiontime", a.sessiontime)
                .put("istemp", a.istemp).put("idcard", a.idcard != null ? "" : realNameMarker)
                .put("ismobile", a.mobile != null).put("remind", remindGuest && "3".equals(a.istemp))
                .put("LastLoginTime", String.valueOf(a.lastLogin));
        if (withInfant) {
            o.put("infant", infant());
        }
        return o;
    }

    private Reply login(Map<String, String> p) throws Exception {
        Account a;
        if (!empty(p.get("password"))) {
            a = find(p.get("account"));
            if (a == null) {
                return fail("账号不存在", 4001);
            }
            if (!a.password.equals(p.get("password"))) {
                return fail("密码错误", 4002);
            }
        } else {
            a = bySession(p, "sessionid");
            if (a == null) {
                return fail("登录已过期,请重新登录", 1110);
            }
        }
        a.lastLogin = System.currentTimeMillis();
        return ok(user(a, true));
    }

    private Reply register(Map<String, String> p) throws Exception {
        String account = p.get("account"), password = p.get("password");
        if (account == null || account.length() < 5 || account.length() > 60) {
            return fail("账号长度不能小于5位,大于60位", 1005);
        }
        if (password == null || password.length() < 6 || password.length() > 30) {
            return fail("密码长度不能小于6位,大于30位", 1005);
        }
        if (find(account) != null) {
            return fail("账号已存在", 1004);
        }
        return ok(user(create(account, password, "0", p.get("udid")), true));
    }

    private Reply defaultAccount(Map<String, String> p) throws Exception {
        String udid = p.get("udid");
        for (Account a : accounts.values()) {
            if ("3".equals(a.istemp) && !empty(udid) && udid.equals(a.udid)) {
                a.lastLogin = System.currentTimeMillis();
                return ok(user(a, true));
            }
        }
        return ok(user(create(freeName(), randomPassword(), "3", udid), true));
    }

    private Reply allUsers(Map<String, String> p) throws Exception {
        JSONArray list = new JSONArray();
        String udid = p.get("udid");
        for (Account a : accounts.values()) {
            if (!empty(udid) && udid.equals(a.udid)) {
                list.put(user(a, false));
            }
        }
        return ok(list);
    }

    private Reply createChannelUser(Map<String, String> p) throws Exception {
        String channelUid = p.get("channelUid"), channelid = p.get("channelid");
        if (empty(channelUid)) {
            return fail("渠道用户信息不完整", 1005);
        }
        String uid = channelUsers.get(channelid + ":" + channelUid);
        Account a = uid == null ? null : accounts.get(uid);
        if (a == null) {
            a = create(freeName(), randomPassword(), "4", p.get("udid"));
            channelUsers.put(channelid + ":" + channelUid, a.uid);
        }
        JSONObject o = new JSONObject().put("uid", a.uid).put("username", a.account).put("password", a.password)
                .put("sessionid", a.sessionid).put("bind_open", false).put("bind_open_force", false)
                .put("channelUid", channelUid).put("channelUserName", p.get("channelUserName"))
                .put("channelid", channelid).put("channelname", "渠道" + channelid)
                .put("idcard", a.idcard != null ? "" : realNameMarker).put("infant", infant());
        return ok(o);
    }

    private Reply verifyIdcard(Map<String, String> p) throws Exception {
        Account a = accounts.get(p.get("uid"));
        if (a == null) {
            return fail("账号不存在", 4001);
        }
        String name = p.get("realname"), id = p.get("idcard");
        if (empty(name)) {
            return fail("请输入真实姓名", 1007);
        }
        // 18 digits (last may be X) or 15 digits, with a plausible month and day of birth.
        if (id == null || !(id.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")
                || id.matches("\\d{6}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}"))) {
            return fail("身份证号码格式错误", 1007);
        }
        a.realname = name;
        a.idcard = id;
        return ok(new JSONObject().put("msg", "实名认证成功").put("infant", infant()));
    }

    private Reply verifySession(Map<String, String> p) throws Exception {
        Account a = bySession(p, "sessionid");
        if (a == null) {
            return fail("登录已过期,请重新登录", 1110);
        }
        return ok(new JSONObject().put("uid", a.uid).put("status", true));
    }

    // ---- SMS codes ----

    private void issueCode(String phone, String type) {
        Code c = new Code();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.expires = System.currentTimeMillis() + codeTtlSeconds * 1000L;
        codes.put(phone, c);
        System.out.println("[backend] SMS code for " + phone + " (" + type + "): " + c.code);
    }

    /** Null when the code is the phone's last unused, unexpired one (it is then used up). */
    private Reply checkCode(String phone, String code) throws Exception {
        Code c = codes.get(phone);
        if (c == null || c.used || empty(code) || !c.code.equals(code)) {
            return fail("验证码错误", 1001);
        }
        if (System.currentTimeMillis() >= c.expires) {
            return fail("验证码已过期,请重新获取", 1002);
        }
        c.used = true;
        return null;
    }

    private Reply sendCode(Map<String, String> p) throws Exception {
        String mobile = p.get("mobile"), type = p.get("sendtype");
        if (!isPhone(mobile)) {
            return fail("请输入正确的手机号", 1003);
        }
        Account bound = find(mobile);
        if ("find".equals(type) && bound == null) {
            return fail("该手机号未绑定账号", 1006);
        }
        issueCode(mobile, type);
        JSONObject o = new JSONObject().put("msg", "验证码已发送,请注意查收");
        if ("fbind".equals(type) && bound != null) {
            o.put("bind", "该手机号已绑定账号" + bound.account + ",继续绑定将解除原有绑定");
        }
        return ok(o);
    }

    private Reply phoneLogin(Map<String, String> p) throws Exception {
        String mobile = p.get("account");
        if (!isPhone(mobile)) {
            return fail("请输入正确的手机号", 1003);
        }
        Reply bad = checkCode(mobile, p.get("code"));
        if (bad != null) {
            return bad;
        }
        Account a = find(mobile);
        if (a == null) {
            a = create(mobile, randomPassword(), "0", p.get("udid"));
            a.mobile = mobile;
        }
        a.lastLogin = System.currentTimeMillis();
        return ok(user(a, true));
    }

    private Reply bindMobile(Map<String, String> p) throws Exception {
        Account a;
        if (!empty(p.get("account"))) {
            a = find(p.get("account"));
            if (a == null) {
                return fail("账号不存在", 4001);
            }
            if (!a.password.equals(p.get("password"))) {
                return fail("密码错误", 4002);
            }
        } else {
            a = bySession(p, "session");
            if (a == null) {
                return fail("登录已过期,请重新登录", 1110);
            }
        }
        String mobile = p.get("mobile");
        if (!isPhone(mobile)) {
            return fail("请输入正确的手机号", 1003);
        }
        Reply bad = checkCode(mobile, p.get("code"));
        if (bad != null) {
            return bad;
        }
        for (Account other : accounts.values()) {
            if (other != a && mobile.equals(other.mobile)) {
                other.mobile = null;
            }
        }
        a.mobile = mobile;
        if ("3".equals(a.istemp)) {
            a.istemp = "0";
        }
        return ok(user(a, true));
    }

    private Reply getMobilePhone(Map<String, String> p) throws Exception {
        Account a = find(p.get("account"));
        if (a == null) {
            return fail("账号不存在", 4001);
        }
        if (a.mobile == null) {
            return fail("该账号未绑定手机,无法找回密码", 1006);
        }
        issueCode(a.mobile, "find");
        return ok(new JSONObject().put("msg", "验证码已发送至您的密保手机").put("username", a.account)
                .put("mobile_phone", a.mobile));
    }

    private Reply resetPassword(Map<String, String> p) throws Exception {
        Account a = find(p.get("account"));
        if (a == null) {
            return fail("账号不存在", 4001);
        }
        String mobile = p.get("mobile"), password = p.get("password");
        if (a.mobile == null || !a.mobile.equals(mobile)) {
            return fail("手机号与账号绑定的手机不符", 1006);
        }
        if (password == null || password.length() < 6 || password.length() > 30) {
            return fail("密码长度不能小于6位,大于30位", 1005);
        }
        Reply bad = checkCode(mobile, p.get("code"));
        if (bad != null) {
            return bad;
        }
        a.password = password;
        return ok(user(a, false));
    }

    // ---- notice and icons ----

    private JSONObject notice() throws Exception {
        String base = baseUrl();
        JSONObject noticeData = new JSONObject().put("isShow", noticeShow).put("data", noticeText)
                .put("url", base + "/notice.html").put("time", noticeTime);
        String[][] icons = {{"none", "/buoy/user.html"}, {"none", "/buoy/pay.html"}, {"none", "/buoy/service.html"}, {"hidden", ""}};
        JSONArray iconinfo = new JSONArray();
        for (int i = 0; i < icons.length; i++) {
            iconinfo.put(new JSONObject().put("pic", base + "/img/icon" + i + ".png")
                    .put("link", icons[i][1].isEmpty() ? "" : base + icons[i][1]).put("type", icons[i][0]));
        }
        JSONObject dialogData = new JSONObject().put("iconshow", iconShow).put("iconinfo", iconinfo)
                .put("logininfo", new JSONObject().put("tmpaccount", 1))
                .put("logoinfo", new JSONObject().put("sdklogoindex", "").put("sdklogologin", ""));
        return new JSONObject().put("notice_data", noticeData).put("dialog_data", dialogData);
    }

    /** A 16x16 PNG of one colour, built by hand. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- orders ----

    private Order findOrder(String id) {
        if (empty(id)) {
            return null;
        }
        Order o = orders.get(id);
        if (o != null) {
            return o;
        }
        for (Order each : orders.values()) {
            if (id.equals(each.cpOrderId)) {
                o = each; // the latest order for this game order id
            }
        }
        return o;
    }

    private Order newOrder(String cpOrderId, String uid, String amount, String productName) {
        Order o = new Order();
        o.id = String.format("%d%04d", System.currentTimeMillis(), ++orderSeq);
        o.cpOrderId = cpOrderId;
        o.uid = uid;
        o.amount = amount;
        o.productName = productName;
        orders.put(o.id, o);
        return o;
    }

    private JSONArray methods(String typeKey) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] m : payMethods) {
            list.put(new JSONObject().put(typeKey, m[0]).put("desc", m[1]));
        }
        return list;
    }

    private Reply payOrder(Map<String, String> p) throws Exception {
        Account a = accounts.get(p.get("uid"));
        if (a == null) {
            return fail("账号不存在", 4001);
        }
        if (a.idcard == null && !realNameMarker.isEmpty()) {
            JSONObject data = new JSONObject().put("msg", "请先完成实名认证").put("errorcode", 1010)
                    .put("longmsg", false).put("idcard", realNameMarker);
            return json(new JSONObject().put("result", 1).put("data", data));
        }
        Order o = newOrder(p.get("cp_order_id"), a.uid, p.get("money"), p.get("productid"));
        return ok(new JSONObject().put("order_id", o.id).put("pay_detail", methods("pay_type")));
    }

    private Reply payUrl(Map<String, String> p) throws Exception {
        Order o = findOrder(p.get("order_id"));
        if (o == null) {
            return fail("订单不存在", 1009);
        }
        o.payType = p.get("pay_type");
        return ok(new JSONObject().put("order_id", o.id)
                .put("pay_url", baseUrl() + "/toPay?order_id=" + o.id + "&pay_type=" + o.payType));
    }

    private Reply queryPayResult(Map<String, String> p) throws Exception {
        Order o = findOrder(p.get("order_id"));
        if (o == null) {
            return fail("订单不存在", 1009);
        }
        return ok(new JSONObject().put("order_id", o.id).put("pay_status", o.paid ? 1 : 0)
                .put("status_name", o.paid ? "支付成功" : "未支付"));
    }

    private Reply createOrder(Map<String, String> p) throws Exception {
        Order o = newOrder(p.get("orderId"), p.get("uid"), p.get("amount"), p.get("productName"));
        return ok(new JSONObject().put("order_id", o.id).put("paytype", methods("paytype")));
    }

    private Reply platformPayOrder(Map<String, String> p) throws Exception {
        Order o = findOrder(p.get("orderId"));
        if (o == null) {
            return fail("订单不存在", 1009);
        }
        o.payType = p.get("paytype");
        return ok(new JSONObject().put("order_id", o.id));
    }

    private Reply checkOrder(Map<String, String> p) throws Exception {
        Order o = findOrder(p.containsKey("orderid") ? p.get("orderid") : p.get("orderId"));
        boolean paid = o != null && o.paid;
        return ok(new JSONObject().put("status", paid).put("msg", paid ? "支付成功" : o == null ? "订单不存在" : "未支付"));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
