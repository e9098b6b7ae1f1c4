// Stand-in for the maker's trade address SDK (not served by any registry): where the address
// server is.
package com.nd.social.trade.sdk.address;

public interface IAddressConfig {
    String getAddressUri();
}
