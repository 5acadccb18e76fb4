/*
 * Static entry points for the SDK's account, payment and minor-protection endpoints. Each puts its
 * own fields into a fresh HashMap and sends it through the HttpRequestManager singleton. Most use
 * post, which adds common fields and a site/key/time signature. getDefaultAccount, register and
 * phoneLogin use postSigned, which signs every field. Base URLs come from SdkController as the
 * login, pay or FCM address, with each endpoint path ending in "?". buildSignedQuery and
 * toQueryString instead turn a Bundle into an encoded query string.
 */
package com.wx.sdk.network2;

import android.os.Bundle;

import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.model.InitInfo;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.utils.WXMD5Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SdkApi {

  /**
   * A new map per call matters because post writes common fields into it; the parsed reply reaches
   * callback on the main thread.
   */
  public static <T> void login(String account, String password, String uid, String sessionId, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("account", account);
    map.put("password", password);
    map.put("sessionid", sessionId);
    map.put("uid", uid);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/login?", map, callback);
  }


  public static <T> void getDefaultAccount(PCallBack<T> callback) {
    HashMap map = new HashMap();

    // Sends no fields of its own; addSignParams supplies the device fields and the full signature.
    HttpRequestManager.getInstance().postSigned(SdkController.getLoginUrl(), "/api/defaultaccount2?", map, callback);
  }

  public static <T> void register(String username, String password, PCallBack<T> callback) {
    Map map = new HashMap();
    map.put("account", username);
    map.put("password", password);

    // The path is passed as funcname, so the request goes to the login URL plus "/api/regist2?".
    HttpRequestManager.getInstance().postSigned(SdkController.getLoginUrl(), "/api/regist2?", map, callback);
  }

  public static <T> void bindMobile(String account, String password, String uid, String session, String mobile, String code, PCallBack<T> callback) {
    Map map = new HashMap();
    map.put("account", account);
    map.put("password", password);
    map.put("uid", uid);
    map.put("session", session);
    map.put("mobile", mobile);
    map.put("code", code);
    map.put("fbind", "1");

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/newbindmobile?", map, callback);
  }

  public static <T> void resetPassword(String account, String password, String mobile, String code, PCallBack<T> callback) {
    Map map = new HashMap();
    map.put("account", account);
    map.put("password", password);
    map.put("mobile", mobile);
    map.put("code", code);
    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/newresetpasswd?", map, callback);
  }


  public static <T> void createPayOrder(PayInfo payInfo, PCallBack<T> callback) {
    Map map = new HashMap();
    // Needs a logged-in user and InitInfo; if getLoginUser() returns null this throws before any
    // callback runs.
    map.put("uid", SdkController.getLoginUser().getUid());
    map.put("cp_order_id", payInfo.getOrder());
    // post later overwrites "aid" with the same InitInfo value.
    map.put("aid", SdkController.getInitInfo().getAid());
    map.put("roleid", payInfo.getRoleid());
    map.put("rolename", payInfo.getRolename());
    map.put("serverid", payInfo.getServerid());
    map.put("money", payInfo.getMoney());
    map.put("productid", payInfo.getWaresid());
    HttpRequestManager.getInstance().post(SdkController.getPayUrl() + "/api/getPayOrder?", map, callback);
  }


  public static <T> void getPayUrl(String orderId, String payType, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("order_id", orderId);
    map.put("pay_type", payType);
    HttpRequestManager.getInstance().post(SdkController.getPayUrl() + "/api/getPayUrl?", map, callback);
  }

  public static <T> void queryPayResult(String uid, String orderId, PCallBack<T> callback) {
    Map<String, String> map = new HashMap<>();
    map.put("order_id", orderId);
    map.put("uid", uid);
    // "json" is fixed at "1" on every query.
    map.put("json", "1");
    HttpRequestManager.getInstance().post(SdkController.getPayUrl() + "/api/queryPayResult?", map, callback);
  }


  public static <T> void getAllUser(String is_mobile, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("is_mobile", is_mobile);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getAllUser?", map, callback);
  }


  public static <T> void sendMobileCode(String mobile, String sendType, PCallBack<T> callback) {
    Map map = new HashMap();
    map.put("mobile", mobile);
    map.put("sendtype", sendType);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/sendmobilecode?", map, callback);
  }


  public static <T> void phoneLogin(String account, String code, PCallBack<T> callback) {

    Map map = new HashMap();

    map.put("account", account);
    map.put("code", code);

    HttpRequestManager.getInstance().postSigned(SdkController.getLoginUrl(), "/api/phoneLogin2?", map, callback);
  }

  public static <T> void getNoticeAndDialog(PCallBack<T> callback) {

    HashMap map = new HashMap();
    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/noticeAndDialog?", map, callback);
  }

  public static <T> void getMobilePhone(String account, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("account", account);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getMobilePhone?", map, callback);
  }


  public static <T> void getCpaDown(String versionCode, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("version_code", versionCode);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getCpaDown?", map, callback);
  }

  public static <T> void getGuestStatus(PCallBack<T> callback) {

    HashMap map = new HashMap();
    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getGuestStatus?", map, callback);
  }

  public static <T> void getGuestAccount(PCallBack<T> callback) {

    HashMap map = new HashMap();
    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getGuestAccount?", map, callback);
  }

  public static <T> void getLoginSwitch(PCallBack<T> callback) {

    HashMap map = new HashMap();
    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/loginSwitch?", map, callback);
  }

  public static <T> void createChannelUser(String channelUid, String name, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("channelUid", channelUid);
    map.put("channelUserName", name);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/createChannelUser?", map, callback);
  }

  public static <T> void verifyIdcard(String uid, String name, String ID, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("uid", uid);
    map.put("realname", name);
    map.put("idcard", ID);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/verifyIdcard?", map, callback);
  }

  public static <T> void getInfantLimit(String uid, String lTime, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("uid", uid);
    map.put("ltime", lTime);

    // The only call to the FCM base URL, and its path has no "/api" prefix.
    HttpRequestManager.getInstance().post(SdkController.getFcmUrl() + "/infant?", map, callback);
  }

  public static <T> void getInfantInfo(String uid, String age, String audlt, PCallBack<T> callback) {

    Map map = new HashMap();
    map.put("uid", uid);
    map.put("age", age);
    map.put("audlt", audlt);

    HttpRequestManager.getInstance().post(SdkController.getLoginUrl() + "/api/getInfantInfo?", map, callback);
  }


  /**
   * Adds site, time, version and sign to params in place, then returns the encoded query. The sign
   * is the MD5 of site + time + key, e.g. site "s", time "1000" and key "k" hash the string
   * "s1000k". Without InitInfo nothing is added and the Bundle is encoded unchanged.
   */
  public static String buildSignedQuery(Bundle params) {
    InitInfo info = SdkController.getInitInfo();
    if (info != null) {
      String currTime = System.currentTimeMillis() / 1000 + "";
      params.putString("site", info.getSite());
      String endpointSign = WXMD5Utils.MD5(info.getSite() + currTime + info.getKey());
      params.putString("sign", endpointSign);
      params.putString("time", currTime);
      params.putString("version", "1.1");
    }
    return toQueryString(params);
  }


  /**
   * Each non-null entry becomes "&key=value" with the value URL-encoded, so any non-empty result
   * starts with "&". E.g. {a=1, b="x y"} gives "&a=1&b=x+y". Keys are not encoded, order follows
   * the Bundle's key set, null values are skipped, and a null Bundle gives "".
   */
  public static String toQueryString(Bundle params) {
    String ret = "";
    if (params == null) {
      return ret;
    }
    Object value;
    for (String key : params.keySet()) {
      value = params.get(key);
      if (value != null) {
        ret += "&" + key + "=" + URLEncoder.encode("" + value);
      }
    }
    return ret;
  }

}
