package com.nd.uc.account.bean;

/**
 * What anyone may know of an account found by its login credential.
 */
public interface AccountPublicInfo {
    long getAccountId();

    long getUserId();

    String getLoginCredential();

    /**
     * "person" or "org".
     */
    String getAccountType();

    /**
     * Whether an account holds this login credential.
     */
    boolean isHasAccount();
}
