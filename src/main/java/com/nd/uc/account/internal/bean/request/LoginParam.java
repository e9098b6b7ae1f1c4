/*
 * Holds the fields of an account login request that Jackson turns into JSON. The class annotations
 * stop Jackson from using getters or setters, so only the fields marked with @JsonProperty take
 * part, and their JSON keys come from those annotations. Unknown keys are skipped when reading.
 * Callers fill the object through the setters, each of which stores one value with no checks.
 * There are no getters, so the values are read only through serialization.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 账号登录对象
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginParam {

    @JsonProperty("login_name")
    private String mLoginName;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("identify_code")
    private String mIdentifyCode;

    @JsonProperty("login_name_type")
    private String mLoginNameType;

    @JsonProperty("account_type")
    private String mAccountType;

    /**
     * This flag is primitive, so a request that never calls setIsOrgLogin still carries false
     * rather than null.
     */
    @JsonProperty("is_org_login")
    private boolean mIsOrgLogin;

    @JsonProperty("org_code")
    private String mOrgCode;

    /**
     * Likewise, an unset node id stays 0 and is never null.
     */
    @JsonProperty("node_id")
    private long mNodeId;

    /**
     * The JSON key and the field name differ: setZhijiaoPassword fills the value that is sent as
     * zhitong_password.
     */
    @JsonProperty("zhitong_password")
    private String mZhijiaoPassword;

    public LoginParam() {
    }

    public void setLoginNameType(String loginNameType) {
        mLoginNameType = loginNameType;
    }

    public void setLoginName(String loginName) {
        mLoginName = loginName;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setIdentifyCode(String identifyCode) {
        mIdentifyCode = identifyCode;
    }

    public void setIsOrgLogin(boolean isOrgLogin) {
        mIsOrgLogin = isOrgLogin;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

    public void setZhijiaoPassword(String zhijiaoPassword) {
        this.mZhijiaoPassword = zhijiaoPassword;
    }
}
