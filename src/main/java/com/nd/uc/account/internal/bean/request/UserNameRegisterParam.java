/*
 * Body of a user-name registration request: user name, password, nickname, session id, an
 * auto-login flag and a register channel. Jackson maps only the annotated fields because getter
 * and setter detection is off, and it ignores unknown keys when reading. Every value except the
 * register channel has a getter; the channel can only be set.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户名注册 bean
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNameRegisterParam {

    public UserNameRegisterParam() {
    }

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("password")
    private String mPassword;

    @JsonProperty("auto_login")
    private boolean mAutoLogin;

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("nick_name")
    private String mNickName;

    /**
     * UserNameBindGuardianRegisterParam overrides the setter and keeps its own field under the
     * same key, so on that subclass setRegisterChannel never writes this field.
     */
    @JsonProperty("register_channel")
    private String mRegisterChannel;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public boolean isAutoLogin() {
        return mAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    public void setRegisterChannel(String registerChannel) {
        mRegisterChannel = registerChannel;
    }
}
