// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: the comment
// operations that the microblog screens call.
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface ICmtIrtCommentService {
    CmtIrtComment createComment(CmtIrtPostComment comment, long orgId, long vOrgId) throws DaoException;

    CmtIrtComment createComment(CmtIrtPostComment comment, long orgId, long vOrgId, String bizContextId) throws DaoException;

    CmtIrtComment deleteComment(String bizType, String commentId, long orgId, long vOrgId, String bizContextId) throws DaoException;

    CmtIrtCommentList getCommentList(String bizType, String objectId, long objectUid, int limit, boolean count, String maxId,
                                     long orgId, long vOrgId, String bizContextId, long expire, boolean needSub) throws DaoException;

    CmtIrtCommentList getObjectCommentList(String bizType, String objectId, long objectUid, long uid, int limit, boolean count,
                                           String maxId, long orgId, long vOrgId, String bizContextId, long expire,
                                           boolean needSub) throws DaoException;

    Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit, boolean needSub,
                                                        String bizContextId, String bizContextId2) throws DaoException;

    CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType, String objectId, String maxId, long orgId, long vOrgId,
                                                         String bizContextId) throws DaoException;

    CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId) throws DaoException;

    CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId, String bizContextId)
            throws DaoException;

    CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId, String bizContextId,
                                          long expire, boolean needSub) throws DaoException;

    CmtIrtCommentList getReplyMeCommentList(String bizType, long uid, int limit, boolean count, long orgId, long vOrgId)
            throws DaoException;

    CmtIrtReportComment reportComment(CmtIrtPostReportComment report, long orgId, long vOrgId, String bizContextId)
            throws DaoException;

    void commentSwitch(String objectId, String objectType, String bizType, boolean enable, String bizContextId) throws DaoException;

    /** A comment in the context of a business, outside any organisation. */
    default CmtIrtComment createComment(CmtIrtPostComment comment, String bizContextId) throws DaoException {
        return createComment(comment, 0, 0, bizContextId);
    }

    default CmtIrtReportComment reportComment(CmtIrtPostReportComment report, String bizContextId) throws DaoException {
        return reportComment(report, 0, 0, bizContextId);
    }

    /** A page of an object's comments older than maxId (0 for the newest). */
    default CmtIrtCommentList getCommentList2(String bizType, String objectId, long maxId, int limit, boolean count,
                                              String bizContextId) throws DaoException {
        return getCommentList(bizType, objectId, 0, limit, count, maxId > 0 ? String.valueOf(maxId) : null, 0, 0,
                bizContextId, 0, false);
    }
}
