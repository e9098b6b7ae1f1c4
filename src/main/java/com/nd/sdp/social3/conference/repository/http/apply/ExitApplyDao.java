/*
 * Quits a registration of an activity by sending DELETE to the quit action under that
 * registration, and returns the ApplyRecord in the reply.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出报名
 */

public class ExitApplyDao extends ApplyBasicRestDao<ApplyRecord> {

    @Override
    protected String getPath() {
        // This differs from CancelApplyDao only by the /actions/quit suffix; both use DELETE, so
        // the path alone chooses quitting over cancelling.
        return "/applies/${apply_id}/applyinfos/${id}/actions/quit";
    }

    /**
     * 退出会议、活动
     *
     * @param tag      请求标识
     * @param apply_id 活动id
     * @param id       报名id
     * @return ApplyRecord
     * @throws DaoException ex
     */
    public ApplyRecord exitApply(String tag, String apply_id, String id) throws DaoException {
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("apply_id", apply_id);
        pathVar.put("id", id);
        Map<String, Object> options = getOptions(tag);
        ApplyRecord model = delete(getResourceUri(), pathVar, ApplyRecord.class, options);

        return model;
    }
}
