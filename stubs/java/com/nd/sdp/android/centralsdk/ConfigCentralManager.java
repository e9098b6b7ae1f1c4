// Stand-in for the maker's configuration-centre SDK (com.nd.sdp.android.centralsdk). The configuration server can't be
// had: the stand-in holds no remote configuration, so every request succeeds with an empty list and callers keep their
// own cached or default values.
package com.nd.sdp.android.centralsdk;

import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class ConfigCentralManager {
    private static final ConfigCentralManager sInstance = new ConfigCentralManager();
    private final ConfigCentral mConfigCentral = new ConfigCentral();
    private final ConfigurationCenter mConfigurationCenter = new ConfigurationCenter();
    private final ConfigMergeRequest mConfigMergeRequest = new ConfigMergeRequest();

    public static ConfigCentralManager instance() {
        return sInstance;
    }

    public ConfigCentral getConfigCentral() {
        return mConfigCentral;
    }

    public ConfigurationCenter getConfigurationCenter() {
        return mConfigurationCenter;
    }

    public ConfigMergeRequest getConfigMergeRequest() {
        return mConfigMergeRequest;
    }

    /** The merged configuration of a component, asked for by its business type: none here. */
    public static class ConfigMergeRequest {
        public ConfigMergeResponse getConfigsByBizType(String componentId, String bizType, boolean forceRemote, boolean mergeProduct, boolean isForce)
                throws DaoException {
            return new ConfigMergeResponse();
        }
    }

    /** The merged configurations of the product and of a component: none here. */
    public static class ConfigurationCenter {
        public ConfigMergeResponse getProductConfigsByBizType(String bizType, boolean forceRemote) {
            return new ConfigMergeResponse();
        }

        public ConfigMergeResponse getConfigsByBizType(String componentId, String bizType, boolean forceRemote, boolean mergeProduct)
                throws DaoException {
            return new ConfigMergeResponse();
        }
    }

    public static class ConfigCentral {
        public void getConfigListByBizType(IConfigCentralResultListener listener, List<ConfigFormatCode> codes, String bizType, boolean forceRemote) {
            if (listener != null) {
                listener.onSuccess(new ArrayList<ConfigResponse>());
            }
        }
    }
}
