package com.nd.uc.account.bean;

/**
 * A third-party account bound to an account.
 */
public interface ThirdAccount {
}
