package com.nd.uc.account.internal.helper;

/**
 * The character rules of a password: how many kinds of character it mixes (digits, lower-case
 * letters, upper-case letters, other signs) and whether one character repeats three times in a row.
 */
public final class PasswordRules {

    private PasswordRules() {
    }

    public static boolean containCharTypes(String password, int minTypes) {
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (!Character.isWhitespace(c)) {
                other = true;
            }
        }
        int types = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return types >= minTypes;
    }

    public static boolean isRepeat(String password) {
        for (int i = 2; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c == password.charAt(i - 1) && c == password.charAt(i - 2)) {
                return true;
            }
        }
        return false;
    }
}
