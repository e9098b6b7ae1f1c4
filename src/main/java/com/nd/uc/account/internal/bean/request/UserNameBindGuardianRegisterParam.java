/*
 * Extends the user-name registration body with a guardian's mobile number, a verification code and
 * a country code. One JSON object therefore both registers the user name and binds a guardian to
 * it.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户名绑定监护人注册(绑定监护人注册 == 用户名注册 + 为用户名绑定监护人)
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNameBindGuardianRegisterParam extends UserNameRegisterParam {
    @JsonProperty("guardian_mobile")
    private String mGuardianMobile;

    @JsonProperty("verify_code")
    private String mVerifyCode;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("register_channel")
    private String mRegisterChannel;

    public void setGuardianMobile(String guardianMobile) {
        mGuardianMobile = guardianMobile;
    }

    public void setVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }


    /**
     * Stores only this subclass's own register_channel field. The parent's field with the same
     * JSON key stays null because super.setRegisterChannel is not called.
     */
    @Override
    public void setRegisterChannel(String registerChannel) {
        mRegisterChannel = registerChannel;
    }
}
