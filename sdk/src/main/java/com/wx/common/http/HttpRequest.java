/*
 * Builds and sends one HTTP GET or POST over HttpURLConnection and turns the reply into a
 * Response. A Builder collects the URL, method and URL-encoded parameters; the constructor copies
 * them and sets default headers, and create attaches the callback. send does the work on the
 * calling thread: it opens and configures the connection, writes form parameters and body for POST
 * or appends parameters to the URL for GET, then reads the status and body and disconnects. The
 * connection field is shared by the connect, write, header and read steps, so one instance runs
 * one exchange at a time; execute hands the request to an HttpTask so send runs in the background.
 */
package com.wx.common.http;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求类
 */
public class HttpRequest {

    //请求地址
    private String url = "";
    //请求参数
    private List<String> params = null;
    //请求Json数据
    private String body = "";
    //请求头
    private List<String> headers = new ArrayList<String>();
    //请求方法
    private HttpMethod method;
    //连接超时时间
    private int connectTimeout;
    //读取超时时间
    private int readTimeout;
    private boolean doInput;
    private boolean doOutput;
    //缓存
    private boolean useCaches;
    //当前连接，用于关闭连接
    private HttpURLConnection connection = null;
    //回调接口
    private HttpCallBack callback = null;
    /**
     * 字符编码格式
     */
    private String charset;
    /**
     * headers is a flat list of alternating names and values, read in pairs by applyHeaders. The
     * content type is JSON when the builder has a non-null body and form-encoded otherwise. A
     * non-empty builder header list replaces all of these defaults rather than adding to them.
     */
    public HttpRequest(Builder builder) {
        headers.add("Content-type");
        headers.add(builder.body != null ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded;charset=utf-8");
        headers.add("connection");
        headers.add("colse");
        headers.add("Accept-Charset");
        headers.add("utf-8");
        headers.add("contentType");
        headers.add("utf-8");
        this.url = builder.url;
        this.params = builder.params;
        this.body = builder.body;
        this.method = builder.method;
        this.charset = builder.charset;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.doInput = builder.doInput;
        this.doOutput = builder.doOutput;
        this.useCaches = builder.useCaches;
        if (builder.headers != null && builder.headers.size() > 0)
            this.headers = builder.headers;
    }

    /**
     * The callback is used only by execute; send returns its result directly.
     */
    public static HttpRequest create(Builder builder, HttpCallBack callback) {
        HttpRequest request = new HttpRequest(builder);
        request.callback = callback;
        return request;
    }

    /**
     * 异步发送Post||Get 请求
     */
    public void execute() {
        // The task calls send on a background thread and passes the Response or the error to the
        // callback on the main thread.
        new HttpTask(this, connection, callback).execute();
    }

    /**
     * 同步发送Post||Get 请求
     */
    public Response send() throws Exception {
        // Any method other than POST, here GET, goes through connectGet.
        if (method == HttpMethod.POST) {
            connectPost();
        } else {
            connectGet();
        }
        // readResponse also disconnects; connection is non-null once either connect method has
        // returned without throwing.
        return connection != null ? readResponse(connection) : null;
    }

    /**
     * Get请求
     */
    private void connectGet() throws Exception {
        // For GET the parameters travel in the query string, so the URL is rebuilt from params
        // before opening.
        URL completeUrl = new URL(buildUrlWithParams(url));
        connection = (HttpURLConnection) completeUrl.openConnection();
        connection.setRequestMethod(String.valueOf(method));
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(doInput);
        // Output stays off: with it on, a GET is sent as a POST.
        connection.setDoOutput(false);
        connection.setUseCaches(useCaches);
        // Headers must be set before connect, because HttpURLConnection rejects request properties
        // once connected.
        applyHeaders();
        connection.connect();
    }


    /**
     * Post请求
     */
    private void connectPost() throws Exception {
        URL postUrl = new URL(url);
        connection = (HttpURLConnection) postUrl.openConnection();
        connection.setRequestMethod(String.valueOf(method));
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(doInput);
        connection.setDoOutput(doOutput);
        connection.setUseCaches(useCaches);
        applyHeaders();
        connection.connect();
        // The body is written after connect; the exchange completes when readResponse asks for the
        // status code.
        writePostData();
    }

    private void writePostData() throws Exception {
        writeParams();
        writeBody();
    }

    /**
     * Builds a form body from the name/value pairs, e.g. params [a, 1, b, 2] gives "a=1&b=2" once
     * the trailing '&' is removed. The pairs were URL-encoded when added, so here they are only
     * turned into bytes in charset. When both params and a body are set, the body bytes follow
     * directly after these.
     */
    private void writeParams() throws Exception {
        // Post 请求
        if (params != null && params.size() > 0) {
            StringBuilder postData = new StringBuilder();
            // Even index is a name and the next index its value; addParam always adds two entries,
            // so the list length is even.
            for (int i = 0; i < params.size(); i += 2) {
                postData.append(params.get(i)).append("=");
                postData.append(params.get(i + 1)).append("&");
            }
            postData.deleteCharAt(postData.length() - 1);
            if (connection != null)
                connection.getOutputStream().write(postData.toString().getBytes(charset));
        }
    }

    private void writeBody() throws IOException {

        // Post 请求时json数据不为空
        if (connection != null && body != null && !body.isEmpty()) {
            connection.getOutputStream().write(body.getBytes(charset));
        }
    }

    private void applyHeaders() {
        if (connection != null && headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i += 2) {
                connection.setRequestProperty(headers.get(i), headers.get(i + 1));
            }
        }
    }

    /**
     * 拼接Get请求地址
     */
    private String buildUrlWithParams(String url) throws Exception {
        // A '?' is always appended and the last character then removed: url "x" with params [a, 1]
        // gives "x?a=1&" and then "x?a=1", while with no params only the '?' is dropped and the
        // URL is unchanged.
        StringBuilder paramsUrl = new StringBuilder();
        paramsUrl.append(url).append("?");
        if (params != null && params.size() > 0) {
            for (int i = 0; i < params.size(); i += 2) {
                paramsUrl.append(params.get(i));
                paramsUrl.append("=");
                paramsUrl.append(params.get(i + 1));
                paramsUrl.append("&");
            }
        }
        paramsUrl.deleteCharAt(paramsUrl.length() - 1);
        return paramsUrl.toString();
    }

    /**
     * getInputStream throws an IOException for 4xx and 5xx replies, so such a reply reaches the
     * caller as an exception, not as a Response.
     */
    private Response readResponse(HttpURLConnection connection) throws IOException {
        Response response = new Response.Builder()
                .setCode(connection.getResponseCode())
                .setContentLength(connection.getContentLength())
                .setBody(readStream(connection.getInputStream()))
                .setContentType(connection.getContentType())
                .setMethod(connection.getRequestMethod())
                .setMessage(connection.getResponseMessage())
                .build();

        connection.disconnect();
        return response;
    }

    private String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        try {
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // newlines; the reader uses the platform default charset, not the request charset.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging so that send fails and HttpTask reports the
            // error.
            throw e;
        }
        return sb.toString();
    }

    /**
     * Defaults are POST, utf-8, 15000 ms for both timeouts, input and output enabled, and caching
     * off. url has no default, so setUrl must be called; a null url fails when the URL is parsed.
     */
    public static class Builder {
        private String url;
        private List<String> params = new ArrayList<String>();
        private List<String> headers = new ArrayList<String>();
        private String body = null;
        private HttpMethod method = HttpMethod.POST;
        private String charset = "utf-8";
        private int connectTimeout = 15 * 1000;
        private int readTimeout = 15 * 1000;
        private boolean doInput = true;
        private boolean doOutput = true;
        private boolean useCaches = false;

        public Builder setUrl(String url) {

            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("url can not be null or empty");
            }
            this.url = url;
            return this;
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        /**
         * Key and value are URL-encoded with charset when added, e.g. "a b" becomes "a+b". An
         * empty or null value is stored as is, and a null value is later written out as the text
         * "null" by StringBuilder.
         */
        public Builder addParam(String key, String value) {
            try {
                params.add(URLEncoder.encode(key, charset));
                params.add(!TextUtils.isEmpty(value) ? URLEncoder.encode(value, charset) : value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Any non-null body, even an empty one, switches the default content type to JSON in the
         * constructor, while writeBody skips an empty body.
         */
        public Builder setBody(String body) {
            this.body = body;
            return this;
        }
    }
}
