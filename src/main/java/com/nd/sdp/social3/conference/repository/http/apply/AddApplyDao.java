/*
 * Sends a new registration for one activity as a POST to the apply service and returns the
 * ApplyRecord in the reply; the activity id fills the path and the caller's string map is the
 * body.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增报名
 */

public class AddApplyDao extends ApplyBasicRestDao<ApplyRecord> {

    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos";
    }

    /**
     * 新增报名
     *
     * @param tag      请求tag
     * @param apply_id 活动id
     * @param body     请求报文
     * @return ApplyRecord
     * @throws DaoException ex
     */
    public ApplyRecord addApply(String tag, String apply_id, Map<String, String> body) throws DaoException {
        // A null body is replaced with an empty map, so the POST always carries a body object.
        if (body == null) {
            body = new HashMap<>();
        }
        Map<String, Object> pathVar = new HashMap<>();
        // The key apply_id matches the single ${apply_id} placeholder in getPath.
        pathVar.put("apply_id", apply_id);
        Map<String, Object> options = getOptions(tag);

        return post(getResourceUri(), body, pathVar, ApplyRecord.class, options);
    }
}
