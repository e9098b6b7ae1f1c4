package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.Map;

/**
 * A key-value provider that also answers calls: getObject runs the call named by key with its params (a provider may
 * answer later, through its observers).
 */
public interface IKvDataProviderEx extends IKvDataProvider {
    Object getObject(String key, Map<String, ?> params);
}
