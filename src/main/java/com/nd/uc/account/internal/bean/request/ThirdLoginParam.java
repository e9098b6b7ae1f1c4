/*
 * Describes a login through an outside platform, sent as JSON. It carries the platform type, its
 * app id, an authorization code, an open id and a third-party access token, plus a session id and
 * whether to register the account automatically. The address, host, sign and chain_id fields ride
 * along in the same body. Getter and setter detection is off, so the getters for address, sign and
 * chainId do not change the JSON. Every key comes from a field's @JsonProperty, and unknown keys
 * are ignored when reading.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 外部登录
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdLoginParam {

    @JsonProperty("code")
    private String mCode;

    @JsonProperty("open_id")
    private String mOpenId;

    /**
     * 第三方授权令牌
     */
    @JsonProperty("third_access_token")
    private String mThirdAccessToken;

    /**
     * 第三方APPID
     */
    @JsonProperty("third_plat_app_id")
    private String mThirdPlatAppId;

    /**
     * 第三方类型
     */
    @JsonProperty("third_plat_type")
    private String mThirdPlatType;

    /**
     * 会话ID
     */
    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * 是否自动注册
     */
    @JsonProperty("auto_register")
    private boolean mAutoRegister;

    /**
     * 区块链能力
     */
    @JsonProperty("address")
    private String address;
    /**
     * The JSON key is host while the field is mHost. setHost still stores into this field even
     * though its parameter has the same name, because it assigns through this.
     */
    @JsonProperty("host")
    private String mHost;
    @JsonProperty("sign")
    private String sign;
    @JsonProperty("chain_id")
    private String chainId;

    public ThirdLoginParam() {
    }

    public void setThirdPlatAppId(String thirdPlatAppId) {
        mThirdPlatAppId = thirdPlatAppId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setThirdPlatType(String thirdPlatType) {
        mThirdPlatType = thirdPlatType;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        mThirdAccessToken = thirdAccessToken;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /**
     * The auto_register flag is primitive, so it defaults to false when setAutoRegister is never
     * called.
     */
    public void setAutoRegister(boolean autoRegister) {
        mAutoRegister = autoRegister;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getChainId() {
        return chainId;
    }
}
