/*
 * Encrypts and decrypts text with SM4 in ECB mode with PKCS7 padding through the Bouncy Castle
 * "BC" provider, and passes keys and ciphertext as hex strings. The string methods decode the hex
 * and call the byte-array methods. Those build a new Cipher through generateEcbCipher on each
 * call, so nothing is cached between calls.
 */
package com.nd.sdp.android.security.transporter.utils;

import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class SM4Util {

    public static final String ALGORITHM_NAME = "SM4";

    public static final String ALGORITHM_NAME_ECB_PADDING = "SM4/ECB/PKCS7Padding";

    public static final int DEFAULT_KEY_SIZE = 128;

    private static final String ENCODING = "UTF-8";

    static {
        // Registration happens at class load. addProvider does nothing if a provider named "BC" is
        // already installed, which is why generateEcbCipher checks the class again.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static Cipher generateEcbCipher(String algorithmName, int mode,byte[] password) throws Exception {
        // If "BC" is missing or belongs to a different provider class, it is removed and replaced
        // so that the lookup below gets Bouncy Castle's SM4.
        if (!(Security.getProvider("BC") instanceof BouncyCastleProvider)) {
            Security.removeProvider("BC");
            Security.addProvider(new BouncyCastleProvider());
        }
        Cipher cipher = Cipher.getInstance(algorithmName, BouncyCastleProvider.PROVIDER_NAME);
        // SM4 takes a 128-bit key, so the key must be 16 bytes, which is 32 hex digits in the
        // string methods. A key of another length makes init throw.
        Key sm4Key = new SecretKeySpec(password, ALGORITHM_NAME);
        cipher.init(mode, sm4Key);
        return cipher;
    }

    /**
     * 自动生成密钥
     **/
    public static String generateKey() throws Exception {

        // 128 bits gives 16 bytes, which are returned as 32 hex digits.
        return ByteUtils.toHexString(generateKey(DEFAULT_KEY_SIZE));
    }

    public static byte[] generateKey(int keySize) throws Exception {
        // Unlike generateEcbCipher, this method always removes and re-adds "BC", even when a
        // Bouncy Castle provider is already in place.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM_NAME, BouncyCastleProvider.PROVIDER_NAME);
        kg.init(keySize, new SecureRandom());
        return kg.generateKey().getEncoded();
    }

    public static String encrypt(String key, String cleartext) throws Exception {
        byte[] cleartextBytes = cleartext.getBytes(ENCODING);
        return ByteUtils.toHexString(encryptEcbPadding(ByteUtils.fromHexString(key), cleartextBytes));
    }

    /**
     * 加密ECB模式
     *
     * @param key           密钥
     * @param cleartextBytes    待加密内容
     * @return byte[]
     */
    public static byte[] encryptEcbPadding(byte[] key, byte[] cleartextBytes) throws Exception {
        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, Cipher.ENCRYPT_MODE, key);
        // PKCS7 always adds padding in 16-byte blocks: a 5-byte text becomes 16 bytes, and a
        // 16-byte text becomes 32 bytes.
        return cipher.doFinal(cleartextBytes);
    }

    /**
     * 解密ECB模式
     *
     * @param key           密钥
     * @param ciphertext    待解密内容
     * @return String
     */
    public static String decrypt(String key, String ciphertext) throws Exception {
        byte[] cipherTextBytes = ByteUtils.fromHexString(ciphertext);
        byte[] dec = decryptEcbPadding(ByteUtils.fromHexString(key), cipherTextBytes);
        return new String(dec, ENCODING);
    }

    public static byte[] decryptEcbPadding(byte[] key, byte[] cipherTextBytes) throws Exception {
        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(cipherTextBytes);
    }

    public static boolean verifyEcb(String hexKey, String cipherText, String paramPlainText) throws Exception {
        byte[] cipherTextBytes = ByteUtils.fromHexString(cipherText);
        byte[] plainTextBytes = decryptEcbPadding(ByteUtils.fromHexString(hexKey), cipherTextBytes);
        byte[] sPlainText = paramPlainText.getBytes(ENCODING);
        // The decrypted bytes are compared with the UTF-8 bytes of the expected text. A wrong key
        // or damaged ciphertext often throws during padding removal instead of returning false.
        return Arrays.equals(plainTextBytes, sPlainText);
    }
}
