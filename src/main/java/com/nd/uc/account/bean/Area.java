package com.nd.uc.account.bean;

/**
 * An area (region) that addresses and organisations name.
 */
public interface Area {
}
