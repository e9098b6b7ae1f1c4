/*
 * Fetches the summary of one conference with a GET on the same summaries path that
 * SummaryPublishDao posts to, so the HTTP verb is what separates reading from publishing.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** 获取会议总结
 *
 */
public class SummaryQueryDao extends BasicRestDao<CofSummary> {
    public CofSummary querySummary(String cofId) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Only cof_id is sent, because the path holds no summary id.
        paramMap.put("cof_id", cofId);
        return get(this.getResourceUri(), paramMap, CofSummary.class);
    }
    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries";
    }
}
