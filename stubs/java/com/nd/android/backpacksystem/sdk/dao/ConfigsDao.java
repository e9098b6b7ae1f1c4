// Stand-in for the maker's backpack SDK (not served by any registry): the backpack server's settings
// (GET {backpack}/configs/{key}, {"value":n}).
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class ConfigsDao {

    public ConfigResult getConfig(String key) throws DaoException {
        try {
            return new ClientResource(BackpackSdkConfig.getEnvironmentUrl() + "/configs/" + key).get(ConfigResult.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConfigResult {
        @JsonProperty("value")
        private int value;

        public int getValue() {
            return value;
        }
    }
}
