/*
 * Holds the result of an HTTP call, filled through the nested Builder and read back through
 * isSuccessful and getBody. The constructor copies every Builder field once, so later Builder
 * changes do not reach a built Response.
 */
package com.wx.common.http;

/**
 * Http请求的结果
 */
public class Response {

    private int code;
    private int contentLength;
    private String body;
    private String contentType;
    private String method;
    private String message;

    private Response(Builder builder) {
        this.code = builder.code;
        this.contentLength = builder.contentLength;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.method = builder.method;
        this.message = builder.message;
    }

    /**
     * 响应码在 [200, 300) 之间即为成功
     */
    public boolean isSuccessful() {
        // For example, 204 succeeds while 199 and 300 fail. A code that was never set is 0 and
        // counts as failure.
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }

    /**
     * Response 的构造器
     */
    public static class Builder {
        /**
         * Any field left unset reaches the Response as 0 or null.
         */
        private int code;
        private int contentLength;
        private String body;
        private String contentType;
        private String method;
        private String message;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setContentLength(int contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call makes a new Response from the current values, so one Builder can produce
         * several.
         */
        public Response build() {
            return new Response(this);
        }
    }
}
