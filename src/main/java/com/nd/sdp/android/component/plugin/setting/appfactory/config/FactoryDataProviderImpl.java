/*
 * Supplies the cellular download switch through IFactoryDataProvider. It reads the same provider
 * and key as CellularDownloadablePref and returns false whenever the provider is absent or the
 * value can't be parsed.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import javax.inject.Inject;

public class FactoryDataProviderImpl implements IFactoryDataProvider{

    private static final String PROVIDER_NAME = "com.nd.social.appsetting.GetCommonSwitchStatus";
    private static final String KEY_SWITCH = "event_appsettting_download_upload_flow_switch_status";

    @Inject
    public FactoryDataProviderImpl() {
    }

    @Override
    public boolean optCellularDownloadSwitch() {
        IKvDataProvider kvDataProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(PROVIDER_NAME);
        if (kvDataProvider == null) {
            return false;
        }
        try {
            Integer value = Integer.valueOf(Integer.parseInt(kvDataProvider.getString(KEY_SWITCH)));

            // Any nonzero integer, negative ones included, counts as on.
            return (value != 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
