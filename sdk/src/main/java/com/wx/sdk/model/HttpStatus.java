/*
 * Holds a failed server answer through getters only. An instance whose fields were never filled
 * reads result 0 and a null Data.
 */
package com.wx.sdk.model;

/**
 * 请求失败时服务器返回的整个结果：result 与 data
 */
public class HttpStatus {

    private int result;
    private Data data;

    public int getResult() {
        return result;
    }

    /**
     * Null when no data object was filled, so check it before reading its fields.
     */
    public Data getData() {
        return data;
    }

    /**
     * 失败信息：提示文字、是否弹窗显示、错误码与实名标记
     */
    public static class Data {
        private String msg;
        private boolean longmsg;
        private int errorcode;
        /**
         * Kept as a String rather than a boolean and not interpreted by this class.
         */
        private String idcard;

        public String getMsg() {
            return msg;
        }

        public boolean getLongmsg() {
            return longmsg;
        }

        public int getErrorcode() {
            return errorcode;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
