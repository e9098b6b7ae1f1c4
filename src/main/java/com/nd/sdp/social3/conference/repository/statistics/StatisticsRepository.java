/*
 * Statistics repository that forwards both statistics calls unchanged to a StatisticsHttpService
 * created with it. Paging arguments, end times and the getTotal flag reach the DAO as given, and
 * the DAO's Result comes back without unwrapping.
 */
package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.smartcan.frame.exception.DaoException;

public class StatisticsRepository extends Repository implements IStatistics {

    /**
     * Held as IStatistics so another implementation can be substituted without editing the two
     * forwarding methods.
     */
    private IStatistics mHttpService = new StatisticsHttpService();

    @Override
    public Statistics getStatistics(String userId, String type, long myParticipateEndTime, long myPublishEndTime) throws DaoException {
        return mHttpService.getStatistics(userId, type, myParticipateEndTime, myPublishEndTime);
    }

    @Override
    public GetStatisticsActivityListDao.Result queryStatisticsActivity(String userId, String type, int totalCount, int batch, long myParticipateEndTime, long myPublishEndTime, boolean getTotal) throws DaoException {
        return mHttpService.queryStatisticsActivity(userId, type, totalCount, batch, myParticipateEndTime, myPublishEndTime, getTotal);
    }
}
