/*
 * Lists the assessors of one conference summary, filtered by a status code, through a GET whose
 * reply's items array is read into the nested Result as CofSummaryAssessor entries.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessorListDao extends BasicRestDao<AssessorListDao.Result> {


	public static class Result {
		@JsonProperty("items")
		private List<CofSummaryAssessor> items;

		public List<CofSummaryAssessor> getItems() {
			return items;
		}

		public void setItems(List<CofSummaryAssessor> items) {
			this.items = items;
		}
	}
	public Result queryAssessorList( String cofId,  String summaryId,  int status) throws DaoException {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("cof_id", cofId);
		paramMap.put("summary_id", summaryId);
		// The status int is boxed into the map under the same name as the status query placeholder
		// in getPath, next to the two path ids, so renaming either side breaks the match.
		paramMap.put("status", status);
		return get(this.getResourceUri(), paramMap, Result.class);
	}

	@Override
	protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/assessor?status=${status}";
	}

}
