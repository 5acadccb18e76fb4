/*
 * Offers three fire-and-forget calls, form POST, JSON POST and GET, each of which builds an
 * HttpRequest, starts it with execute and leaves the result to the callback. Map entries with an
 * empty or null key are skipped; values go to addParam unchanged.
 */
package com.wx.common.tools;

import android.text.TextUtils;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.HttpMethod;
import com.wx.common.http.HttpRequest;

import java.util.Map;

/**
 * 网络请求工具类
 */


public class HttpTools {

    /**
     * Post请求
     *
     * @param url      请求资源地址
     * @param map      请求参数
     * @param callBack 回调接口
     */
    public static void doPostRequest(String url, Map<String, String> map, HttpCallBack callBack) {
        HttpRequest.Builder builder = new HttpRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(url);
        if (map != null) {
            // Parameters follow the map's own iteration order.
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key))
                    builder.addParam(key, map.get(key));
            }
        }
        HttpRequest.create(builder, callBack).execute();
    }


    /**
     * The JSON goes in the body, sent with a JSON content type.
     */
    public static void doPostJsonRequest(String url, String json, HttpCallBack callBack) {
        HttpRequest.Builder builder = new HttpRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(url)
                .setBody(json);
        // With no params set, only the body is written.
        HttpRequest.create(builder, callBack).execute();
    }

    /**
     * Get请求
     *
     * @param url      请求资源地址
     * @param map      请求参数
     * @param callBack 回调接口
     */
    public static void doGetRequest(String url, Map<String, String> map, HttpCallBack callBack) {
        HttpRequest.Builder builder = new HttpRequest.Builder()
                .setMethod(HttpMethod.GET)
                .setUrl(url);
        if (map != null) {
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key))
                    builder.addParam(key, map.get(key));
            }
        }
        // For GET, the parameters end up in the query string.
        HttpRequest.create(builder, callBack).execute();
    }


    /**
     * 打印日志
     *
     * @param url 请求地址
     * @param map 请求参数
     */
    private static void printLog(String url, Map<String, String> map) {
        String val = "";
        // The map must be non-empty: each entry adds a leading '&', which substring(1) removes,
        // e.g. {a=1} gives "a=1"; on an empty map, substring(1) of "" throws.
        for (String key : map.keySet()) {
            val += "&" + key + "=" + map.get(key);
        }
        LogTools.e("HttpTool", "http:" + url + "?" + val.substring(1));
    }
}
