/*
 * Produces hex message digests and Base64 text from byte arrays, and treats empty input as empty
 * output rather than encoding it.
 */
package com.nd.sdp.spanner.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public final class CryptoUtils {

    private static final String ALG_MD5 = "MD5";

    /**
     * Empty input gives an empty string, not the digest of zero bytes; otherwise the 16-byte MD5
     * digest becomes hex with no separator.
     */
    public static String encryptMD5(byte[] bytes) throws Exception {
        if (!ArrayUtils.isEmpty(bytes)) {
            byte[] digest = MessageDigest.getInstance(ALG_MD5).digest(bytes);
            if (digest.length > 0) {
                return StreamUtils.bytes2Hex(digest, "");
            }
        }
        return "";
    }

    /**
     * alg is any MessageDigest name, such as SHA-256; an unknown name throws.
     */
    public static String encryptSHA(byte[] bytes, String alg) throws Exception {
        if (!ArrayUtils.isEmpty(bytes) && !TextUtils.isEmpty(alg)) {
            byte[] digest = MessageDigest.getInstance(alg).digest(bytes);
            if (digest.length > 0) {
                return StreamUtils.bytes2Hex(digest, "");
            }
        }
        return "";
    }

    public static String encryptBase64(byte[] bytes) throws Exception {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return ArrayUtils.isEmpty(bytes) ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decryptBase64(String text) throws Exception {
        return TextUtils.isEmpty(text) ? ArrayUtils.EMPTY_byte_ARRAY : Base64.decode(text, Base64.NO_WRAP);
    }
}
