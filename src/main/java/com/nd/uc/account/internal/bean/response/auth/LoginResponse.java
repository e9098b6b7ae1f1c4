/*
 * Holds the result of a login. Jackson fills the account and user ids, the access and refresh
 * tokens, the MAC key and algorithm, the expiry and server times, and the password-state values
 * from the response JSON. Fields marked @JsonIgnore are never read from or written to JSON. The
 * caller fills them afterwards through their setters, as with the client login time, the encrypt
 * type and the extra-info map. Most JSON-backed values also have setters, so the object can be
 * built or changed in code as well as parsed. Unknown keys in the response are skipped.
 */
package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;

import java.util.Map;

/**
 * 登录信息对象
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {

    @JsonProperty("account_id")
    private String mAccountId;

    @JsonProperty("user_id")
    private String mUid;

    @JsonProperty("access_token")
    private String mAccessToken;

    @JsonProperty("refresh_token")
    private String mRefreshToken;

    @JsonProperty("account_type")
    private String mAccountType;

    @JsonProperty("mac_key")
    private String mMacKey;

    @JsonProperty("mac_algorithm")
    private String mMacAlgorithm;

    /**
     * The expiry and server times are read through ServiceTimeDeserialize instead of Jackson's
     * default long parsing, so both fields hold whatever value that class produces from the raw
     * JSON.
     */
    @JsonProperty("expires_at")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mExpireAt;

    @JsonProperty("server_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mServerTime;

    /**
     * This value is not in the response and is set only through setClientLoginTime, so it stays 0
     * until the caller records it.
     */
    @JsonIgnore
    private long mClientLoginTime;

    @JsonIgnore
    private int mEncryptType;

    /**
     * Extra information the caller attaches with setExInfo. It is null until then and never goes
     * into or comes out of JSON.
     */
    @JsonIgnore
    private Map<String, Object> mExInfo;

    /**
     * 登录用户的实际账号类型
     */
    @JsonProperty("source_token_account_type")
    private String mSourceTokenAccountType;

    /**
     * 是否需要强制修改密码
     *
     * 0：不需要
     * 1：需要
     */
    @JsonProperty("password_change_regularly_claim")
    private int mPswChangeRegularlyClaim;

    /**
     * This field has a getter but no setter, so only the weak_pwd key of the response can set it.
     * It is false when that key is missing.
     */
    @JsonProperty("weak_pwd")
    private boolean mWeakPsw;

    /**
     * 账号登录唯一ID
     */
    @JsonProperty("user_login_no")
    private String mUserLoginNo;

    public LoginResponse() {
    }

    /**
     * Parsing never sets this value, so getClientLoginTime returns 0 until this method is called.
     */
    public void setClientLoginTime(long clientLoginTime) {
        mClientLoginTime = clientLoginTime;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getUid() {
        return mUid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpireAt() {
        return mExpireAt;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public long getClientLoginTime() {
        return mClientLoginTime;
    }

    public int getEncryptType() {
        return mEncryptType;
    }

    public void setEncryptType(int encryptType) {
        mEncryptType = encryptType;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setMacKey(String macKey) {
        mMacKey = macKey;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mMacAlgorithm = macAlgorithm;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    public Map<String, Object> getExInfo() {
        return mExInfo;
    }

    public void setExInfo(Map<String, Object> exInfo) {
        mExInfo = exInfo;
    }

    public String getSourceTokenAccountType() {
        return mSourceTokenAccountType;
    }

    public void setSourceTokenAccountType(String sourceTokenAccountType) {
        mSourceTokenAccountType = sourceTokenAccountType;
    }

    public int getPswChangeRegularlyClaim() {
        return mPswChangeRegularlyClaim;
    }

    public void setPswChangeRegularlyClaim(int pswChangeRegularlyClaim) {
        mPswChangeRegularlyClaim = pswChangeRegularlyClaim;
    }

    public boolean isWeakPsw() {
        return mWeakPsw;
    }

    public void setUserLoginNo(String mUserLoginNo) {
        this.mUserLoginNo = mUserLoginNo;
    }

    public String getUserLoginNo() {
        return mUserLoginNo;
    }
}
