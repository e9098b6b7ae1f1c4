// Stand-in for the maker's configuration-centre SDK (com.nd.sdp.android.centralsdk): one configuration and its properties.
package com.nd.sdp.android.centralsdk.model;

import java.util.Map;

public class ConfigResponse {
    private Map<String, Object> mProperties;

    public Map<String, Object> getProperties() {
        return mProperties;
    }
}
