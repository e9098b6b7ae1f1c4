package com.nd.uc.account.bean;

/**
 * An account related to a personal account (for example one of its organisation users).
 */
public interface AccountRelation {
    long getUserId();

    long getAccountId();
}
