package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Told when a value of a key-value data provider changes.
 */
public interface IKvDataObserver {
    void onChange(KvDataProviderBase source, String key, String value);
}
