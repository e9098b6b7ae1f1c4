// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: the
// comment settings of a business context (whether comments are in use), fetched from the interaction server.
package com.nd.android.cmtirt.dao.cache;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.dao.CmtIrtDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtIrtInteractionsConfigCacheDao {
    private final String bizType;
    private final String configType;

    public CmtIrtInteractionsConfigCacheDao(String bizType, String configType, String bizContextId) {
        this.bizType = bizType;
        this.configType = configType;
    }

    public CmtIrtConfig getByBizContextId(String bizContextId) throws DaoException {
        return new CmtIrtDao().get(CmtIrtDao.url("configs/" + bizType + "/" + configType, -1, -1), CmtIrtConfig.class,
                bizContextId);
    }
}
