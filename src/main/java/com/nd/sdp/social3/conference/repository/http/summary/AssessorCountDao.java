/*
 * Fetches how many assessors a conference summary has, by issuing a GET to a path template that
 * names the activity and summary, and reading the count field of the reply into the nested Result.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class AssessorCountDao extends BasicRestDao<AssessorCountDao.Result> {
    public Result queryAssessorCountList(String cofId, String summaryId) throws DaoException {
		// The keys must match the placeholder names in getPath, cof_id and summary_id, or the
		// request path loses its ids.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("cof_id", cofId);
		paramMap.put("summary_id", summaryId);
		return get(this.getResourceUri(), paramMap, Result.class);
	}
    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/assessor/count";
    }
	public static class Result {
		@JsonProperty("count")
		private int count;
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
	}
}
