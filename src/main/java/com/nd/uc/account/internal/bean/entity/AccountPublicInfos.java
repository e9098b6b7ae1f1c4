package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.AccountPublicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The public facts of accounts found by their login credentials (mobile, e-mail or user name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountPublicInfos {

    @JsonProperty("items")
    private List<AccountPublicInfoInternal> mItems;

    public List<AccountPublicInfoInternal> getItems() {
        return mItems;
    }

    /**
     * One account's public facts. The server sends the ids and the credential encrypted with the
     * session key; the repository stores them back decrypted.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountPublicInfoInternal implements AccountPublicInfo, Serializable {

        @JsonProperty("account_id")
        private String mAccountIdStr;

        @JsonProperty("user_id")
        private String mUserIdStr;

        @JsonProperty("login_credential")
        private String mLoginCredential;

        @JsonProperty("account_type")
        private String mAccountType;

        @JsonProperty("has_account")
        private boolean mHasAccount;

        @JsonProperty("mobile_status")
        private int mMobileStatus;

        @JsonProperty("email_status")
        private int mEmailStatus;

        @JsonProperty("binded_third_platforms")
        private List<String> mBindedThirdPlatforms;

        private long mAccountId;
        private long mUserId;

        public String getAccountIdStr() {
            return mAccountIdStr;
        }

        public String getUserIdStr() {
            return mUserIdStr;
        }

        @Override
        public long getAccountId() {
            return mAccountId;
        }

        public void setAccountId(long accountId) {
            mAccountId = accountId;
        }

        @Override
        public long getUserId() {
            return mUserId;
        }

        public void setUserId(long userId) {
            mUserId = userId;
        }

        @Override
        public String getLoginCredential() {
            return mLoginCredential;
        }

        public void setLoginCredential(String loginCredential) {
            mLoginCredential = loginCredential;
        }

        @Override
        public String getAccountType() {
            return mAccountType;
        }

        @Override
        public boolean isHasAccount() {
            return mHasAccount;
        }

        @Override
        public int getMobileStatus() {
            return mMobileStatus;
        }

        @Override
        public int getEmailStatus() {
            return mEmailStatus;
        }

        @Override
        public List<String> getBindedThirdPlatforms() {
            return mBindedThirdPlatforms;
        }
    }
}
