/*
 * Collects helpers for DES encryption and decryption, MD5 hex digests with and without a fixed
 * salt, and Base64 HMAC-SHA256. The String DES methods convert text with the platform default
 * charset and call the byte[] versions. They also Base64-encode without line breaks, so desEncrypt
 * output is exactly what desDecrypt decodes. encryptByDesAndMd5 chains the salted MD5 into the
 * non-throwing DES wrapper. The DES methods with checked exceptions throw on bad keys or data,
 * while the MD5, HMAC and NoException variants log the problem and return a fallback.
 */
package com.nd.uc.account.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.commons.util.logger.Logger;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    private static final String TAG = SecurityUtil.class.getSimpleName();

    /** DES */
    private final static String DES = "DES";

    public static String desEncrypt(String key,String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // There is no empty-key check here: DESKeySpec needs at least 8 key bytes and throws
        // InvalidKeyException otherwise, and a null key or str throws NullPointerException.
        return Base64.encodeToString(desEncrypt(key.getBytes(),str.getBytes()),Base64.NO_WRAP);
    }
    public static String desDecrypt(String key,String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {

        String szDst = src;
        // An empty key, an empty src or a one-character src is returned unchanged, so "A" comes
        // back as "A". Otherwise src is decoded as NO_WRAP Base64 before DES.
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(src)&&src.length()>1){
            byte[] data = Base64.decode(src,Base64.NO_WRAP);
            byte[] byteRtn = desDecrypt(key.getBytes(),data);
            // The bytes are turned back into text with the platform default charset, the same
            // charset desEncrypt used on the way in.
            szDst = new String(byteRtn);
        }

        return szDst;
    }


    public static byte[] desEncrypt(byte[] byteKey, byte[] byteS) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {

        SecureRandom sr = new SecureRandom();
        /**
         * 从原始密匙数据创建DESKeySpec对象  && 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
         */
        DESKeySpec dks = new DESKeySpec(byteKey);
        // DESKeySpec uses only the first 8 bytes of byteKey, so two keys that agree in those bytes
        // produce the same SecretKey.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey key = keyFactory.generateSecret(dks);
        /**
         * Cipher对象实际完成加密操作
         * 设置Cipher对象  初始化为加密Cipher对象
         */
        Cipher encryptEngine = Cipher.getInstance(DES);
        // "DES" alone leaves mode and padding to the provider's default; desDecrypt requests the
        // same name, so both sides agree when they run on the same provider.
        encryptEngine.init(Cipher.ENCRYPT_MODE, key, sr);

        return encryptEngine.doFinal(byteS);
    }


    public static byte[] desDecrypt(byte[] byteKey, byte[] byteD) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        SecureRandom sr = new SecureRandom();
        /**
         * 从原始密匙数据创建DESKeySpec对象
         */
        DESKeySpec dks = new DESKeySpec(byteKey);
        /**
         * 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
         */
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey key = keyFactory.generateSecret(dks);
        /**
         * Cipher对象实际完成解密操作
         */
        Cipher decryptEngine = Cipher.getInstance(DES);
        /**
         * 设置Cipher对象
         */
        decryptEngine.init(Cipher.DECRYPT_MODE, key, sr);
        // A wrong key or truncated input usually surfaces here as BadPaddingException or
        // IllegalBlockSizeException and is thrown to the caller.
        return decryptEngine.doFinal(byteD);
    }

    /** 加密不抛出异常 */
    public static String desEncryptNoException(String key, String sEnc) {
        // With an empty key, or when any listed exception is caught, sEnc is returned as given, so
        // the result is then the unencrypted text itself.
        String szRet = sEnc;
        try {
            if (!TextUtils.isEmpty(key)) {
                szRet = desEncrypt(key, sEnc);
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | InvalidKeySpecException e) {
            Logger.w(TAG, "desEncryptNoException:" + e.getMessage());

        }
        return szRet;
    }

    /** 密钥 */
    private static final String KEY_DEFAULT = "YOUR_DES_KEY";

    public static String desEncrypt(String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
    	// Both default-key overloads use KEY_DEFAULT, so text from desEncrypt(src) decrypts with
    	// desDecrypt(src) or with any call given the same key.
    	return desEncrypt(KEY_DEFAULT,src);
    }

    public static String desDecrypt(String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
    	return desDecrypt(KEY_DEFAULT,src);
    }
    
    public static String md5EncryptWithSalt(String src){
        char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
        byte[] salt = "YOUR_MD5_SALT".getBytes();
        byte bytes[] = src.getBytes();
        // The buffer holds the text bytes, then four fixed bytes, then the salt bytes, so its
        // length is bytes.length + salt.length + 4; a 2-byte input needs salt.length + 6 bytes.
        byte[] buff = new byte[bytes.length + salt.length +4];
        int index = 0;
        for(int i = 0,len = bytes.length; i < len; i++){
            buff[index++] = bytes[i];
        }
        buff[index++] = (byte) (163);
        buff[index++] = (byte) (172);
        buff[index++] = (byte) (161);
        buff[index++] = (byte) (163);
        for(byte bt:salt){
            buff[index++] = bt;
        }
        try {
            MessageDigest algor = MessageDigest.getInstance("MD5");
            algor.update(buff);
            byte sr[] = algor.digest();
            char str[] = new char[sr.length * 2];
            int k = 0;
            for (byte b : sr) {
                // The byte is sign-extended to an int, so the shifted value is masked with 0xf to
                // keep only the high nibble. Byte 0xA3 (-93) becomes 0xFFFFFFA3, shifts to
                // 0x0FFFFFFA and masks to 0xA; with the low nibble 3 it writes "a3". The 16 digest
                // bytes give 32 lowercase hex characters.
                str[k++] = hex[b >>> 4 & 0xf];
                str[k++] = hex[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any exception is logged and yields an empty string instead of a digest.
            Logger.w(TAG, e.getMessage());
            return "".toLowerCase();
        }
    }

    public static String md5Encrypt(String src){
        char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };


        // Only the text's own bytes, in the platform default charset, are hashed, so the same
        // input gives a different digest from md5EncryptWithSalt.
        byte bytes[] = src.getBytes();
        byte[] buff = new byte[bytes.length];
        int index = 0;
        for(int i = 0,len = bytes.length; i < len; i++){
            buff[index++] = bytes[i];
        }

        try {
            MessageDigest algor = MessageDigest.getInstance("MD5");

            algor.update(buff);
            byte sr[] = algor.digest();
            char str[] = new char[sr.length * 2];
            int k = 0;
            for (byte b : sr) {
                str[k++] = hex[b >>> 4 & 0xf];
                str[k++] = hex[b & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            return "".toLowerCase();
        }
    }

    public static String encryptHMac256(String content, String key){

        String strReturn = "";
        try{
            //HmacSHA256
            SecretKey secret = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secret.getAlgorithm());
            mac.init(secret);

            byte[] digest = mac.doFinal(content.getBytes());
            // Base64.DEFAULT ends its output with a newline, which trim removes; the 32-byte
            // SHA-256 MAC encodes to 44 characters.
            strReturn = Base64.encodeToString(digest, Base64.DEFAULT).trim();
        }
        catch(Exception ex){
            Logger.w(TAG, ex.getMessage());
        }

        return strReturn;
    }

    /**
     * des加密且进行md5salt
     * @param password 密码
     * @param key      密钥
     * @return         加密后数据
     */
    public static String encryptByDesAndMd5(String password, String key) {
        // The 32-character salted MD5 hex becomes the DES plaintext; with an empty key or a DES
        // failure, the hex digest itself is returned.
        String md5Str = md5EncryptWithSalt(password);
        return SecurityUtil.desEncryptNoException(key, md5Str);
    }

}
