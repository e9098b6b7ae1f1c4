/*
 * Holds a parent account's data as read from JSON by Jackson. Getter and setter auto-detection is
 * turned off, so Jackson fills only the eight annotated private fields, and it ignores unknown
 * keys. There are no setters, so outside code can only read the values after binding.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Parent;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentInternal implements Parent, Serializable {

    @JsonProperty("account_id")
    private String mAccountId;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("real_name")
    private String mRealName;

    /**
     * Status and create type stay as the raw integers from the JSON, and both read as 0 when their
     * key is absent.
     */
    @JsonProperty("enable_status")
    private int mEnableStatus;

    @JsonProperty("create_type")
    private int mCreateType;

    @JsonProperty("country_code")
    private String mCountryCode;

    /**
     * The create time is kept as the string received and is never parsed into a date.
     */
    @JsonProperty("create_time")
    private String mCreateTime;


    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String getMobile() {
        return mMobile;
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
    public int getEnableStatus() {
        return mEnableStatus;
    }

    @Override
    public int getCreateType() {
        return mCreateType;
    }

    @Override
    public String getCreateTime() {
        return mCreateTime;
    }

    @Override
    public String getCountryCode() {
        return null;
    }
}
