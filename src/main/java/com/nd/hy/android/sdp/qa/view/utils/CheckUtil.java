/*
 * Checks arguments: a non-null assertion and a list copy that accepts null.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验工具类，不可实例化
 */
public class CheckUtil {

    private CheckUtil() {}

    public static <T> T checkNotNull(T param) {
        if (param == null) {
            // Thrown with no message.
            throw new NullPointerException();
        }
        return param;
    }

    public static <T> List<T> checkAndCopyList(List<T> list) {
        if (list == null) {
            return null;
        }
        // Returns a new list holding the same element references, so adding or removing items in
        // one list does not change the other.
        return new ArrayList<T>(list);
    }
}
