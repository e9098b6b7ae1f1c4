// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: the object
// that web pages reach as "social.interaction"; it hands the host's configuration to the SDK.
package com.nd.android.cmtirt;

public class CmtIrtForJs {
    public CmtIrtForJs(ICmtIrtConfigInterface config) {
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(config);
    }
}
