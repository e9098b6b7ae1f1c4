package com.nd.sdp.android.security.transporter;

/** The algorithms of the transporter: RSA and SM2 carry the data key to the server, SM4 and AES encrypt the data. */
public enum EncryptionAlgorithmType {
    RSA,
    SM2,
    SM4,
    AES
}
