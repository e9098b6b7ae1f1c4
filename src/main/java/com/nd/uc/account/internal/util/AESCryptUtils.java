/*
 * Decrypts Base64 text with AES in ECB mode, using the UTF-8 bytes of a string key directly as the
 * AES key. Every failure is logged and turned into an empty string rather than thrown. That covers
 * empty input, malformed Base64, a bad key length and bad padding.
 */
package com.nd.uc.account.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.logger.Logger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */

public class AESCryptUtils {
    private static String TAG = AESCryptUtils.class.getSimpleName();
    private static final String CIPHERMODE = "AES/ECB/PKCS7Padding";
    private static final String AES = "AES";
    private static final Charset  CHARSET_UTF8 = StandardCharsets.UTF_8;

    /**
     * 解密
     * @param data 需要解密的内容
     * @param key  密钥
     * @return     解密后的数据
     */
    public static String decryptData(String data, String key) {

        // An empty key or empty data returns "" before any crypto work, so the caller gets the
        // same result as for a failed decryption.
        if(TextUtils.isEmpty(key)) {
            Logger.w(TAG,"key should be set!");
            return "";
        }
        if(TextUtils.isEmpty(data)) {
            Logger.w(TAG,"data is null!");
            return "";
        }

        try {
            // Decode the encoded data with Base64.
            byte[] encryptedData = android.util.Base64.decode(data, android.util.Base64.DEFAULT);

            //生成key
            SecretKeySpec skeySpec = new SecretKeySpec(generateKey(key), AES);

            // Create the Cipher and initialize it for decryption.
            Cipher cipher = Cipher.getInstance(CIPHERMODE);
            // AES accepts only 16, 24 or 32 key bytes: a 16-character ASCII key gives AES-128,
            // while a 10-character key makes init throw, which the catch below turns into "".
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            //明文byte[]
            byte[] decrypted = cipher.doFinal(encryptedData);

            //changeByte2String
            return new String(decrypted, StandardCharsets.UTF_8);

        } catch (Throwable ex) {
            Logger.w(TAG, ex.getMessage());
        }
        return "";
    }


    private static byte[] generateKey(String key) {

        return key.getBytes(CHARSET_UTF8);
    }
  

}
