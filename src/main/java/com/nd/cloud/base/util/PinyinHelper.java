/*
 * Converts a Chinese character or string to pinyin without tone marks through jpinyin, returning
 * null on any exception; the Context argument is not used.
 */
package com.nd.cloud.base.util;

import android.content.Context;

import com.github.stuxuhai.jpinyin.PinyinFormat;

public class PinyinHelper {

    public static final String TAG = PinyinHelper.class.getSimpleName();

    public static String toPinyin(Context context, char ch) {
        try {
            String[] result = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinArray(ch, PinyinFormat.WITHOUT_TONE);
            if (result != null && result.length > 0) {
                // A character with several readings yields several entries; only the first is
                // returned, and null is returned when there are none.
                return result[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toPinyin(Context context, String str) {
        try {
            // Separates syllables with a single space.
            return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(str, " ", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
