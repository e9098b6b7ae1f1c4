package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.AccountRelation;

import java.io.Serializable;

/**
 * An account related to a personal account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountRelationInternal implements AccountRelation, Serializable {
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("account_id")
    private long accountId;

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public long getAccountId() {
        return accountId;
    }
}
