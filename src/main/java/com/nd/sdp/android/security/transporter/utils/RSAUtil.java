/*
 * Static RSA helpers that keep keys as Base64 strings. generateKey makes a 2048-bit pair and
 * returns both halves in a map, and the string-to-key methods rebuild keys from X.509 public or
 * PKCS#8 private encodings. encrypt and decrypt take a key string, convert it, and call the
 * key-object overload, which runs RSA with PKCS#1 v1.5 padding and Base64 on the cipher text. An
 * empty or null key, or empty cipher text for decrypt, yields an empty string rather than an
 * exception.
 */
package com.nd.sdp.android.security.transporter.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加密工具类
 */
public class RSAUtil {

    private static final String TAG = RSAUtil.class.getSimpleName();

    /**
     * With a 2048-bit modulus and PKCS#1 v1.5 padding, one encrypt call takes at most 256 - 11 =
     * 245 plaintext bytes and yields 256 cipher bytes.
     */
    private static final int KEYSIZE = 2048;

    /**
     * 私钥在密钥 Map 中的键
     */
    private static final String PRIVATE_KEY = "PrivateKey";

    /**
     * 公钥在密钥 Map 中的键
     */
    private static final String PUBLIC_KEY = "PublicKey";

    private static final String ALGORITHM_TYPE = "RSA";

    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";


    public static Map<String, String> generateKey() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ALGORITHM_TYPE);
        keyPairGen.initialize(KEYSIZE);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        if (null == keyPair){
            throw new Exception("KeyPair 获取异常");
        }

        // Keys go into the map already as Base64 text, and the two getters below read them back by
        // these fixed entry names.
        Map<String, String> map = new HashMap<>();
        map.put(PUBLIC_KEY, keyToString(keyPair.getPublic()));
        map.put(PRIVATE_KEY, keyToString(keyPair.getPrivate()));
        return map;
    }

    public static String getPrivateKeyStr(Map<String, String> keyMap) throws Exception{
        if (null == keyMap || keyMap.isEmpty()){
            throw new Exception("getPrivateKeyStr 获取异常");
        }
        return keyMap.get(PRIVATE_KEY);
    }

    public static String getPublicKeyStr(Map<String, String> keyMap) throws Exception{
        if (null == keyMap || keyMap.isEmpty()){
            throw new Exception("getPrivateKeyStr 获取异常");
        }
        return keyMap.get(PUBLIC_KEY);
    }

    public static PublicKey stringToPublicKey(String strPublicKey) throws Exception {
        byte[] strBytes = Base64.decode(strPublicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_TYPE);
        // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding, the form getEncoded produces
        // for an RSA public key.
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(strBytes));
        return rsaPublicKey;
    }


    public static String keyToString(Key key) {
        byte[] keyBytes = key.getEncoded();
        // DEFAULT wraps the output with a line break every 76 characters, unlike the NO_WRAP used
        // for cipher text.
        String s = Base64.encodeToString(keyBytes, Base64.DEFAULT);
        return s;
    }


    public static PrivateKey stringToPrivateKey(String strPrivateKey) throws Exception {
        // Empty or null input is logged and gives null, which the decrypt overload below turns
        // into an empty result.
        if (TextUtils.isEmpty(strPrivateKey)) {
            Logger.w(TAG, "stringToPrivateKey strPrivateKey is null");
            return null;
        }

        byte[] keyBytes = Base64.decode(strPrivateKey, Base64.DEFAULT);

        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_TYPE);
        // Expects Base64 of a PKCS#8 encoding, the form getEncoded gives for the private keys
        // generateKey creates.
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        return rsaPrivateKey;
    }


    /**
     * 加密
     * @param strPublicKey 公钥（Base64 编码）
     * @param strSrc 明文
     * @return 加密后的文本（密文，经过Base64编码）
     * @throws Exception
     */
    public static String encrypt(String strPublicKey, String strSrc) throws Exception {
        if (TextUtils.isEmpty(strPublicKey)){
            return "";}

        PublicKey key = stringToPublicKey(strPublicKey);
        return encrypt(key, strSrc);
    }


    /**
     * 加密
     * @param key 公钥
     * @param strSrc 明文
     * @return  加密后的文本（密文，经过Base64编码）
     * @throws Exception
     */
    public static String encrypt(PublicKey key, String strSrc) throws Exception {
        if (null == key){
            return "";
        }
        // Text is encoded as UTF-8. Above 245 bytes doFinal throws; for example, 100 three-byte
        // characters make 300 bytes.
        byte[] src = strSrc.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] res = cipher.doFinal(src);
        // NO_WRAP keeps the cipher text on one line: 256 bytes become 344 Base64 characters.
        return Base64.encodeToString(res, Base64.NO_WRAP);
    }


    /**
     * 解密
     * @param strPrivateKey 私钥（Base64 编码）
     * @param strDst 密文（需经过Base64编码），由公钥加密
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String strPrivateKey, String strDst) throws Exception {
        if (TextUtils.isEmpty(strPrivateKey) || TextUtils.isEmpty(strDst)){
            return "";
        }

        PrivateKey key = stringToPrivateKey(strPrivateKey);
        return decrypt(key, strDst);
    }

    /**
     * 将 Base64 编码的文本解码为字符串
     */
    public static String decryptbyte(String strDst) throws Exception {
        byte[] res = Base64.decode(strDst, Base64.DEFAULT);

        String string = new String(res);
        return string;
    }

    /**
     * 解密
     * @param key 私钥
     * @param strDst 密文（需经过Base64编码），由公钥加密
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(PrivateKey key, String strDst) throws Exception {
        if (null == key || TextUtils.isEmpty(strDst)){
            return "";
        }

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);

        // doFinal throws when the decoded bytes exceed the 256-byte modulus or when the padding
        // does not check out with this key. The plain bytes are read back as UTF-8, matching
        // encrypt.
        byte[] res = cipher.doFinal(Base64.decode(strDst, Base64.DEFAULT));
        return new String(res, StandardCharsets.UTF_8);
    }
}
