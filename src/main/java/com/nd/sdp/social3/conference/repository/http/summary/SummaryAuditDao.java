/*
 * Submits a review verdict on a conference summary as a PATCH to the audit action path, keeping
 * the path ids apart from the status and remark sent as the body.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 评审会议总结
 */
public class SummaryAuditDao extends BasicRestDao<Object> {
    public void auditSummary(String cofId, String summaryId, int status, String remark) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("cof_id", cofId);
        paramMap.put("summary_id", summaryId);

        Map<String,Object> contentMap = new HashMap<String,Object>();
        contentMap.put("status", status);
        contentMap.put("remark", remark);

        // The reply is read as a plain Object and discarded, so callers learn of a failure through
        // DaoException.
        patch(this.getResourceUri(), contentMap, paramMap, Object.class);
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/audit";
    }
}
