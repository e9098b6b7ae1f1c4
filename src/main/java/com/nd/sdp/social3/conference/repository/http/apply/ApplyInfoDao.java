/*
 * Fetches one registration record of an activity by GET, filling the activity id and the record id
 * into the path, and returns the parsed ApplyInfo.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取报名信息
 *
 */
public class ApplyInfoDao extends ApplyBasicRestDao<ApplyInfo> {

    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos/${id}";
    }

    public ApplyInfo getApplyInfo(String tag, String applyId, String applyInfoId) throws DaoException {
        // The keys apply_id and id match the two placeholders; CancelApplyDao uses the same
        // template with DELETE.
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("apply_id", applyId);
        pathVar.put("id", applyInfoId);
        Map<String, Object> options = getOptions(tag);

        ApplyInfo model = get(getResourceUri(), pathVar, ApplyInfo.class, options);

        return model;
    }
}
