/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS7 padding through the "BC" security
 * provider, passing ciphertext around as Base64 text made by BASE64Util. decryptData undoes
 * encryptData only when both sides use the same key string and the same platform default charset,
 * because key, plaintext and result bytes all come from getBytes() or new String without a named
 * charset.
 */
package com.wx.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 封装加解密工具类
 */
public class AESUtils {

    /** 算法方式 */
    private static final String ALGORITHM = "AES";

    /** 算法方式 + 加密模式 + 填充方式 */
    private static final String ALGORITHM_MODE_PADDING = "AES/ECB/PKCS7Padding";


    /**
     * 数据加密
     *
     * @param data
     *            待加密的字符串
     * @param Key
     *            密钥
     * @return 加密之后的字符串
     */
    public static String encryptData(String data, String Key) {
        String result;
        try {
            // Fails with NoSuchProviderException, rethrown below as RuntimeException, if no
            // provider named "BC" is registered.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_MODE_PADDING, "BC");

            // The key string must give 16, 24 or 32 bytes or init throws InvalidKeyException; for
            // example a 16-character ASCII key means AES-128.
            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(Key.getBytes(), ALGORITHM);

            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keySpec);

            byte[] b = cipher.doFinal(data.getBytes());

            // Base64.DEFAULT wraps its output with line breaks, so the returned string may contain
            // newlines.
            result = new String(BASE64Util.encodeBase64(b));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * 解密
     *
     * @param data
     *            待解密的字符串
     * @param Key
     *            密钥
     * @return 解密之后的字符串
     */
    public static String decryptData(String data, String Key) {
        String result;
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM_MODE_PADDING, "BC");

            javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(Key.getBytes(), ALGORITHM);

            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec);

            // A bad Base64 string, wrong key or broken padding comes out as a RuntimeException
            // from the catch below, never as null.
            byte[] b = cipher.doFinal(BASE64Util.decodeBase64(data));

            result = new String(b);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
