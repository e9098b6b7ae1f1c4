/*
 * Records or withdraws a leave request for one activity on /activities/${id}/actions/leave. save
 * sends a body with a remark using PUT, and cancel sends DELETE to the same path. Both discard the
 * response and return true once the call finishes without throwing.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动请假请求
 */
public class LeaveDao extends BasicRestDao<LeaveDao.Result> {

    public boolean save(String bizContext, String actId, String remark) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", actId);

        Body body = new Body();
        body.setRemark(remark);

        Map<String, Object> options = getOptions(bizContext);
        put(getResourceUri(), body, params, Result.class, options);

        // true only means no DaoException was thrown. The response content is not checked.
        return true;
    }

    public boolean cancel(String bizContext, String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", actId);

        Map<String, Object> options = getOptions(bizContext);
        delete(getResourceUri(), params, Result.class, options);
        return true;
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/leave";
    }

    /**
     * Request body for save. Only the remark field is serialised.
     */
    private static class Body {
        @JsonProperty("remark")
        private String remark;

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Empty response type. Nothing from the response is read.
     */
    public static class Result {

    }
}
