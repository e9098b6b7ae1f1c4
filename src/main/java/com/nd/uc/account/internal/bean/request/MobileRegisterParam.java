/*
 * Carries a mobile-number registration request for Jackson to turn into JSON. The SMS code,
 * country code and session id go with the number and password. Boolean flags say whether to log in
 * at once and whether the login is tied to an organization, which is given by org code and node
 * id. Only the annotated fields are mapped, since getter and setter detection is off. There are no
 * getters, so the values leave the object only through serialization.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 手机注册
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileRegisterParam {

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("sms_code")
    private String mSmsCode;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * The primitive flags and the long node id hold false or 0 when their setters are never
     * called, unlike the String fields, which stay null.
     */
    @JsonProperty("auto_login")
    private boolean mAutoLogin;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;

    @JsonProperty("org_code")
    private String mOrgCode;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("register_channel")
    private String mRegisterChannel;

    public MobileRegisterParam() {
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setSmsCode(String smsCode) {
        mSmsCode = smsCode;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setAutoLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    public void setIsOrgLogin(boolean isOrgLogin) {
        this.mIsOrgLogin = isOrgLogin;
    }

    public void setOrgCode(String orgCode) {
        this.mOrgCode = orgCode;
    }

    public void setNodeId(long nodeId) {
        this.mNodeId = nodeId;
    }

    public void setRegisterChannel(String registerChannel) {
        mRegisterChannel = registerChannel;
    }
}
