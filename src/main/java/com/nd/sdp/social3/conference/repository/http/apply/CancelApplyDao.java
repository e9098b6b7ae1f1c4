/*
 * Cancels one registration of an activity by sending DELETE to the registration's own resource,
 * and returns the ApplyRecord the server replies with.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消报名
 */

public class CancelApplyDao extends ApplyBasicRestDao<ApplyRecord> {

    @Override
    protected String getPath() {
        // This is the same template as ApplyInfoDao, so only the HTTP method, DELETE here, tells
        // cancelling apart from reading.
        return "/applies/${apply_id}/applyinfos/${id}";
    }

    /**
     * 取消报名
     *
     * @param tag      请求标识
     * @param apply_id 活动id
     * @param id       报名id
     * @return ApplyRecord
     * @throws DaoException ex
     */
    public ApplyRecord cancelApply(String tag, String apply_id, String id) throws DaoException {
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("apply_id", apply_id);
        pathVar.put("id", id);
        Map<String, Object> options = getOptions(tag);
        ApplyRecord model = delete(getResourceUri(), pathVar, ApplyRecord.class, options);

        return model;
    }
}
