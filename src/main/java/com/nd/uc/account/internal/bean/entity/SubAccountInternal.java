/*
 * Holds a sub-account's data as read from JSON by Jackson, which fills the six annotated fields
 * directly and ignores unknown keys. Public setters also let code build the object by hand, and
 * the getters return whatever either path stored.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.SubAccount;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubAccountInternal implements SubAccount {

    @JsonProperty("account_id")
    private String mAccountId;

    @JsonProperty("user_name")
    private String mUserName;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("real_name")
    private String mRealName;

    /**
     * The login credentials and login name type are plain strings taken from the JSON as they are;
     * this class does not check or convert them.
     */
    @JsonProperty("login_credentials")
    private String mLoginCredentials;

    @JsonProperty("login_name_type")
    private String mLoginNameType;


    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }
    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getLoginCredentials() {
        return mLoginCredentials;
    }

    @Override
    public String getLoginNameType() {
        return mLoginNameType;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }
    /**
     * Setter auto-detection is off, so Jackson never calls this method or setmLoginNameType; they
     * only serve code that builds the object by hand, and their names do not affect binding.
     */
    public void setmLoginCredentials(String mLoginCredentials) {
        this.mLoginCredentials = mLoginCredentials;
    }
    public void setmLoginNameType(String mLoginNameType) {
        this.mLoginNameType = mLoginNameType;
    }
}
