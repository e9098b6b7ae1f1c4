/*
 * Builds the parameters for editing a third-party account as a map keyed by the wire names. Each
 * setter puts one entry and each getter reads it back with a String cast. Only keys whose setters
 * were called are present, so an unset field is absent from the map rather than mapped to null.
 */
package com.nd.sdp.star.wallet.module.entity;

import java.util.HashMap;

public class ModuleWalletEditThirdAccountParam {
    private static final String KEY_ACCOUNT_ID = "third_account_id";
    private static final String KEY_ACCOUNT_CHANNEL = "third_account_channel";
    private static final String KEY_ACCOUNT_NAME = "third_account_name";
    private static final String KEY_ACCOUNT = "third_account";
    private static final String KEY_PASSWORD = "password";

    /**
     * Public and mutable. A non-String value put under one of these keys makes the matching getter
     * throw ClassCastException.
     */
    public HashMap<String, Object> mParams;

    public ModuleWalletEditThirdAccountParam() {
        mParams = new HashMap<>();
    }

    public String getAccountId() {
        // Returns null if setAccountId was never called.
        return (String) mParams.get(KEY_ACCOUNT_ID);
    }

    public void setAccountId(String account_id) {
        mParams.put(KEY_ACCOUNT_ID, account_id);
    }

    public String getChannel() {
        return (String) mParams.get(KEY_ACCOUNT_CHANNEL);
    }

    public void setChannel(String channel) {
        mParams.put(KEY_ACCOUNT_CHANNEL, channel);
    }

    public String getAccount() {
        return (String) mParams.get(KEY_ACCOUNT);
    }

    public void setAccount(String account) {
        mParams.put(KEY_ACCOUNT, account);
    }

    public String getPassword() {
         return (String) mParams.get(KEY_PASSWORD);
    }
    public void setPassword(String password) {
        mParams.put(KEY_PASSWORD, password);
    }

    public String getName() {
        return (String) mParams.get(KEY_ACCOUNT_NAME);
    }

    public void setName(String name) {
        mParams.put(KEY_ACCOUNT_NAME, name);
    }
}
