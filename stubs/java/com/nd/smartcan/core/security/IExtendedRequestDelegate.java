// Stand-in for the maker's REST SDK (com.nd.smartcan.core.security): a request delegate that also tells its whole
// URL, headers and options.
package com.nd.smartcan.core.security;

import com.nd.smartcan.network.base.http.ClientHeader;

import java.util.List;

public interface IExtendedRequestDelegate extends IRequestDelegate {
    String getUrl();

    List<ClientHeader> getCrHeaders();

    Object getOptionsByKey(String key);
}
