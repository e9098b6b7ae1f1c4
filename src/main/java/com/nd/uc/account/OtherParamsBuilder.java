package com.nd.uc.account;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the extInfo map that the account SDK's calls take; each key is the one that the SDK reads
 * through ParamUtil.
 */
public class OtherParamsBuilder {

    private final Map<String, Object> mParams = new HashMap<>();

    public static OtherParamsBuilder create() {
        return new OtherParamsBuilder();
    }

    /**
     * A builder that starts from the given map's entries (none when it is null).
     */
    public static OtherParamsBuilder createByMap(Map<String, Object> params) {
        OtherParamsBuilder builder = new OtherParamsBuilder();
        if (params != null) {
            builder.mParams.putAll(params);
        }
        return builder;
    }

    public OtherParamsBuilder withVerifyCode(String verifyCode) {
        mParams.put("verify_code", verifyCode);
        return this;
    }

    public OtherParamsBuilder withVerifyType(String verifyType) {
        mParams.put("verify_type", verifyType);
        return this;
    }

    public OtherParamsBuilder withCanceled(boolean canceled) {
        mParams.put("canceled", canceled);
        return this;
    }

    public OtherParamsBuilder withForceNet(boolean forceNet) {
        mParams.put("force_net", forceNet);
        return this;
    }

    public OtherParamsBuilder withCompatibility(boolean compatibility) {
        mParams.put("compatibility", compatibility);
        return this;
    }

    public OtherParamsBuilder withCountryCode(String countryCode) {
        mParams.put("country_code", countryCode);
        return this;
    }

    public OtherParamsBuilder withZhitongPwd(String password) {
        mParams.put("zhitong_password", password);
        return this;
    }

    public OtherParamsBuilder withAuthInfo(Map<String, Object> authInfo) {
        mParams.put("auth_info", authInfo);
        return this;
    }

    public OtherParamsBuilder withDisabledAccount(boolean disabledAccount) {
        mParams.put("disabled_account", disabledAccount);
        return this;
    }

    public OtherParamsBuilder withIsAck(int isAck) {
        mParams.put("is_ack", isAck);
        return this;
    }

    public OtherParamsBuilder withIsDelete(boolean isDelete) {
        mParams.put("is_delete", isDelete);
        return this;
    }

    public OtherParamsBuilder withIsDeleteCode(boolean isDeleteCode) {
        mParams.put("is_delete_code", isDeleteCode);
        return this;
    }

    public OtherParamsBuilder withIsFilter(boolean isFilter) {
        mParams.put("is_filter", isFilter);
        return this;
    }

    public OtherParamsBuilder withOrgCode(String orgCode) {
        mParams.put("org_code", orgCode);
        return this;
    }

    public OtherParamsBuilder withRealName(String realName) {
        mParams.put("real_name", realName);
        return this;
    }

    public OtherParamsBuilder withRegisterChannel(String registerChannel) {
        mParams.put("register_channel", registerChannel);
        return this;
    }

    public OtherParamsBuilder withSmsType(int smsType) {
        mParams.put("sms_type", smsType);
        return this;
    }

    public OtherParamsBuilder withThirdPlatform(boolean thirdPlatform) {
        mParams.put("third_platform", thirdPlatform);
        return this;
    }

    public OtherParamsBuilder withAllowDegrade(boolean allowDegrade) {
        mParams.put("allow_degrade", allowDegrade);
        return this;
    }

    /** The login name type (IAuthenticationManager.LOGIN_NAME_TYPE_*) that a login sends. */
    public OtherParamsBuilder withLoginNameType(String loginNameType) {
        mParams.put("login_name_type", loginNameType);
        return this;
    }

    public OtherParamsBuilder withAccountType(String accountType) {
        mParams.put("account_type", accountType);
        return this;
    }

    public Map<String, Object> build() {
        return mParams;
    }
}
