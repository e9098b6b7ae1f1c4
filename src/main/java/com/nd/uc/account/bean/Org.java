package com.nd.uc.account.bean;

/**
 * An organisation as the server describes it.
 */
public interface Org {
    long getOrgId();

    String getOrgName();

    String getOrgCode();

    /**
     * How a personal account may join it.
     */
    int getPersonJoinType();

    /**
     * The kind of organisation node, for example "DEFAULT_ORG" for the institution's default one.
     */
    String getNodeType();
}
