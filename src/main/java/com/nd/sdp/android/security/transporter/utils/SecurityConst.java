/*
 * Holds shared string constants, plus three mutable static fields that every caller in the process
 * reads and writes in common.
 */
package com.nd.sdp.android.security.transporter.utils;

public class SecurityConst {
    public static final String SDP_CIPHER_UPDATE = "sdp-cipher-update";
    public static final String SDP_CIPHER_KEY = "sdp-cipher-key";
    public static final String PUBLIC_KEY_URL = "/cipher_infos/public_key/";

    public static final String BODY_ENCRYPT_KEYS = "body-encrypt-keys";
    public static final String QUERY_ENCRYPT_KEYS = "query-encrypt-keys";
    public static final String BODY_ENCRYPT_ALL = "body-encrypt-all";
    public static final String INVALID_CIPHER_KEY = "TRANSPORT_CRYPTO/TRANSPORT_CRYPTO_CIPHER_KEY_NOT_FOUND";
    public static final String SDP_ENCRYPT_DETAILS = "sdp-encryption-details";
    public static final String crypto_request = "crypto_request";
    public static final String crypto_result = "crypto_result";

    /**
     * These fields are mutable and shared. cipherExpireTime starts as null, cipherUpdateTime
     * starts at 0 and updateFlag starts as true until some caller assigns them.
     */
    public static String cipherExpireTime;
    public static long cipherUpdateTime = 0L;
    public static boolean updateFlag = true;
}
