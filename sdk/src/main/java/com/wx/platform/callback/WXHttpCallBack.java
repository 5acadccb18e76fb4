/*
 * Adapts the generic HttpCallBack to two outcomes. A response whose JSON body has result 0 and a
 * non-empty data object becomes a flat string map for onSuccess. Every other path, including
 * transport errors and any thrown exception, ends in onFailure with a short Chinese message.
 */
package com.wx.platform.callback;

import android.text.TextUtils;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;
import com.wx.common.tools.LogTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * http 请求返回
 */
public abstract class WXHttpCallBack implements HttpCallBack {
    private static final String TAG = "HTTP";

    public WXHttpCallBack() {

    }

    @Override
    public void onComplete(Response response) {
        // The catch also covers exceptions thrown by the subclass's own onSuccess, so a throwing
        // onSuccess is followed by onFailure with the unknown-error message.
        try {
            if (response.isSuccessful()) {
                if (!TextUtils.isEmpty(response.getBody())) {
                    // Expected shape, e.g. {"result":0,"data":{"uid":"42","vip":1}}, which yields
                    // the map {uid=42, vip=1}.
                    JSONObject result = new JSONObject(response.getBody());
                    // data is read before result is checked, so a body without a data object falls
                    // into the catch even when result is non-zero.
                    JSONObject data = result.getJSONObject("data");
                    int code = result.getInt("result");
                    if (code == 0) {
                        Map<String, String> dataMap = new HashMap<>();
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String jsonKey = keys.next();
                            // getString turns numbers and booleans into text, so each map value is
                            // a String.
                            String value = data.getString(jsonKey);
                            dataMap.put(jsonKey, value);
                        }
                        // A result of 0 with an empty data object is still reported as a failure.
                        if (dataMap.size() > 0) {
                            onSuccess(dataMap);
                        } else {
                            onFailure("数据解析异常");
                        }
                    } else {
                        //失败，获取失败错误码和错误信息
                        LogTools.e(TAG, "Request errorcode :" + data.getString("errorcode"));
                        // If data lacks errorcode, the lookup just above throws; the server's msg
                        // then never reaches onFailure, and the catch reports the unknown-error
                        // message instead.
                        LogTools.e(TAG, "Request msg :" + data.getString("msg"));
                        onFailure(data.getString("msg"));
                    }
                } else {
                    onFailure("读取数据异常");
                    LogTools.e(TAG, "Request msg : 读取数据异常,数据为空");
                }
            } else {
                onFailure("网络请求异常");
                LogTools.e(TAG, "Request msg : 数据解析异常");
            }
        } catch (Exception e) {
            onFailure("未知异常");
            LogTools.e(TAG, "Request msg : 未知异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is tolerated; onFailure still gets the connection-failure message.
        if (e != null)
            LogTools.e(TAG, "exception: " + e.getMessage());
        onFailure("网络连接失败");
    }

    public abstract void onSuccess(Map<String, String> content);


    public abstract void onFailure(String msg);
}
