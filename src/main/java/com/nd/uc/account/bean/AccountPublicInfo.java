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

    /**
     * 1 when a mobile is bound to the account.
     */
    int getMobileStatus();

    /**
     * 1 when an e-mail is bound to the account.
     */
    int getEmailStatus();

    /**
     * The third-party platforms that the account is bound to, when they were asked for; else null.
     */
    java.util.List<String> getBindedThirdPlatforms();
}
