package com.nd.uc.account.bean;

/**
 * A personal account's application to join an organisation.
 */
public interface ApplicationItem {
}
