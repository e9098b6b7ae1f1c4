/*
 * Wraps RSAUtil so that encryption uses a public key and decryption uses the private key held in
 * the shared EncryptionConfiguration. generateKey either builds a fresh key pair and writes both
 * halves into the configuration, or takes the configured public key. In both cases it caches that
 * public key in this instance. decrypt never calls generateKey, so a locally generated private key
 * is in the configuration only after generateKey or encrypt has run.
 */
package com.nd.sdp.android.security.transporter.algorithm;

import android.text.TextUtils;

import com.nd.sdp.android.security.transporter.config.EncryptionConfiguration;
import com.nd.sdp.android.security.transporter.utils.RSAUtil;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;

import java.util.Map;

/**
 * RSA算法加密器
 */
public class RSAEncryptor implements IEncryptor{

    private String key;
    private EncryptionConfiguration configuration;


    /**
     * 构造方法
     * @param configuration RSA算法公钥配置信息
     */
    public RSAEncryptor(EncryptionConfiguration configuration) {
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
            Map<String, String> keyMap = RSAUtil.generateKey();
            String publicKey = RSAUtil.getPublicKeyStr(keyMap);
            String privateKey = RSAUtil.getPrivateKeyStr(keyMap);

            configuration.setPrivateKey(privateKey);
            configuration.setPublicKey(publicKey);
        }
        // Both branches end here, so in the generating case the key returned is the public half
        // just written to the configuration.
        key = configuration.getPublicKey();

        return key;
    }

    @Override
    public String encrypt(String plainData) throws Exception {
        return RSAUtil.encrypt(generateKey(), plainData);
    }

    @Override
    public String decrypt(String encryptedData) throws Exception {
        if (null == configuration){
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "解密异常，configuration 对象为空");
        }

        return RSAUtil.decrypt(configuration.getPrivateKey(), encryptedData);
    }
}
