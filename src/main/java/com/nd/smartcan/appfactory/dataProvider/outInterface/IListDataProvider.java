package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * A list data provider that a component publishes in the data center, by provider name.
 */
public interface IListDataProvider {
    String getProviderName();
}
