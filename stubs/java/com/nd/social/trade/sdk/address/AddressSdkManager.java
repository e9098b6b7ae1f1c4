// Stand-in for the maker's trade address SDK (not served by any registry): the entry point to the
// address and area services, which ask the address server that IAddressConfig names.
package com.nd.social.trade.sdk.address;

import com.nd.social.trade.sdk.address.service.AddressService;
import com.nd.social.trade.sdk.address.service.AreaService;

public final class AddressSdkManager {
    private static final AddressSdkManager INSTANCE = new AddressSdkManager();
    private IAddressConfig config;

    private AddressSdkManager() {
    }

    public static AddressSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(IAddressConfig config) {
        this.config = config;
    }

    public AddressService getAddressService() {
        return new AddressService(config);
    }

    public AreaService getAreaService() {
        return new AreaService(config);
    }
}
