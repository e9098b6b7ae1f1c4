package com.nd.uc.account.bean;

/**
 * The institution (tenant) of an app.
 */
public interface Institution {
    long getInstId();

    long getDefaultOrgId();
}
