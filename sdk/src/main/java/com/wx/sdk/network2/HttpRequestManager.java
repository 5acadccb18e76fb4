/*
 * Sends form-encoded POST requests to the SDK's servers with OkHttp and delivers each parsed reply
 * to a PCallBack on the main thread. A public entry point (post or postSigned) first writes device
 * and app fields plus a signature into the caller's map. It then builds the request and hands it
 * to enqueueRequest. The reply is read on an OkHttp worker thread and checked for the server's
 * "result" flag. Its "data" member is converted with Gson into the callback's mType, and every
 * outcome is posted to one main-thread Handler, so callbacks run in the order they were posted.
 */
package com.wx.sdk.network2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.InitInfo;
import com.wx.sdk.utils.AESUtils;
import com.wx.sdk.utils.DeviceUtils;
import com.wx.sdk.utils.WXMD5Utils;
import com.wx.sign.WXSign;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpRequestManager {

  public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=utf-8");
  private static HttpRequestManager instance;
  private static OkHttpClient httpClient;
  private Handler mainHandler;
  private Gson gson;

  private HttpRequestManager() {
    // The builder keeps the default client's settings and adds a 30 s connect timeout and 20 s
    // read and write timeouts; a call that exceeds them ends in onFailure with an IOException.
    httpClient = new OkHttpClient();
    httpClient = httpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    gson = new Gson();
    // Bound to the main Looper, so every notify* method delivers its callback on the UI thread
    // whichever OkHttp thread received the reply.
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static HttpRequestManager getInstance() {
    if (instance == null) {
      synchronized (HttpRequestManager.class) {
        if (instance == null) {
          instance = new HttpRequestManager();
        }
      }
    }
    return instance;
  }


  /**
   * onRequestBefore runs on the calling thread before the call is queued; everything later arrives
   * through mainHandler. After a 2xx reply, one of onSuccess, onFailure or onError is posted, then
   * onComplete. When isDecrypt is set, the body is AES-decrypted with key before parsing.
   */
  private <T> void enqueueRequest(final Request request, final PCallBack<T> callback, final boolean isDecrypt, final String key) {
    callback.onRequestBefore();
    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
          try {
            // string() reads the whole body and closes it, so this path needs no separate close.
            String responseStr = response.body().string();
            if (isDecrypt) {
              responseStr = AESUtils.decryptData(responseStr, key);
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            // A "result" of 1 maps the whole reply to HttpStatus for onFailure; a reply with no
            // "result" throws here and ends in onError.
            if (1 == jsonObject.getInt("result")) {
              notifyFailure(gson.fromJson(responseStr, HttpStatus.class), callback);
            } else {
              // The tokenizer peeks at the text of "data" to choose between array and object. A
              // scalar "data" matches neither branch, so onSuccess receives null. A missing "data"
              // makes getString throw, so onError runs instead.
              Object dataValue = new JSONTokener(jsonObject.getString("data")).nextValue();
              T data = null;
              if (dataValue instanceof JSONArray) {
                data = gson.fromJson(jsonObject.getJSONArray("data").toString(), callback.mType);
              } else if (dataValue instanceof JSONObject) {
                data = gson.fromJson(jsonObject.getJSONObject("data").toString(), callback.mType);
              }
              notifySuccess(data,callback);
            }
          } catch (Exception e) {
            e.printStackTrace();
            notifyError(call.request(), callback, e);
          } finally {
            // Posted after whichever result callback was posted above; the Handler runs posts in
            // order, so onComplete always comes last.
            notifyComplete(callback);
          }
        } else {
          // A non-2xx reply is closed unread and reported as an IOException naming the code, e.g.
          // "HTTP 404".
          response.close();
          notifyError(call.request(), callback, new IOException("HTTP " + response.code()));
          notifyComplete(callback);
        }

      }

      @Override
      public void onFailure(Call call, final IOException e) {
        // 请求失败时调用
        notifyError(call.request(), callback, e);
        notifyComplete(callback);
      }
    });
  }

  private <T> void notifyComplete(final PCallBack<T> callback) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onComplete();
      }
    });

  }


  private <T> void notifySuccess(final T data, final PCallBack<T> callback) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(data);
      }
    });

  }


  private <T> void notifyError(final Request request, final PCallBack<T> callback, final Exception e) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onError(request, e);
      }
    });

  }

  private <T> void notifyFailure(final HttpStatus status, final PCallBack<T> callback) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        callback.onFailure(status);
      }
    });
  }

  /**
   * Sends a plain form POST with the common parameters added. The caller's map is changed in place
   * and must be mutable. A build error triggers onError, then onComplete; onRequestBefore never
   * runs then.
   */
  public <T> void post(String url, Map<String, String> param, PCallBack<T> callBack) {
    try {

      Request request = buildRequest(url, addCommonParams(param), HttpMethod.POST);
      enqueueRequest(request, callBack, false, null);
    } catch (Exception e) {
      e.printStackTrace();
        // The request was never built, so onError receives a null Request.
        notifyError(null, callBack, e);
        notifyComplete(callBack);
    }
  }

  /**
   * Only POST carries params; a GET request drops them and sends just the url.
   */
  private Request buildRequest(String url, Map<String, String> params, HttpMethod method) {
    Request.Builder builder = new Request.Builder();
    if (method == HttpMethod.GET) {
      builder.get();
    } else if (method == HttpMethod.POST) {
      RequestBody body = buildFormBody(params);
      builder.post(body);
    }
    builder.url(url);
    return builder.build();
  }

  private RequestBody buildFormBody(Map<String, String> params) {
    FormBody.Builder builder = new FormBody.Builder();
    if (params != null && params.size() > 0) {
      for (String key : params.keySet()) {
          // The "" concatenation turns a null value into the text "null"; a null or empty map
          // yields an empty form body.
          builder.add("" + key, "" + params.get(key));
      }
    }
    return builder.build();
  }

  /**
   * Same callback contract as post, but the fields are signed by addSignParams. The request goes
   * to baseUrl + funcname, so funcname holds the path including any trailing "?".
   */
  public <T> void postSigned(final String baseUrl, String funcname, Map<String, String> param, final PCallBack<T> callBack) {
    try {
      Request request = buildRequest(baseUrl + funcname, addSignParams(param), HttpMethod.POST);
      enqueueRequest(request, callBack, false, funcname);
    } catch (Exception e) {
      e.printStackTrace();
        notifyError(null, callBack, e);
        notifyComplete(callBack);
    }
  }

  /**
   * Adds device, channel and certificate fields to the caller's map, then signs every entry, the
   * caller's own fields included. "sign" is put last, so it is not part of its own signature.
   */
  private Map<String, String> addSignParams(Map<String, String> param) {

    InitInfo info = SdkController.getInitInfo();
    String time = String.valueOf(System.currentTimeMillis() / 1000);
    String deviceId = DeviceUtils.getDeviceId(SdkController.getActivity());
    param.put("openuidi", deviceId);
    param.put("time", time);
    param.put("site", info.getSite());
    param.put("udid", deviceId);
    param.put("version", "1.1");
    param.put("adid", new DeviceUtils().new DeviceUuidFactory(SdkController.getActivity()).getDeviceUuid());
    param.put("aid", info.getAid());
    param.put("channelid", info.getChannelId());
    param.put("device_type", DeviceUtils.getModel());
    param.put("mac", DeviceUtils.getMacAddressFromNetworkInterface());

    String appSignature = getAppSignature();
    Log.e("sign2", appSignature);

    // MD5 hex of the APK signing certificate, or an empty string if the package lookup failed.
    param.put("fkc", appSignature);


    // 按WXSign提供的分隔符拼接所有参数，去掉末尾的分隔符后签名
    String signSource = "";
    String strParams = "";
    if (param != null && param.size() > 0) {

      // Pairs follow the map's iteration order, which for a HashMap is not insertion order, and
      // the signature depends on that order. E.g. {a=1, b=2} becomes a + mask + 1 + seed + b +
      // mask + 2 + seed before the trailing seed is cut.
      for (String s : param.keySet()) {
        signSource = signSource + s + WXSign.getMaskPattern() + param.get(s) + WXSign.getSignSeed();
        strParams = strParams + s + "=" + param.get(s) + "&";
      }
      // Cuts off the trailing pair separator. This relies on getSignSeedLength matching the
      // separator appended in the loop.
      signSource = signSource.substring(0, signSource.length() - WXSign.getSignSeedLength());

    }


    // Signed with the InitInfo key; InitInfo must be set before any request, or info.getSite above
    // throws.
    String sign = WXSign.getSign3(signSource, info.getKey());

    param.put("sign", sign);


    return param;
  }

  /**
   * Yields 32 lowercase hex characters for MD5's 16-byte digest, or an empty string if MD5 is
   * unavailable.
   */
  public static String md5Hex(byte[] data) {
    StringBuffer md5StrBuff = new StringBuffer();
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      messageDigest.update(data);
      byte[] byteArray = messageDigest.digest();
      // 由于byte是有符号类型数据，与0xFF转为无符号，再toHexString()处理
      for (int i = 0; i < byteArray.length; i++) {
        // toHexString drops leading zeros, so the byte 0x0A gives "a" and is padded to "0a", while
        // 0xFF gives "ff" as is.
        if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
          md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
        } else {
          md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return md5StrBuff.toString();
  }

  public String getAppSignature() {
    //将签名转换为字符串
    PackageInfo packageInfo;
    String str = "";
    try {
      // Hashes only the first signing certificate and needs SdkController.getActivity() to be
      // non-null.
      packageInfo = SdkController.getActivity().getPackageManager().getPackageInfo(SdkController.getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
      //将签名转换为字节数组流
      byte[] cert = packageInfo.signatures[0].toByteArray();
      //将字节数组做MD5并转换为16进制字符串
      str = md5Hex(cert);

    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }


    return str;
  }


  private Request buildEncryptedRequest(String baseUrl, String
          funcname, Map<String, String> param, HttpMethod method) {

    Request.Builder builder = new Request.Builder();
    String data = "";
    String strParams = "";
    if (method == HttpMethod.GET) {
      builder.get();
    } else if (method == HttpMethod.POST) {
      RequestBody body = buildFormBody(param);

      strParams = strParams + "{";
      for (String s : param.keySet()) {
        strParams = strParams + "\"" + s + "\":\"" + param.get(s) + "\"";

        strParams = strParams + ",";
      }
      strParams = strParams.substring(0, strParams.length() - 1);
      strParams = strParams + "}";

      builder.post(body);
    }

    data = AESUtils.encryptData(strParams, WXMD5Utils.MD5(funcname.substring(0, funcname.length() - 1)));

    return buildJsonRequest(baseUrl + funcname, "", data);
  }

  private Request buildJsonRequest(String baseUrl, String s, String data) {
    RequestBody body = RequestBody.create(MEDIA_TYPE_TEXT, data);

    return new Request.Builder()
            .url(baseUrl)
            .post(body)
            .build();
  }

  /**
   * Overwrites any caller values under the same names. The sign covers only site, key and time, so
   * the caller's own fields are not signed.
   */
  private Map<String, String> addCommonParams(Map<String, String> param) {


    InitInfo info = SdkController.getInitInfo();

    String time = String.valueOf(System.currentTimeMillis() / 1000);
    // Computed before the fields are put; it depends only on site, key and the seconds timestamp.
    String sign = WXSign.getSign(info.getSite(), info.getKey(), time);

    String deviceId = DeviceUtils.getDeviceId(SdkController.getActivity());
    param.put("site", info.getSite());
    param.put("channelid", info.getChannelId());
    param.put("sign", sign);
    param.put("version", "1.1");
    param.put("aid", info.getAid());
    param.put("time", time);

    param.put("mac", DeviceUtils.getMacAddressFromNetworkInterface());
    param.put("udid", deviceId);
    param.put("openuidi", deviceId);
    param.put("device_type", DeviceUtils.getModel());
    param.put("adid", new DeviceUtils().new DeviceUuidFactory(SdkController.getActivity()).getDeviceUuid());

    return param;
  }

  enum HttpMethod {
    GET, POST
  }


}
