package com.wx.sdk.utils;

import android.util.Base64;

/**
 * BASE64加密解密工具类
 */
class BASE64Util {

    /**
     * 解码
     * @param encryptData 要解码的字符串
     * @return byte数组
     */
    public static byte[] decodeBase64(String encryptData) {
        return Base64.decode(encryptData.getBytes(), Base64.DEFAULT);
    }

    /**
     *  编码
     * @param binaryData 要编码的byte数组
     * @return byte数组
     */
    public static byte[] encodeBase64(byte[] binaryData) {
        // DEFAULT breaks the output into lines of 76 characters, so longer results are multi-line.
        return Base64.encode(binaryData, Base64.DEFAULT);
    }

}
