// Stand-in for the configuration-centre SDK's merged configuration (see ConfigCentralManager): its properties by name.
package com.nd.sdp.android.centralsdk.model;

import java.util.HashMap;
import java.util.Map;

public class ConfigMergeResponse {
    private final Map<String, Object> mProperties = new HashMap<>();

    public Map<String, Object> getProperties() {
        return mProperties;
    }
}
