/*
 * Publishes a new conference summary by posting the whole CofSummary to the summaries collection
 * of its activity and returning the created summary from the reply.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** 会议总结发布
 *
 */
public class SummaryPublishDao extends BasicRestDao<CofSummary> {
    public CofSummary publishSummary(CofSummary data) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // The activity id is taken from the payload itself, so data must not be null.
        paramMap.put("cof_id", data.getActivityId());

        return post(data, paramMap, CofSummary.class);
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries";
    }
}
