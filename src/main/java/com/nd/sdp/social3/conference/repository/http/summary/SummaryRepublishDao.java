/*
 * Re-edits a published conference summary by sending the full CofSummary as a PUT to the reset
 * action path of its activity and summary, and returns the updated summary.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新编辑会议总结
 */
public class SummaryRepublishDao extends BasicRestDao<CofSummary> {
    public CofSummary republishSummary(CofSummary data) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Both path ids are read from data, which must carry them.
        paramMap.put("cof_id", data.getActivityId());
        paramMap.put("summary_id", data.getSummaryId());

        return put(this.getResourceUri(), data, paramMap, CofSummary.class);
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/reset";
    }
}
