/*
 * Implements the apply operations by sending each one straight to a dedicated HTTP DAO. Every
 * method builds a fresh DAO, passes the token and identifiers through unchanged and returns the
 * DAO's answer. No state is kept between calls, so calls need no particular order, and any
 * DaoException from a DAO reaches the caller as is. The only step that reshapes data is the list
 * query, which reorders its arguments and unwraps a paged result.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.http.apply.AddApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApplyInfoDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApplyInfoListDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApplyTemplateDetailDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApproveApplyInfoDao;
import com.nd.sdp.social3.conference.repository.http.apply.CancelApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.ExitApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.QueryApplyDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ApplyHttpService implements IApplyBiz {
    @Override
    public ApplyRecord addApply(String token, String cid, Map<String, String> formData) throws DaoException {
        return new AddApplyDao().addApply(token, cid, formData);
    }

    @Override
    public ApplyRecord getApply(String token, String cid) throws DaoException {
        return new QueryApplyDao().get(token, cid);
    }

    @Override
    public ApplyInfo getApplyInfoWithoutSensitive(String token,
                                                  String cid,
                                                  String applyId) throws DaoException {
        return new ApplyInfoDao().getApplyInfo(token, cid, applyId);
    }

    @Override
    public ApplyRecord exitApply(String token, String confId, String applyId) throws DaoException {
        return new ExitApplyDao().exitApply(token, confId, applyId);
    }

    @Override
    public ApplyRecord cancelApply(String token, String confId, String applyId) throws DaoException {
        return new CancelApplyDao().cancelApply(token, confId, applyId);
    }

    @Override
    public List<ApplyInfo> queryApplyInfoList(String token, String cid, int pageIndex, int pageSize, int applyState)
            throws DaoException {
        // The DAO takes the state before the paging values, so the arguments are reordered here: a
        // call with pageIndex 2, pageSize 20 and applyState 1 becomes queryApplyInfoList(token,
        // cid, 1, 2, 20).
        ApplyInfoListDao.Result result = new ApplyInfoListDao().queryApplyInfoList(token, cid, applyState, pageIndex, pageSize);
        // A null result from the DAO yields null, not an empty list, so callers must check for
        // null before iterating.
        return result != null ? result.getItems() : null;
    }

    @Override
    public void approveApplyInfoList(String token, String confId, List<String> applyIds, int state, Integer refuseCode, String note)
            throws DaoException {
        // Nothing is returned, so failure shows only as a DaoException; refuseCode is a boxed
        // Integer and reaches the DAO as given, null included.
        new ApproveApplyInfoDao().approveApplyInfoList(token, confId, applyIds, state, refuseCode, note);
    }

    @Override
    public ApplyTemplate queryApplyTemplate(String token, String cid) throws DaoException {
        return new ApplyTemplateDetailDao().queryApplyTemplateDetail(token, cid);
    }
}
