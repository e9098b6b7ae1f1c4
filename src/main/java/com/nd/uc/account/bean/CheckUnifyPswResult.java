package com.nd.uc.account.bean;

/**
 * Whether a person's accounts may share one password.
 */
public interface CheckUnifyPswResult {
}
