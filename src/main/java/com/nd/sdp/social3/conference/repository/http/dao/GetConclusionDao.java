/*
 * Fetches the report summary of one activity by sending GET to /activities/${act_id}/conclusion.
 * The response is parsed as ActConclusion.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 获取活动报告概览
 */
public class GetConclusionDao extends BasicRestDao<ActConclusion> {

    public ActConclusion getConclusion(String bizContext, String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // The "act_id" key must match the placeholder name in getPath.
        params.put("act_id", actId);

        Map<String, Object> options = getOptions(bizContext);

        return get(getResourceUri(), params, ActConclusion.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${act_id}/conclusion";
    }
}
