package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The operations of IMicroblogSearchService, which MicroblogSearchService implements.
 */
public interface IMicroblogSearchService {
    MicroblogSearchList getSearchMicroblogList(String username, boolean isLocal, int indexSize, int startId, boolean isQuery) throws DaoException;

    MicroblogSearchList getSearchMicroblogListByPeriodBest(String key, boolean isLocal, int indexSize, int startId, boolean isQuery, int searchType, String uaId, String ver) throws DaoException;
}
