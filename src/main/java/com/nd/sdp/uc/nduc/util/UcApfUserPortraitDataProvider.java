package com.nd.sdp.uc.nduc.util;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

/**
 * The component's list provider of user portrait data, under the name that the app's portrait
 * readers look for ("com.apf.user.portrait").
 */
public class UcApfUserPortraitDataProvider implements IListDataProvider {

    @Override
    public String getProviderName() {
        return "com.apf.user.portrait";
    }
}
