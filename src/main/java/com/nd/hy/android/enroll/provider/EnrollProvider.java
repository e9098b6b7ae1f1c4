/*
 * Exposes enrollment status to other components as a key-value data provider. getInt is the only
 * method that returns a value; it treats the key as the argument to
 * EnrollLatestEnrollmentsStore.get and returns that enrollment's status. Every other getter
 * returns null and both update methods do nothing.
 */
package com.nd.hy.android.enroll.provider;

import com.nd.hy.android.enroll.EnrollComponent;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollProvider extends KvDataProviderBase {

    /**
     * Resolves to the component key plus ".provider", so the name follows any change to
     * EnrollComponent.COMPONENT_KEY.
     */
    private static final String PROVIDER_NAME = EnrollComponent.COMPONENT_KEY + ".provider";
    private static final String FILTER = EnrollComponent.COMPONENT_KEY + ".provider.filter";

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;

    }

    @Override
    public List<String> getProviderFilter() {
        // A new single-item list is built on each call.
        List<String> filters = new ArrayList<>();
        filters.add(FILTER);
        return filters;
    }

    @Override
    public String getString(String s) {
        return null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        try {
            // Setup runs only after EnrollComponent.onInit has stored the component; before that
            // the request goes ahead without it.
            if (EnrollComponent.getComponent() != null) {
                EnrollLaunchUtil.onInit(AppContextUtil.getContext(), EnrollComponent.getComponent(), false);
            }
            // Blocks the calling thread until the network request emits its first item, so this
            // must not be called on the main thread.
            UserEnroll userEnroll = EnrollLatestEnrollmentsStore.get(s).network().toBlocking().first();
            if (userEnroll == null) {
                // -1 means no enrollment record, as distinct from null, which means the request or
                // setup threw.
                return -1;
            } else {
                return userEnroll.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }
}
