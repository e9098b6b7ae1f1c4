/*
 * Pairs SM2Util calls with an EncryptionConfiguration: encrypt uses the public key from
 * generateKey, while decrypt reads the private key straight from the configuration. When the
 * configuration asks for local keys, generateKey builds a key map with SM2Util, derives both key
 * strings from it and stores them in the configuration, where decrypt can find the private one.
 * Otherwise the configured public key is used. The public key is cached in this instance once it
 * is non-empty.
 */
package com.nd.sdp.android.security.transporter.algorithm;

import android.text.TextUtils;

import com.nd.sdp.android.security.transporter.config.EncryptionConfiguration;
import com.nd.sdp.android.security.transporter.utils.SM2Util;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;

import java.util.Map;

/**
 * SM2算法加密器
 */
public class SM2Encryptor implements IEncryptor{
    private String key;
    private EncryptionConfiguration configuration;

    /**
     * 构造方法
     * @param configuration SM2算法公钥配置信息
     */
    public SM2Encryptor(EncryptionConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public String generateKey() throws Exception {
        if (null == configuration){
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "获取公钥异常，configuration 对象为空");
        }

        if (!TextUtils.isEmpty(key)){
            return key;
        }

        // 如果生成秘钥标识为 true ，则本地生成密钥对并写入配置；否则使用配置中的公钥。
        if (configuration.isGenerateSecretKey()){
            Map<String, String> keyMap = SM2Util.generateKey();
            String publicKey = SM2Util.generatePublicKey(keyMap);
            String privateKey = SM2Util.generatePrivateKey(keyMap);

            configuration.setPrivateKey(privateKey);
            configuration.setPublicKey(publicKey);
        }
        // The key is read back from the configuration rather than taken from the local publicKey,
        // so both branches return whatever the configuration now holds.
        key = configuration.getPublicKey();

        return key;

    }

    @Override
    public String encrypt(String plainData) throws Exception {
        return SM2Util.encrypt(generateKey(), plainData);
    }

    @Override
    public String decrypt(String encryptedData) throws Exception {
        if (null == configuration){
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "解密异常，configuration 对象为空");
        }

        return SM2Util.decrypt(configuration.getPrivateKey(), encryptedData);
    }

}
