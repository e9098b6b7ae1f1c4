package com.nd.sdp.android.security.transporter.algorithm;

/**
 * 使用不同的算法加解密时，相应的操作，由实现类来完成
 */
public interface IEncryptor {

    String generateKey() throws Exception;

    /**
     * 数据加密
     * @param plainData 明文
     * @return 密文
     * @throws Exception
     */
    String encrypt(String plainData) throws Exception;

    /**
     * 数据解密
     * @param encryptedData 密文
     * @return 明文
     * @throws Exception
     */
    String decrypt(String encryptedData) throws Exception;
}
