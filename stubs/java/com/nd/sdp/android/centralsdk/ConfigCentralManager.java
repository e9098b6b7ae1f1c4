// Stand-in for the maker's configuration-centre SDK (com.nd.sdp.android.centralsdk). The configuration server can't be
// had: the stand-in holds no remote configuration, so every request succeeds with an empty list and callers keep their
// own cached or default values.
package com.nd.sdp.android.centralsdk;

import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class ConfigCentralManager {
    private static final ConfigCentralManager sInstance = new ConfigCentralManager();
    private final ConfigCentral mConfigCentral = new ConfigCentral();

    public static ConfigCentralManager instance() {
        return sInstance;
    }

    public ConfigCentral getConfigCentral() {
        return mConfigCentral;
    }

    public static class ConfigCentral {
        public void getConfigListByBizType(IConfigCentralResultListener listener, List<ConfigFormatCode> codes, String bizType, boolean forceRemote) {
            if (listener != null) {
                listener.onSuccess(new ArrayList<ConfigResponse>());
            }
        }
    }
}
