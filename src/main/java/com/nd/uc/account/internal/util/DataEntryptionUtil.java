package com.nd.uc.account.internal.util;

/**
 * Decrypts token fields that were stored encrypted (MacTokenInternal's encrypt types 1 and 2), with
 * the SDK's DES helper.
 */
public final class DataEntryptionUtil {

    private DataEntryptionUtil() {
    }

    public static String decryptStr(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }
        try {
            return SecurityUtil.desDecrypt(encrypted);
        } catch (Exception e) {
            Logger.w("DataEntryptionUtil", e.getMessage());
            return encrypted;
        }
    }
}
