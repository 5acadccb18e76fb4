/*
 * Returns a random decimal string from 1 to 9999; for example, nextInt(9999) returning 0 yields
 * "1".
 */
package com.wx.platform.utils;

import android.text.TextUtils;

import java.util.Random;

public class RandomUtils {

    /**
     * 生成1到9999之间的随机数字串
     *
     * @return
     */
    public static String randomNumberString() {

        String number = "";
        Random rand = new Random();

        try {
            number = String.valueOf(rand.nextInt(9999) + 1);
            if (TextUtils.isEmpty(number)) {
                number = "";
            }
        } catch (Exception e) {
            number = "";
        }

        return number;
    }
}
