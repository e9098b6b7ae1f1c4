/*
 * Looks up registration records for a list of ids by POSTing the ids to a query action. get wraps
 * a single id and keeps the first record, while query returns the items list.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取报名信息
 *
 */
public class QueryApplyDao extends ApplyBasicRestDao<QueryApplyDao.Result> {

    @Override
    protected String getPath() {
        return "/applies/my_applyinfos/actions/query";
    }

    /**
     * 获取指定报名信息集合
     *
     * @param tag     标识
     * @param applyId 报名id
     */
    public ApplyRecord get(String tag, String applyId) throws DaoException {
        // One id becomes a one-element list so the single lookup reuses query; the result is null
        // when nothing comes back.
        List<String> applyIds = new ArrayList<>();
        applyIds.add(applyId);
        List<ApplyRecord> list = query(tag, applyIds);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取指定报名信息集合
     *
     * @param tag      标识
     * @param applyIds 报名id集合
     */
    public List<ApplyRecord> query(String tag, List<String> applyIds) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("apply_ids", applyIds);
        Map<String, Object> options = getOptions(tag);

        // The path variables are null because the path has no placeholders; the ids travel in the
        // body as apply_ids.
        Result result = post(getResourceUri(), body, null, Result.class, options);
        // A missing reply or missing items gives null rather than an empty list, so callers must
        // check for null.
        if (result != null && result.items != null) {
            return result.items;
        }

        return null;
    }

    /**
     * 返回值
     */
    public static class Result {
        @JsonProperty("items")
        private List<ApplyRecord> items;
    }
}
