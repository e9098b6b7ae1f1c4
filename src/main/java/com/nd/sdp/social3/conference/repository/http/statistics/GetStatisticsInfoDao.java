/*
 * Fetches activity duration statistics between beginTime and endTime. The ${begin_time} and
 * ${end_time} query placeholders are filled from the path map, and the GET is sent with the named
 * business context's options.
 */
package com.nd.sdp.social3.conference.repository.http.statistics;

import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计会议时间信息接口
 */
public class GetStatisticsInfoDao extends BasicRestDao<Statistics> {
    public Statistics get(String bizContextName,
                           String bizType, long beginTime, long endTime) throws DaoException {
        Map<String, Object> pathParam = new HashMap<>();
        pathParam.put("biz_type", bizType);
        pathParam.put("begin_time", beginTime);
        pathParam.put("end_time", endTime);

        Map optional = getOptions(bizContextName);

        // The four-argument call resolves to the inherited request method, not to this overloaded
        // get.
        return get(getResourceUri(), pathParam, Statistics.class, optional);
    }

    @Override
    protected String getPath() {
        return "/activity/duration/statistics?begin_time=${begin_time}&end_time=${end_time}";
    }
}
