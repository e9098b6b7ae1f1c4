package com.nd.sdp.uc.nduc.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Publishes single values of the component in the data center: a provider of the given name
 * (and filter) holds them, created the first time one is published.
 */
public final class UcDataProviderUtils {

    private UcDataProviderUtils() {
    }

    public static void addKvDataProvider(String providerName, String filter, String key, String value) {
        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        IKvDataProvider provider;
        synchronized (UcDataProviderUtils.class) {
            provider = dataCenter.getKvProvider(providerName);
            if (provider == null) {
                provider = new ValueProvider(providerName, filter);
                dataCenter.addKvDataProvider(provider);
            }
        }
        provider.upDate(key, value);
    }

    private static final class ValueProvider extends KvDataProviderBase {
        private final String mName;
        private final List<String> mFilter = new ArrayList<>();
        private final Map<String, String> mValues = new ConcurrentHashMap<>();

        ValueProvider(String name, String filter) {
            mName = name;
            if (filter != null && !filter.isEmpty()) {
                mFilter.add(filter);
            }
        }

        @Override
        public String getProviderName() {
            return mName;
        }

        @Override
        public List<String> getProviderFilter() {
            return mFilter;
        }

        @Override
        public String getString(String key) {
            return key == null ? null : mValues.get(key);
        }

        @Override
        public void upDate(String key, String value) {
            if (key == null) {
                return;
            }
            if (value == null) {
                mValues.remove(key);
            } else {
                mValues.put(key, value);
            }
            notifyChange(key, value);
        }
    }
}
