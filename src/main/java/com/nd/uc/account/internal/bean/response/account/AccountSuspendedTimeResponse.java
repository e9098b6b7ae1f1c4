/*
 * Read-only result of a suspended-account query. Jackson fills the account id, the system time and
 * the remaining suspended time from the JSON, and the AccountSuspendedTime getters return them
 * unchanged. A key missing from the response leaves the matching value at 0, and extra keys are
 * ignored.
 */
package com.nd.uc.account.internal.bean.response.account;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.AccountSuspendedTime;

/**
 * 账号被暂停时间结果
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountSuspendedTimeResponse implements AccountSuspendedTime {

    @JsonProperty("account_id")
    private long mAccountId;

    @JsonProperty("system_time")
    private long mSystemTime;

    @JsonProperty("remain_suspended_time")
    private long mRemainSuspendedTime;

    public AccountSuspendedTimeResponse() {
    }

    @Override
    public long getRemainSuspendedTime() {
        return mRemainSuspendedTime;
    }

    @Override
    public long getSystemTime() {
        return mSystemTime;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }
}
