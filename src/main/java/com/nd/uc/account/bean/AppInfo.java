package com.nd.uc.account.bean;

/**
 * An app that a user may use.
 */
public interface AppInfo {
}
