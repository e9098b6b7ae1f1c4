/*
 * Answers whether a given user id string exactly matches one entry of a fixed list held in code.
 */
package com.erp.android.utils;

import java.util.Arrays;

public class TabWhiteUtils {
    private static String[] users = new String[]{"120116", "777", "888907", "150146", "250985","668999","789989","509637","151010","198422","10005555","10007777"};

    public static boolean isWhite(String uid) {
        return Arrays.asList(users).contains(uid);
    }

}
