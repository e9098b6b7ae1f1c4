/*
 * Reads a single assessor status record for one conference summary, using a GET on the user status
 * path of that activity and summary, with the reply mapped straight onto a CofSummaryAssessor
 * instead of a wrapper.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** 我的评审状态
 *
 */
public class MyAuditStatusDao extends BasicRestDao<CofSummaryAssessor> {
    public CofSummaryAssessor queryMyAuditStatusList(String cofId, String summaryId) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        // Both ids are required by the path template, and the map keys mirror its placeholders.
        paramMap.put("cof_id", cofId);
        paramMap.put("summary_id", summaryId);
        return get(this.getResourceUri(), paramMap, CofSummaryAssessor.class);
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/assessor/user/status";
    }
}
