/*
 * Mutable settings bean with no checks. It carries the address of the server that supplies cipher
 * parameters, plus two EncryptionAlgorithmType choices, one for the cipher key and one for data.
 */
package com.nd.sdp.android.security.transporter.config;

import com.nd.sdp.android.security.transporter.EncryptionAlgorithmType;

/**
 * 加密配置对象，配置地址和算法
 */
public class SecurityConfiguration {

    /**
     * 服务器地址，用于加密参数信息的获取。
     */
    private String cipherServer;

    /**
     * Both algorithm fields are null until set, and nothing here checks that they differ or fit
     * together.
     */
    private EncryptionAlgorithmType cipherKeyAlgorithm;

    private EncryptionAlgorithmType dataAlgorithm;

    public String getCipherServer() {
        return cipherServer;
    }

    public void setCipherServer(String cipherServer) {
        this.cipherServer = cipherServer;
    }

    public EncryptionAlgorithmType getCipherKeyAlgorithm() {
        return cipherKeyAlgorithm;
    }

    public void setCipherKeyAlgorithm(EncryptionAlgorithmType cipherKeyAlgorithm) {
        this.cipherKeyAlgorithm = cipherKeyAlgorithm;
    }

    public EncryptionAlgorithmType getDataAlgorithm() {
        return dataAlgorithm;
    }

    public void setDataAlgorithm(EncryptionAlgorithmType dataAlgorithm) {
        this.dataAlgorithm = dataAlgorithm;
    }
}
