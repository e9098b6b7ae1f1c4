package com.nd.uc.account.bean;

/**
 * An invitation of a personal account to join an organisation.
 */
public interface Invitation {
    long getId();

    long getOrgId();
}
