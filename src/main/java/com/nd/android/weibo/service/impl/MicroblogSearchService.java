package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.service.IMicroblogSearchService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Service实现类，搜索微博接口。
 */
public class MicroblogSearchService implements IMicroblogSearchService {
    /**
     * 获取搜索微博列表。
     *
     * @param username 搜索关键字。
     * @param isLocal 搜索范围标识。
     * @param indexSize 每页记录条数。
     * @param startId 起始sysNo。
     * @param isQuery 是否顺序为正向。
     * @return 搜索微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogSearchList getSearchMicroblogList(final String username,
                                                      final boolean isLocal,
                                                      final int indexSize,
                                                      final int startId,
                                                      final boolean isQuery)
            throws DaoException {
        // The first argument, documented as the search keyword, is passed on in first place.
        // startId is an int sysNo, not a long cursor. A new DAO serves each call.
        return new MicroblogDao().getSearchMicroblogList(username, isLocal, indexSize,
                startId, isQuery);
    }

    /**
     * 获取搜索微博列表，按时间范围排序。
     *
     * @param key 关键字。
     * @param isLocal 搜索范围标识。
     * @param indexSize 当前页显示微博条数。
     * @param startId 当前页起始微博的sysNo。
     * @param isQuery 排序方向。
     * @param searchType 搜索类型。
     * @param uaId usrAddin里的uaId。
     * @param ver usrAddin里的ver。
     * @return 搜索微博列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogSearchList getSearchMicroblogListByPeriodBest(final String key,
                                                                  final boolean isLocal,
                                                                  final int indexSize,
                                                                  final int startId,
                                                                  final boolean isQuery,
                                                                  final int searchType,
                                                                  final String uaId,
                                                                  final String ver)
            throws DaoException {
        // searchType, uaId and ver follow the paging arguments. Null uaId or ver is forwarded
        // unchecked.
        return new MicroblogDao()
                .getSearchMicroblogListByPeriodBest(key, isLocal, indexSize, startId,
                        isQuery, searchType, uaId, ver);
    }

}
