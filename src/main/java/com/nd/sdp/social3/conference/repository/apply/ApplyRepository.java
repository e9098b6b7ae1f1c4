/*
 * Exposes the apply operations to callers by forwarding every call to one ApplyHttpService
 * instance, with the same arguments in the same order. It adds no caching, checks or conversion,
 * so results, nulls and DaoExceptions are exactly those of the HTTP layer.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ApplyRepository implements IApplyBiz {
    /**
     * Typed as IApplyBiz, so the methods below depend only on the interface; one instance is
     * created per repository and used by all its calls.
     */
    private IApplyBiz mHttpApplyService = new ApplyHttpService();

    @Override
    public ApplyRecord addApply(String token, String cid, Map<String, String> formData) throws DaoException {
        return mHttpApplyService.addApply(token, cid, formData);
    }

    @Override
    public ApplyRecord getApply(String token, String cid) throws DaoException {
        return mHttpApplyService.getApply(token, cid);
    }

    @Override
    public ApplyInfo getApplyInfoWithoutSensitive(String token,
                                                  String cid,
                                                  String applyId) throws DaoException {
        return mHttpApplyService.getApplyInfoWithoutSensitive(token, cid, applyId);
    }

    @Override
    public ApplyRecord exitApply(String token, String confId, String applyId) throws DaoException {
        return mHttpApplyService.exitApply(token, confId, applyId);
    }

    @Override
    public ApplyRecord cancelApply(String token, String confId, String applyId) throws DaoException {
        return mHttpApplyService.cancelApply(token, confId, applyId);
    }

    @Override
    public List<ApplyInfo> queryApplyInfoList(String token, String cid, int pageIndex, int pageSize, int applyState) throws DaoException {
        // No argument reordering happens at this level: the paging values and the state keep the
        // interface order, and a null list is returned as received.
        return mHttpApplyService.queryApplyInfoList(token, cid, pageIndex, pageSize, applyState);
    }

    @Override
    public void approveApplyInfoList(String token, String confId, List<String> applyIds, int state, Integer refuseCode, String note)
            throws DaoException {
        // A void pass-through: approval failures surface only as a DaoException from the HTTP
        // layer.
        mHttpApplyService.approveApplyInfoList(token, confId, applyIds, state, refuseCode, note);
    }

    @Override
    public ApplyTemplate queryApplyTemplate(String token, String cid) throws DaoException {
        return mHttpApplyService.queryApplyTemplate(token, cid);
    }
}
