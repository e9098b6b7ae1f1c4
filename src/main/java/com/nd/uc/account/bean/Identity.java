package com.nd.uc.account.bean;

/**
 * An identity (role) that a user holds in the institution, such as teacher or student.
 */
public interface Identity {
    String getIdentityCode();

    String getIdentityName();
}
