/*
 * Holds a MAC token together with its access token, refresh token, MAC key, algorithm, expiry,
 * server time and login flags. The four string credentials may be stored encrypted, and setMacKey
 * records which of them are encrypted through the encrypt type. The first call to a credential
 * getter decrypts them in place with DataEntryptionUtil and resets the type to 0, so later reads
 * return plaintext. All encrypted values must be set before that first getter call. The encrypt
 * type is serialized with the token, so a token that is still encrypted decrypts on its first read
 * after deserialization.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.internal.util.DataEntryptionUtil;

import java.io.Serializable;

/**
 * mac-token对象定义;
 *
 */
public class MacTokenInternal implements MacToken, Serializable {
    /**
     * A fixed id keeps serialized tokens readable after changes to the class that Java
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = -7536578001020150468L;

    // 1:加密MacKey, 2:加密MacKey、AccessToken、RefreshToken、MacAlgorithm
    private int mEncryptType = 0;
    /**
     * These four strings hold plaintext only once mEncryptType is 0; before that, whichever of
     * them the type covers still hold ciphertext.
     */
    private String mStrAccessToken, mStrMacKey, mStrMacAlgorithm, mStrRefreshToken;
    private long mExpireAt, mServiceTime;
    private String mSourceTokenAccountType;
    private int mPswChangeRegularlyClaim;
    private boolean mIsWeakPsw;
    @JsonProperty("user_login_no")
    private String mUserLoginNo;

    @Override
    public String getAccessToken() {
        checkEncrypt();
        return mStrAccessToken;
    }

    /**
     * The encrypt type is left unchanged, so this value is decrypted on first read if the type is
     * 2 at that moment.
     */
    public void setAccessToken(String accessToken) {
        mStrAccessToken = accessToken;
    }

    @Override
    public long getExpireAt() {
        return mExpireAt;
    }

    public void setExpireAt(long expireAt) {
        this.mExpireAt = expireAt;
    }

    @Override
    public String getRefreshToken() {
        checkEncrypt();
        return mStrRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mStrRefreshToken = refreshToken;
    }

    @Override
    public String getMacKey() {
        checkEncrypt();
        return mStrMacKey;
    }

    /**
     * The first check skips locking once the values are plaintext. The second check inside the
     * lock lets a thread that waited see type 0 and skip decrypting again. A type other than 0, 1
     * or 2 decrypts nothing and is never reset.
     */
    private void checkEncrypt() {
        if (mEncryptType != 0) {
            synchronized (this) {
                // With type 1, only the MAC key is decrypted; the access token, refresh token and
                // algorithm are returned as they were stored.
                if (mEncryptType == 1) {
                    mStrMacKey = DataEntryptionUtil.decryptStr(mStrMacKey);
                    mEncryptType = 0;
                } else if (mEncryptType == 2) {
                    mStrMacKey = DataEntryptionUtil.decryptStr(mStrMacKey);
                    mStrAccessToken = DataEntryptionUtil.decryptStr(mStrAccessToken);
                    mStrRefreshToken = DataEntryptionUtil.decryptStr(mStrRefreshToken);
                    mStrMacAlgorithm = DataEntryptionUtil.decryptStr(mStrMacAlgorithm);
                    // Setting the type to 0 only after all four values are decrypted means this
                    // block runs at most once for each encrypted state.
                    mEncryptType = 0;
                }
            }
        }
    }

    /**
     * For example, setMacKey(cipherKey, 2) followed by setAccessToken(cipherToken) makes the first
     * getAccessToken decrypt all four fields. Calling this method again with a non-zero type
     * starts another round of decryption.
     */
    public void setMacKey(String macKey, int encryptType) {
        mStrMacKey = macKey;
        mEncryptType = encryptType;
    }

    @Override
    public String getMacAlgorithm() {
        checkEncrypt();
        return mStrMacAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mStrMacAlgorithm = macAlgorithm;
    }

    @Override
    public long getServiceTime() {
        return mServiceTime;
    }

    public void setServiceTime(long time) {
        mServiceTime = time;
    }

    public void setSourceTokenAccountType(String type) {
        mSourceTokenAccountType = type;
    }

    @Override
    public String getSourceTokenAccountType() {
        return mSourceTokenAccountType;
    }

    @Override
    public int getPswChangeRegularlyClaim() {
        return mPswChangeRegularlyClaim;
    }

    public void setPswChangeRegularlyClaim(int mPswChangeRegularlyClaim) {
        this.mPswChangeRegularlyClaim = mPswChangeRegularlyClaim;
    }

    @Override
    public boolean isWeakPsw() {
        return mIsWeakPsw;
    }

    public void setIsWeakPsw(boolean mIsWeakPsw) {
        this.mIsWeakPsw = mIsWeakPsw;
    }

    public void setUserLoginNo(String userLoginNo) {
        this.mUserLoginNo = userLoginNo;
    }

    @Override
    public String getUserLoginNo() {
        return this.mUserLoginNo;
    }
}
