/*
 * Reports whether downloads over cellular are allowed by reading a switch value from a key-value
 * provider in the app factory data center. Any problem reading that value yields false.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import com.nd.sdp.replugin.host.wrapper.capability.ICellularDownloadPref;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

public class CellularDownloadablePref implements ICellularDownloadPref{

    private static final String PROVIDER_NAME = "com.nd.social.appsetting.GetCommonSwitchStatus";
    private static final String KEY_SWITCH = "event_appsettting_download_upload_flow_switch_status";

    @Override
    public boolean isCellularDownloadable() {
        IKvDataProvider kvDataProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(PROVIDER_NAME);
        if (kvDataProvider == null) {
            return false;
        }
        try {
            // A null or non-numeric string makes parseInt throw, which is caught below; "1" gives
            // true and "0" gives false.
            Integer value = Integer.valueOf(Integer.parseInt(kvDataProvider.getString(KEY_SWITCH)));

            return (value != 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
