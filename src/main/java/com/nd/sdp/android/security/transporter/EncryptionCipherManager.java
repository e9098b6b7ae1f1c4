package com.nd.sdp.android.security.transporter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.sdp.android.security.transporter.callback.CipherUpdateCallBack;
import com.nd.sdp.android.security.transporter.utils.RSAUtil;
import com.nd.sdp.android.security.transporter.utils.SM2Util;
import com.nd.sdp.android.security.transporter.utils.SecurityConst;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;
import com.nd.smartcan.commons.util.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's public key (the cipher) with which each request's data key is encrypted. The key is fetched from
 * {cipher server}/cipher_infos/public_key/{algorithm}, which answers {"public_key": ..., "version": ...}, whenever
 * SecurityConst.updateFlag asks for it or the update time that the server's sdp-cipher-update header set has come.
 */
public class EncryptionCipherManager {
    private static final String TAG = EncryptionCipherManager.class.getSimpleName();
    private static final EncryptionCipherManager INSTANCE = new EncryptionCipherManager();

    private final OkHttpClient client = new OkHttpClient();
    private String cipherServer;
    private EncryptionAlgorithmType keyAlgorithm;
    private String publicKey;
    private String cipherVersion = "";

    public static EncryptionCipherManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String cipherServer, EncryptionAlgorithmType keyAlgorithm) {
        this.cipherServer = cipherServer;
        this.keyAlgorithm = keyAlgorithm;
    }

    public synchronized String getCipherVersion() {
        return cipherVersion;
    }

    /** Encrypts a data key with the server's public key. */
    public synchronized String encrypt(String key) throws Exception {
        if (TextUtils.isEmpty(publicKey)) {
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "no public key: the cipher was not fetched");
        }
        if (keyAlgorithm == EncryptionAlgorithmType.SM2) {
            return SM2Util.encrypt(publicKey, key);
        }
        return RSAUtil.encrypt(publicKey, key);
    }

    /** Fetches the cipher when it is due; true once a cipher is held. */
    public synchronized boolean getCipher() throws SecurityException {
        boolean due = SecurityConst.updateFlag || TextUtils.isEmpty(publicKey)
                || (SecurityConst.cipherUpdateTime > 0 && System.currentTimeMillis() >= SecurityConst.cipherUpdateTime);
        if (!due) {
            return true;
        }
        if (TextUtils.isEmpty(cipherServer) || keyAlgorithm == null) {
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "no cipher server or key algorithm configured");
        }
        String url = cipherServer + SecurityConst.PUBLIC_KEY_URL + keyAlgorithm.name();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "cipher request failed: " + response.code() + " " + body);
            }
            JSONObject json = JSON.parseObject(body);
            String key = json == null ? null : json.getString("public_key");
            if (TextUtils.isEmpty(key)) {
                throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR, "cipher answer has no public_key: " + body);
            }
            publicKey = key;
            cipherVersion = json.getString("version") == null ? "" : json.getString("version");
            SecurityConst.updateFlag = false;
            SecurityConst.cipherUpdateTime = 0L;
            SecurityConst.cipherExpireTime = "";
            Logger.d(TAG, "cipher updated, version " + cipherVersion);
            return true;
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "cipher request failed: " + e.getMessage(), e);
        }
    }

    /** getCipher on a background thread; the callback hears the outcome. */
    public void getServerCipher(final CipherUpdateCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getCipher();
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (SecurityException e) {
                    if (callBack != null) {
                        callBack.onFail(e);
                    }
                }
            }
        }, "cipher-update").start();
    }
}
