package com.nd.uc.account.internal.bean.entity;

import com.nd.uc.account.internal.bean.enums.CacheType;

/**
 * An entity that the SDK caches: its id, its kind (a user unless it says otherwise), and whether it is mock data made while the
 * server was unreachable (a degraded result).
 */
public abstract class AbstractEntity<K> {

    public abstract K getId();

    public CacheType getCacheType() {
        return CacheType.USER;
    }

    public abstract boolean isMockData();
}
