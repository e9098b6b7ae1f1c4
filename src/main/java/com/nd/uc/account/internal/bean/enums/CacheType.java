package com.nd.uc.account.internal.bean.enums;

/**
 * What a cached entity is: a user or a group (organisation node).
 */
public enum CacheType {
    USER,
    GROUP
}
