package com.nd.uc.account.bean;

/**
 * One attribute that an organisation asks joining accounts to fill in.
 */
public interface BizAttributeConfig {
    long getOrgId();

    String getAttributeName();
}
