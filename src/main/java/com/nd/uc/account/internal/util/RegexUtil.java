package com.nd.uc.account.internal.util;

import java.util.regex.Pattern;

/**
 * Pattern checks of the password rules.
 */
public final class RegexUtil {

    private static final Pattern SPACE = Pattern.compile("\\s");

    private RegexUtil() {
    }

    public static boolean containSpace(String text) {
        return text != null && SPACE.matcher(text).find();
    }
}
