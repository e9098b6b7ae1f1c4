package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批报名信息接口
 *
 */

public class ApproveApplyInfoDao extends ApplyBasicRestDao<ApplyRecord> {

    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos/actions/batch/approve";
    }

    /**
     * 审核报名请求
     *
     * @param tag        标识
     * @param apply_id   活动id
     * @param ids        报名id
     * @param status     报名状态
     * @param refuseType 1 自动拒绝  0 非自动拒绝
     * @param remark     拒绝理由
     * @throws DaoException 异常
     */
    public void approveApplyInfoList(String tag, String apply_id, List<String> ids,
                                     int status, Integer refuseType, String remark) throws DaoException {
        // All ids are approved or rejected with one PATCH. Any response body is discarded.
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("apply_id", apply_id);
        Map<String, Object> body = new HashMap<>();
        body.put("ids", ids);
        body.put("status", status);
        // 状态 3 为拒绝，此时才带上拒绝理由
        if (status == 3) {
            body.put("remark", remark);
        }
        // Unlike remark, refuse_type is put into the body for every status, even when refuseType
        // is null.
        body.put("refuse_type", refuseType);
        Map<String, Object> options = getOptions(tag);
        patch(getResourceUri(), body, pathVar, Object.class, options);
    }
}
