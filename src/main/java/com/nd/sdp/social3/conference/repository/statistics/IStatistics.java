package com.nd.sdp.social3.conference.repository.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IStatistics {
    Statistics getStatistics(String userId, String type, long myParticipateEndTime, long myPublishEndTime) throws DaoException;

    GetStatisticsActivityListDao.Result queryStatisticsActivity(String userId, String type, int totalCount, int batch, long myParticipateEndTime, long myPublishEndTime, boolean getTotal) throws DaoException;
}
