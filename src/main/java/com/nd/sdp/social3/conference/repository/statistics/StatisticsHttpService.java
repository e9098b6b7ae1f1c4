/*
 * Fetches statistics through a new DAO per call. It returns either a summary Statistics object or
 * a page of activities as the list DAO's own Result rather than unwrapped items. End times and
 * paging values are passed to the DAO as given, and DaoExceptions propagate.
 */
package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsInfoDao;
import com.nd.smartcan.frame.exception.DaoException;

public class StatisticsHttpService implements IStatistics {

    @Override
    public Statistics getStatistics(String userId, String type, long myParticipateEndTime, long myPublishEndTime) throws DaoException {
        return new GetStatisticsInfoDao().get(userId, type, myParticipateEndTime, myPublishEndTime);
    }

    /**
     * Returns the DAO's Result as it is, so callers must unwrap it themselves and deal with
     * whatever the DAO returns.
     */
    @Override
    public GetStatisticsActivityListDao.Result queryStatisticsActivity(String userId, String type, int totalCount, int batch, long myParticipateEndTime, long myPublishEndTime, boolean getTotal) throws DaoException {
        return new GetStatisticsActivityListDao().get(userId, type, totalCount, batch, myParticipateEndTime, myPublishEndTime, getTotal);
    }
}
