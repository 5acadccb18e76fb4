/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or null if hashing fails,
 * including for a null input.
 */
package com.wx.common.tools;

import java.security.MessageDigest;

public class Md5Utils {

  /**
   * 计算MD5并返回小写字符串.
   *
   * @param b 原始字符串
   * @return 返回小写字符串
   */
  public final static String md5(String b) {
    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
      'F'};
    String result = null;
    try {
      // getBytes uses the platform default charset.
      byte[] btInput = b.getBytes();
      MessageDigest mdInst = MessageDigest.getInstance("MD5");
      mdInst.update(btInput);
      byte[] md = mdInst.digest();
      int j = md.length;
      char str[] = new char[j * 2];
      int k = 0;
      for (int i = 0; i < j; i++) {
        byte byte0 = md[i];
        // byte0 is sign-extended, so for 0xA7 the high nibble is (0xFFFFFFA7 >>> 4) & 0xf = 0xA,
        // and the pair becomes "a7" after lowercasing.
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
        str[k++] = hexDigits[byte0 & 0xf];
      }
      result = new String(str).toLowerCase();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

}
