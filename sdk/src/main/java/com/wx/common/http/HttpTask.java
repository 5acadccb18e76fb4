/*
 * Runs one HttpRequest.send off the main thread and reports the outcome to an HttpCallBack on the
 * main thread. doInBackground keeps any exception from send in a field, and onPostExecute, which
 * AsyncTask runs after the background work, reads it to choose between onComplete and onError.
 */
package com.wx.common.http;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

/**
 * 封装网络请求的异步类
 */
public class HttpTask extends AsyncTask<Void, Void, Response> {

    private HttpCallBack callback;
    private Exception exception;
    private HttpURLConnection connection;
    private HttpRequest request;

    public HttpTask(HttpRequest request, HttpURLConnection connection, HttpCallBack callback) {
        this.request = request;
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    protected Response doInBackground(Void... voids) {
        return fetchResponse(voids);
    }

    /**
     * 发送网络请求，同时增加异常处理逻辑
     */
    protected Response fetchResponse(Void... voids) {
        try {
            if (request != null) {
                return request.send();
            }
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            e.printStackTrace();
            exception = e;
        }
        // A null request or a caught failure yields null, which sends deliverResult down the error
        // path.
        return null;
    }

    @Override
    protected void onPostExecute(Response response) {
        deliverResult(response);
    }

    /**
     * 分送执行结果（成功||失败）。
     */
    protected void deliverResult(Response response) {
        super.onPostExecute(response);
        if (response == null) {
            if (callback != null) {
                if (exception != null) {
                    callback.onError(exception);
                } else {
                    // A null response with no stored exception happens only when request was null,
                    // so a generic error is reported.
                    callback.onError(new Exception("UnKnown Exception"));
                }
            }
        } else {
            if (callback != null) {
                callback.onComplete(response);
            }
        }
    }

}
