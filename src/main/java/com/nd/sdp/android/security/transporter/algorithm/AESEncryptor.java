/*
 * Encrypts and decrypts strings with AES through AESUtil. Both use one key, which generateKey
 * chooses once per instance and then keeps in the key field. Because encryption and decryption
 * both go through generateKey, they always share that key.
 */
package com.nd.sdp.android.security.transporter.algorithm;

import android.text.TextUtils;

import com.nd.sdp.android.security.transporter.config.EncryptionConfiguration;
import com.nd.sdp.android.security.transporter.utils.AESUtil;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;

/**
 * AES算法加密器
 */
public class AESEncryptor implements IEncryptor{
    private String key;
    private EncryptionConfiguration configuration;

    /**
     * 构造方法
     * @param configuration AES算法公钥配置信息
     */
    public AESEncryptor(EncryptionConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public String generateKey() throws Exception {
        if (null == configuration){
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "获取公钥异常，configuration 对象为空");
        }

        // A cached non-empty key returns at once, so the configuration flag is read only until a
        // non-empty key exists. An empty configured key is looked up again on every call.
        if (!TextUtils.isEmpty(key)){
            return key;
        }


        // 如果生成秘钥标识为 true ，则本地生成秘钥；否则使用配置中的公钥。
        if (configuration.isGenerateSecretKey()){
            key = AESUtil.generateKey();
        }else {
            key = configuration.getPublicKey();
        }

        return key;
    }

    @Override
    public String encrypt(String plainData) throws Exception {
        return AESUtil.encrypt(generateKey(), plainData);
    }

    @Override
    public String decrypt(String encryptedData) throws Exception {
        return AESUtil.decrypt(generateKey(), encryptedData);
    }
}
