// Stand-in for the maker's trade address SDK (not served by any registry): where a mobile number
// is registered.
package com.nd.social.trade.sdk.address.service;

import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nd.social.trade.sdk.address.bean.MobileLocation;
import com.nd.smartcan.frame.exception.DaoException;

public class AreaService {
    private final IAddressConfig config;

    public AreaService(IAddressConfig config) {
        this.config = config;
    }

    public MobileLocation getMobileLocation(String mobile) throws DaoException {
        return AddressHttp.get(config, "/mobile_locations/" + AddressHttp.encode(mobile), MobileLocation.class);
    }
}
