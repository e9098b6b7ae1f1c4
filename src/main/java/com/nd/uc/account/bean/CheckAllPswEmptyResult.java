package com.nd.uc.account.bean;

/**
 * Whether all of a person's accounts are still without a password.
 */
public interface CheckAllPswEmptyResult {
}
