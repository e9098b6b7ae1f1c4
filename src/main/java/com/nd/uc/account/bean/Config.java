package com.nd.uc.account.bean;

import java.util.Map;

/**
 * Settings that the account service hands the sign-in component, which override its configured
 * ones.
 */
public interface Config {
    Map<String, Object> getProperties();
}
