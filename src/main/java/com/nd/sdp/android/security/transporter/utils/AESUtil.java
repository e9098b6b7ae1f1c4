/*
 * Static AES helpers that work on Base64 text. generateKey yields a 128-bit key as Base64. encrypt
 * and decrypt decode such a key back to bytes, run AES in ECB mode with PKCS5 padding, and move
 * the cipher bytes in and out of Base64. Keys are passed as strings on every call, and no state is
 * kept.
 */
package com.nd.sdp.android.security.transporter.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = AESUtil.class.getSimpleName();
    private static final int KEY_SIZE = 128;


    /**
     * 加密算法使用的类型
     */
    private static final String ALGORITHM_AES = "AES";

    /**
     * AES 算法加密模式
     */
    private static final String ALGORITHM_AES_MODE = "AES/ECB/PKCS5Padding";


    /**
     * 生成秘钥
     * @return 秘钥（Base64 编码）
     * @throws Exception
     */
    public static String generateKey() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM_AES);
        kg.init(KEY_SIZE);

        SecretKey key = kg.generateKey();
        // NO_WRAP keeps the key on one line: 128 bits are 16 bytes, which become 24 Base64
        // characters with padding.
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }


    /**
     * 加密
     * @param encryptionKey 加密所需要使用的 密钥
     * @param plainData 明文
     * @return 密文
     * @throws Exception
     */
    public static String encrypt(String encryptionKey, String plainData) throws Exception {
        if (TextUtils.isEmpty(encryptionKey)){
            throw new Exception("encrypt 异常，key为空");
        }

        // The key text must decode to 16, 24 or 32 bytes, or cipher.init rejects it.
        SecretKeySpec secretKeySpec = new SecretKeySpec(generateKey(encryptionKey), ALGORITHM_AES);
        Cipher cipher = Cipher.getInstance(ALGORITHM_AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        // PKCS5 padding rounds up to whole 16-byte blocks, so 5 bytes of plaintext give 16 cipher
        // bytes, or 24 characters of one-line Base64.
        return Base64.encodeToString(cipher.doFinal(plainData.getBytes()), Base64.NO_WRAP);
    }


    /**
     * 解密
     * @param encryptionKey 解密所需要使用的 密钥
     * @param encryptedData 密文
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String encryptionKey, String encryptedData) throws Exception{
        if (TextUtils.isEmpty(encryptionKey)){
            throw new Exception("decrypt 异常，key为空");
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(generateKey(encryptionKey), ALGORITHM_AES);
        Cipher cipher = Cipher.getInstance(ALGORITHM_AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        // The plain bytes are turned back into text with the platform default charset, the
        // counterpart of getBytes() in encrypt.
        byte[] bytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));
        return new String(bytes);
    }


    /**
     * 将 Base64 编码的秘钥解码为字节数组
     * @param edcryptionKey Base64 编码的秘钥
     * @return 秘钥字节
     */
    private static byte[] generateKey(String edcryptionKey) {
        return Base64.decode(edcryptionKey, Base64.DEFAULT);
    }
}
