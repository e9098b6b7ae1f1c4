/*
 * Voids a conference summary by sending a DELETE to the invalid action path of the given activity
 * and summary, and returns the summary the server sends back as a CofSummary.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/** 作废会议总结
 *
 */
public class SummaryInvalidDao extends BasicRestDao<CofSummary> {
    public CofSummary invalidSummary(String cofId, String summaryId) throws DaoException {
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("cof_id", cofId);
        paramMap.put("summary_id", summaryId);

        // This uses the delete verb on an action path rather than on the summary resource itself.
        return delete(this.getResourceUri(), paramMap, CofSummary.class);
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/invalid";
    }
}
