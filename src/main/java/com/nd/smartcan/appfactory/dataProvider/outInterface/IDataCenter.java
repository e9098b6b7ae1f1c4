package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

/**
 * Where components publish key-value data providers for each other, by provider name.
 */
public interface IDataCenter {
    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);

    void addListDataProvider(IListDataProvider provider);

    IListDataProvider getListProvider(String providerName);

    /** The providers whose filters include that filter. */
    List<IKvDataProvider> queryKvProviderByFilter(String filter);
}
