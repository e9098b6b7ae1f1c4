package com.nd.uc.account.bean;

/**
 * An account's guardian: whether the account is of age, and how far binding the guardian has got.
 */
public interface Guardian {
    /**
     * 1 not of age, 2 of age.
     */
    int getIsAdult();

    /**
     * 1 bound.
     */
    int getGuardianStatus();
}
