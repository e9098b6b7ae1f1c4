// Stand-in for the maker's wallet-payment common SDK (com.nd.sdp.walletpaycommon), which no registry serves.
// Sensitive wallet bodies travel AES-encrypted with the key that the wallet server hands out at its key url
// ("getresdata", set through WalletPaymentHttpCallback.initParams); the key is fetched once, on first use.
package com.nd.sdp.walletpaycommon.service;

import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WalletPaymentCommonService {

    private static volatile String sCertUrl;
    private static volatile SecretKeySpec sKey;

    private WalletPaymentCommonService() {
    }

    public static void setCertUrl(String certUrl) {
        if (certUrl != null && !certUrl.equals(sCertUrl)) {
            sCertUrl = certUrl;
            sKey = null;
        }
    }

    /** Encrypts a request body with the server's key. */
    public static byte[] encryptData2(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    /** Decrypts an answer that the server encrypted with its key. */
    public static byte[] decryptData2(byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    /** Decrypts a Base64 text, such as the dynamic key, that the server encrypted with its key. */
    public static String decryptData1(String data) throws Exception {
        return new String(decryptData2(Base64Utils.decode(data)), StandardCharsets.UTF_8);
    }

    public static String getSHA512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key());
        return cipher;
    }

    @SuppressWarnings("unchecked")
    private static synchronized SecretKeySpec key() throws Exception {
        if (sKey == null) {
            if (sCertUrl == null) {
                throw new IllegalStateException("no key url");
            }
            Map<String, Object> answer = new StarHttpDaoImpl().doGet(sCertUrl, new HashMap<String, Object>(), HashMap.class);
            sKey = new SecretKeySpec(Base64Utils.decode((String) answer.get("data")), "AES");
        }
        return sKey;
    }
}
