/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 hex
 * characters, or null if anything fails, including a null input.
 */
package com.wx.sdk.utils;

import java.security.MessageDigest;

/**
 * WX MD5加密工具
 */
public class WXMD5Utils {

    // 返回小写十六进制字符串
    public static final String MD5(String s) {
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j*2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but masking with 0xf after the shift keeps
                // only the high nibble; e.g. 0xAB (-85) gives 'A' here and 'B' on the next line.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
