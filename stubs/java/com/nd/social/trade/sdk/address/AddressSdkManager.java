// Stand-in for the maker's trade address SDK (not served by any registry): the entry point to the
// address and area services, which ask the address server that IAddressConfig names (else the
// host set with setHost_url).
package com.nd.social.trade.sdk.address;

import com.nd.social.trade.sdk.address.service.IAddressService;
import com.nd.social.trade.sdk.address.service.IAreaService;
import com.nd.social.trade.sdk.address.service.impl.AddressService;
import com.nd.social.trade.sdk.address.service.impl.AreaService;

public final class AddressSdkManager {
    private static final AddressSdkManager INSTANCE = new AddressSdkManager();
    private IAddressConfig config;
    private String hostUrl;

    private AddressSdkManager() {
    }

    public static AddressSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(IAddressConfig config) {
        this.config = config;
    }

    public IAddressConfig getConfig() {
        return config;
    }

    public void setHost_url(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getHost_url() {
        return hostUrl;
    }

    public IAddressService getAddressService() {
        return new AddressService();
    }

    public IAreaService getAreaService() {
        return new AreaService();
    }
}
