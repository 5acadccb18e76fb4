/*
 * Builds and sends the SDK's HTTP POST calls: session check, order creation, payment and order
 * status, channel queries, the delivery callback, and activation and login logs. Most calls start
 * from getBaseParams, a HashMap signed with an MD5 of site, time and key; the log calls use
 * getDeviceParams, a TreeMap signed over all its sorted entries by makeSign. Both builders and
 * makeSign read the shared WXControlCenter settings and current activity, and yield an empty map
 * or a hash over no data until settings load and an activity is set. Replies come back through
 * HttpTools callbacks and are mapped to listener calls with short fixed messages.
 */
package com.wx.platform.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;
import com.wx.common.tools.DeviceUtils2;
import com.wx.common.tools.HttpTools;
import com.wx.common.tools.LogTools;
import com.wx.common.tools.Md5Utils;
import com.wx.common.tools.ProgressDialogUtils;
import com.wx.payment.PayResultListener;
import com.wx.platform.plugin.MiitPlugin;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.callback.WXHttpCallBack;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.sign.WXSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkRequests {

    /**
     * 服务器验证sessionid与uid
     * @param uid 用户id
     * @param sessionid 用户session
     * @param data 请求数据
     */
    public static void verifySession(String uid, String sessionid, String data){
        // Unlike the other calls it builds its own params and sign through WXSign, and sends
        // nothing when settings have not loaded.
        WXSetting wxsetting = WXControlCenter.getInstance().getWxSetting();
        if(!wxsetting.isSuccessful())
            return;

        Map<String,String> params = new HashMap<String ,String>();
        // Time is in Unix seconds; the same value goes into the sign and the time field, so both
        // must come from this one variable.
        String time=String.valueOf(System.currentTimeMillis()/1000);
        String sign = WXSign.getSign(wxsetting.getString("houlang_site"), wxsetting.getString("houlang_key"),time);


        params.put("data",data);
        params.put("uid",uid);
        params.put("sessionid",sessionid);
        params.put("sign",sign);
        params.put("time",time);
        params.put("site",wxsetting.getString("houlang_site"));
        // Logs the full URL with query-style params before sending.
        logRequest( UrlConfig.baseUrl + "/api/verify_sessionid",params);
        HttpTools.doPostRequest(UrlConfig.baseUrl + "/api/verify_sessionid", params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                // The reply is only logged; no caller is notified.
                if(response.isSuccessful()){
                    LogTools.e("WXRequest","测试登录验证接口:" + response.getBody());
                }
            }
            @Override
            public void onError(Throwable e) {
                if(e!=null)
                    e.printStackTrace();
                e.printStackTrace();
            }
        });
    }

    /**
     * 通知服务器客户端支付成功
     * @param oid 订单id
     */
    public static void reportClientPaySuccess(String oid) {
        // Fire-and-forget report: the reply is ignored and errors are only printed.
        Map<String, String> params = getBaseParams();
        params.put("orderid", oid);
        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk/clientpaysuccess",params,new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
            }
            @Override
            public void onError(Throwable e) {
                if(e!=null)
                    e.printStackTrace();
                e.printStackTrace();
            }
        });

    }

    /**
     * 查询第三方渠道信息
     * @param params 请求参数
     * @param channelCallBackListener 回调监听
     */
    public static void queryChannelOther(final Activity activity, Map<String, String> params, final WXChannelCallBackListener
            channelCallBackListener) {
        
        // Caller params are copied over the base params, so a caller key such as time replaces the
        // base value.
        Map<String, String> mparams = getBaseParams();
        for (Map.Entry<String,String> entry : params.entrySet()) {
            mparams.put(entry.getKey(), entry.getValue());
        }
        // Every entry, base fields and sign included, is packed into one JSON object, and the map
        // is then cleared so the request carries a single data field holding that JSON text.
        // Example: {aid=1, x=2} is sent as data={"aid":"1","x":"2"}.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String,String> entrys : mparams.entrySet()) {
            try {
                jsonObject.put(entrys.getKey(), entrys.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mparams.clear();
        mparams.put("data", jsonObject.toString());
        // Success data and failure messages from WXHttpCallBack pass to the listener unchanged.
        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk_callback/getchannelother?", mparams, new WXHttpCallBack() {
            @Override
            public void onSuccess(Map<String, String> data) {
                channelCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                channelCallBackListener.onFailure(msg);
            }
        });
    }

    /**
     * 查询第三方渠道用户信息
     * @param params 请求参数
     * @param channelCallBackListener 回调监听
     */
    public static void queryChannelUserInfo(Map<String, String> params, final WXChannelCallBackListener
            channelCallBackListener) {
        // Same merge-then-wrap as queryChannelOther: caller keys win, and everything travels as
        // one JSON string in data.
        Map<String, String> mparams = getBaseParams();
        for (Map.Entry<String,String> entry : params.entrySet()) {
            mparams.put(entry.getKey(), entry.getValue());
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String,String> entrys : mparams.entrySet()) {
            try {
                jsonObject.put(entrys.getKey(), entrys.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mparams.clear();
        mparams.put("data", jsonObject.toString());

        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk_callback/getchanneluserinfo?", mparams, new WXHttpCallBack() {
            @Override
            public void onSuccess(Map<String, String> data) {
                channelCallBackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                channelCallBackListener.onFailure(msg);
            }
        });
    }

    /**
     * 服务器校验订单支付状态
     * @param orderid 订单id
     * @param callBackListener 回调监听
     */
    public static void checkOrder(String orderid, final WXChannelCallBackListener callBackListener) {
        Map<String, String> params = getBaseParams();
        params.put("orderid", orderid);
        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk/checkorder?", params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                // Only result 0 with data.status true counts as paid, and onSuccess gets null.
                // Example: {"result":0,"data":{"status":false}} gives 未支付或支付失败, result 1 gives
                // 请求失败, and a missing field throws JSONException, giving 解析异常.
                if (response.isSuccessful()) {
                    try {
                        JSONObject mDataObj = new JSONObject(response.getBody());
                        if (mDataObj.getInt("result") == 0) {
                            JSONObject dataJson = mDataObj.getJSONObject("data");
                            if (dataJson.getBoolean("status")) {
                                callBackListener.onSuccess(null);
                            } else {
                                callBackListener.onFailure("未支付或支付失败");
                            }
                        } else {
                            callBackListener.onFailure("请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackListener.onFailure("解析异常");
                    }
                } else {
                    callBackListener.onFailure("请求失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors map to 网络异常, separate from the 请求失败 sent for an unsuccessful
                // response.
                callBackListener.onFailure("网络异常");
            }
        });

    }

    /**
     * Sends the order and role fields from WXPayInfo plus uid and username; on success the
     * listener receives the pay methods listed in the reply.
     */
    public static void createOrder(String uid, String username, WXPayInfo wxPayInfo,final WXOrderCallBackListener listener) {
        final Map<String,String> params = getBaseParams();
        params.put("orderId", wxPayInfo.getOrderId());
        params.put("serverId", wxPayInfo.getServerId());
        params.put("extraInfo", wxPayInfo.getExtraInfo());
        params.put("roleId", wxPayInfo.getRoleId());
        params.put("roleName", wxPayInfo.getRoleName());
        params.put("grade", wxPayInfo.getRoleLevel());
        // Price and ratio are turned into text by string concatenation.
        params.put("amount", wxPayInfo.getPrice() + "");
        // The product description is sent three times, as subject, desc and productDesc.
        params.put("subject", wxPayInfo.getProductDesc());
        params.put("desc", wxPayInfo.getProductDesc());
        params.put("productDesc", wxPayInfo.getProductDesc());
        params.put("productName", wxPayInfo.getProductName());
        params.put("ratio", wxPayInfo.getRatio() + "");
        params.put("uid", uid);
        params.put("username", username);

        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk/createorder", params, new WXHttpCallBack() {
            @Override
            public void onSuccess(Map<String, String> map) {
                try {
                    List<PMDetail> pmDetails = new ArrayList<PMDetail>();
                    // The paytype value is JSON array text whose objects each carry paytype and
                    // desc; [{"paytype":"a","desc":"b"}] yields one PMDetail with paytype a and
                    // desc b, while a malformed array or a missing key ends in orderFailure with
                    // 解析异常.
                    String payTypes = map.get("paytype");
                    JSONArray jsonArray = new JSONArray(payTypes);
                    for (int j = 0 ; j < jsonArray.length();j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String payType = jsonObject.getString("paytype");
                        String desc = jsonObject.getString("desc");
                        PMDetail pmDetail = new PMDetail();
                        pmDetail.setDesc(desc);
                        pmDetail.setPaytype(payType);
                        pmDetails.add(pmDetail);
                    }
                    // Reached only after every entry parses, so the listener never sees a partial
                    // list.
                    listener.orderSuccess(pmDetails);
                } catch (JSONException e) {
                    listener.orderFailure("解析异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                listener.orderFailure(msg);
            }
        });
    }

    /**
     * Requests the pay order for one pay type and passes the order_id from the reply to the
     * listener.
     */
    public static void getPayOrder(Activity context, String oid, String paytype, final PayResultListener listener) {
        final Map<String,String> params = getBaseParams();
        params.put("orderId", oid);
        params.put("paytype",paytype);

        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk/getpayorder", params, new WXHttpCallBack() {
            @Override
            public void onSuccess(Map<String, String> data) {
                String o_id = data.get("order_id");
                listener.onSuccess(o_id);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 后台服务器检测订单状态
     * @param context activity上下文
     * @param orderId 订单id
     * @param listener 检测回调监听
     */
    public static void checkOrderWithDialog(Activity context, String orderId, final PayResultListener listener) {

        final Map<String, String> params = getBaseParams();
        params.put("orderId", orderId);

        // With a null context no request is sent and the listener is never called.
        if(context != null){
            // The dialog is dismissed on every path: in the finally block after parsing, before
            // the empty-body failure, and in onError.
            final ProgressDialog progressDialog = ProgressDialogUtils.showProgressDialog(context, "", "请求中");
            HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk/checkorder", params, new HttpCallBack() {

                @Override
                public void onComplete(Response response) {

                    // Only an empty body is rejected here; the response status is not checked.
                    if(!TextUtils.isEmpty( response.getBody() )) {
                        try {
                            JSONObject mDataObj = new JSONObject(response.getBody() );
                            // data is read before result, so a reply without a data object throws
                            // into the catch and reports 网络连接失败; on server-side failure the
                            // message passed on comes from data.msg.
                            JSONObject dataObj = mDataObj.getJSONObject("data");
                            if( mDataObj.getInt("result") == 0 ) {
                                // 成功的情况
                                if ( dataObj.getBoolean("status") ) {
                                    listener.onSuccess("success");
                                }
                                // 失败的情况
                                else {
                                    listener.onFailure(dataObj.getString("msg"));
                                }
                            } else {
                                listener.onFailure(dataObj.getString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure( "网络连接失败" );
                        } finally {
                            ProgressDialogUtils.dismissProgressDialog(progressDialog);
                        }
                    } else {
                        ProgressDialogUtils.dismissProgressDialog(progressDialog);
                        listener.onFailure("读取数据异常");
                    }
                }

                @Override
                public void onError(Throwable e) {

                    ProgressDialogUtils.dismissProgressDialog(progressDialog);
                    listener.onFailure("网络连接失败");
                }

            } );
        }
    }

    /**
     * 发货回调
     * @param data 请求数据
     * @param listener 回调监听
     */
    public static void reportPayBack(String data, final WXCommonListener<String> listener) {
        // Sends the given data together with the base params to the fixed payback path.
        Map<String, String> params = getBaseParams();
        params.put("data", data);
        HttpTools.doPostRequest(UrlConfig.baseUrl + "/sdk_callback/payback/111/1_2_2", params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                try {
                    if (response.isSuccessful() && !TextUtils.isEmpty( response.getBody() )) {

                        JSONObject mDataObject = new JSONObject(response.getBody());

                        // Only result 1 counts as failure; any other result is treated as success
                        // and passes data.msg on. Example: result 2 with msg ok calls
                        // onSuccess("ok").
                        int result = mDataObject.getInt("result");
                        final JSONObject dataOj = mDataObject.getJSONObject("data");

                        // 失败
                        if (result == 1) {
                            LogTools.e("WXRequest", "onCheckYYBRequest errorcode :" + dataOj.getInt("errorcode"));
                            LogTools.e("WXRequest", "onCheckYYBRequest msg :" + dataOj.getString("msg"));
                            listener.onFailure(dataOj.getString("msg"));
                        // 成功
                        } else {
                            final String msg = dataOj.getString("msg");
                            listener.onSuccess(msg);
                        }
                    } else {
                        // An unsuccessful status or an empty body gives 请求失败 without parsing.
                        listener.onFailure("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure("网络连接失败");
                if(e!=null)
                    e.printStackTrace();
            }
        });

    }


    public static void fetchDomainUrl(Activity activity, String url, DomainCallback listener) {

        // A fresh task per call, since one AsyncTask instance can run only once.
        new DomainUrlTask().fetch(activity, url, listener);
    }

    /*
     *
     * 激活日志
     *
     * */
    public static void reportActivation(){

        // Device params come in a TreeMap, so makeSign walks them in key order; sign is added
        // after hashing and is not part of its own input.
        final Map<String, String> params = getDeviceParams();
        params.put("sign", makeSign(params));
         HttpTools.doPostRequest(UrlConfig.logUrl + UrlConfig.activatePath, params, new HttpCallBack() {

            @Override
            public void onComplete(Response response) {

                try {
                    // The outcome is only logged; errorcode and msg are logged only when result is
                    // not 0.
                    if ( response.isSuccessful() && !TextUtils.isEmpty( response.getBody() ) ) {
                        JSONObject data = new JSONObject( response.getBody() );
                        if ( data.getInt("result") == 0 ) {
                            LogTools.e("Data", "激活日志报送成功");
                        }
                        else {
                            LogTools.e("Data", "激活日志报送失败");
                            data = data.getJSONObject("data");
                            LogTools.e("Data", data.getString("errorcode") );
                            LogTools.e("Data", data.getString("msg") );
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogTools.e("Data", "激活日志报送失败,解析异常");
                }
            }

            @Override
            public void onError(Throwable e) {

                LogTools.e("Data", "激活日志报送失败,网络错误");
            }

        } );

    }

    /*
    *
    * 登录日志
    *
    * */
    public static void reportLogin(SubmitData data){

        // Login fields are added before makeSign so the hash covers them; ext and ext_1 are signed
        // as empty strings.
        final Map<String, String> params = getDeviceParams();
        // 渠道用户ID
        params.put("uid", data.getSdkUid());
        // 渠道用户名称
        params.put("username", data.getSdkName());
        // 游戏的区服id
        params.put("sid", data.getZoneId());
        // 角色ID
        params.put("roleid", data.getRoleId());
        // 角色名称
        params.put("rolename", data.getRoleName());
        // 角色等级
        params.put("level", data.getRoleLevel());
        // 角色在线时长
        params.put("onlinetime", data.getOnLineTime());
        // 扩展参数
        params.put("ext", "");
        // 扩展参数
        params.put("ext_1", "");

        // Signing must stay the last put: any field added after it is sent but not covered by the
        // hash.
        params.put("sign", makeSign(params));

        HttpTools.doPostRequest(UrlConfig.logUrl + UrlConfig.loginPath, params, new HttpCallBack() {

            @Override
            public void onComplete(Response response) {

                try {
                    if ( response.isSuccessful() && !TextUtils.isEmpty( response.getBody() ) ) {
                        JSONObject data = new JSONObject( response.getBody() );
                        if ( data.getInt("result") == 0 ) {
                            LogTools.e("Data", "登录日志报送成功");
                        }
                        else {
                            LogTools.e("Data", "登录日志报送失败");
                            data = data.getJSONObject("data");
                            LogTools.e("Data", data.getString("errorcode") );
                            LogTools.e("Data", data.getString("msg") );
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogTools.e("Data", "登录日志报送失败,解析异常");
                }

            }

            @Override
            public void onError(Throwable e) {

                LogTools.e("Data", "登录日志报送失败,网络错误");
            }

        } );
    }



    /**
     * 获取公共的请求参数
     */
    private static Map<String, String> getBaseParams() {
        // Returns an empty map when settings have not loaded or no activity is current; callers
        // still add their own fields and send.
        WXSetting wxsetting = WXControlCenter.getInstance().getWxSetting();
        Map<String,String> params = new HashMap<String, String> ();
        Activity activity =  WXControlCenter.currentActivity;    //获取activity对象
        if (!wxsetting.isSuccessful() || activity == null) {
            return params;
        }

        String channel = wxsetting.getString("channel");
        // An empty channel falls back to the fixed value 116.
        if(TextUtils.isEmpty(channel))
            channel = "116";

        params.put("aid",wxsetting.getString("houlang_aid"));
        // The channel value is sent under both channelid and channel.
        params.put("channelid", channel);
        params.put("channel", channel);
        params.put("version","1.1");
        long mTime = System.currentTimeMillis()/1000;
        params.put("site",wxsetting.getString("houlang_site"));
        // Sign is the MD5 of site, time and key joined without separators; with site s, time 100
        // and key k the input is s100k.
        String sign = Md5Utils.md5(wxsetting.getString("houlang_site") + mTime + wxsetting.getString("houlang_key"));
        params.put("sign", sign);
        params.put("time",mTime + "");
        params.put("oaid", MiitPlugin.getInstance().getOaid());

        return params;
    }


    /**
     * Same readiness check as getBaseParams, but a TreeMap keeps entries sorted by key, so
     * makeSign hashes the same fields in the same order each time.
     */
    private static Map<String, String> getDeviceParams() {

        WXSetting wxsetting = WXControlCenter.getInstance().getWxSetting();
        Activity activity =  WXControlCenter.currentActivity;    //获取activity对象
        Map<String,String> params = new TreeMap<String, String> ();
        if (!wxsetting.isSuccessful() || activity == null) {
            return params;
        }

        long mTime = System.currentTimeMillis()/1000;

        params.put("aid",wxsetting.getString("houlang_aid"));
        params.put("version","1.1" );
        params.put("site",wxsetting.getString("houlang_site"));
        params.put("time",mTime + "");
        //所有设备都需要的
        params.put("mac", DeviceUtils2.getEthernetMac());
        params.put("device", DeviceUtils2.getDeviceId(activity));
        params.put("gameversion", DeviceUtils2.getAppVersion(activity));
        params.put("modeltype", DeviceUtils2.getOsName());

        params.put("device_fr",DeviceUtils2.getSdkVersion());
        params.put("device_model", DeviceUtils2.getModel());
        params.put("device_resolution",DeviceUtils2.getScreenResolution(activity));
        params.put("device_version",DeviceUtils2.getOsVersion());
        params.put("device_net",DeviceUtils2.getNetworkType(activity));
        params.put("oaid", MiitPlugin.getInstance().getOaid());

        return params;
    }

    /**
     * Hash input is site, then key=value pairs joined by & in the map's iteration order, then key.
     * Example: site s, entries a=1 and b=2, key k give sa=1&b=2k.
     */
    private static String makeSign(Map<String,String> data) {

        WXSetting wxsetting = WXControlCenter.getInstance().getWxSetting();
        Activity activity =  WXControlCenter.currentActivity;    //获取activity对象

        StringBuffer text = new StringBuffer();
        // When not ready nothing is appended, so the hash covers empty text.
        if (!wxsetting.isSuccessful() || activity == null) {
            return Md5Utils.md5(text.toString().trim());
        }
        text.append(wxsetting.getString("houlang_site"));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            text.append(entry.getKey());
            text.append("=");
            text.append(entry.getValue());
            text.append("&");
        }

        // Removes the trailing &; with at least one entry this is the & after the last pair.
        text.deleteCharAt(text.length() -1) ;
        text.append(wxsetting.getString("houlang_key")  );

        return Md5Utils.md5(text.toString().trim());
    }

    /**
     * Builds &k=v for each entry and drops the first &; params must be non-empty, since
     * substring(1) on empty text throws.
     */
    private static void logRequest(String url, Map<String,String> params){
        String content = "";
        for (String key : params.keySet()){
            content += "&" + key + "=" + params.get(key);
        }
        LogTools.e("HttpTool",url+"?" + content.substring(1));
    }

}
