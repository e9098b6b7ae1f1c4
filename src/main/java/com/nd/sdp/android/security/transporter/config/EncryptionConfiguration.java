package com.nd.sdp.android.security.transporter.config;

/**
 * An encryptor's keys. By default the encryptor generates its own secret key; otherwise it uses the public key set
 * here (for RSA and SM2 the private key decrypts).
 */
public class EncryptionConfiguration {
    private boolean generateSecretKey = true;
    private String publicKey;
    private String privateKey;

    public boolean isGenerateSecretKey() {
        return generateSecretKey;
    }

    public void setGenerateSecretKey(boolean generateSecretKey) {
        this.generateSecretKey = generateSecretKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
