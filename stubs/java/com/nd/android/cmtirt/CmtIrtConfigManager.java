// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: it keeps
// the host's configuration and binds the server's address for its requests (${CmtIrtUrl}).
package com.nd.android.cmtirt;

import com.nd.smartcan.core.restful.ClientResource;

public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface config;

    public void setCmtIrtConfig(ICmtIrtConfigInterface config) {
        this.config = config;
        String url = config == null ? null : config.getCmtIrtUrl();
        if (url != null && !url.isEmpty()) {
            ClientResource.bindGlobalArgument("CmtIrtUrl", url.endsWith("/") ? url : url + "/");
        }
    }

    public long getCurrentUid() {
        return config == null ? 0 : config.getCurrentUid();
    }
}
