/*
 * Summary repository that forwards every summary operation unchanged to a SummaryHttpService
 * created with it. Arguments pass by position, so a value given here as summaryId to querySummary,
 * queryAssessorCount or queryMyAuditStatus arrives in that service's activityId parameter.
 * Results, null lists, a count of 0 for a missing Result, and DaoExceptions all come back
 * untouched.
 */
package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class SummaryRepository extends Repository implements ISummary {

    /**
     * Typed as ISummary so another implementation can replace it without editing the forwarding
     * methods.
     */
    private ISummary mHttpService = new SummaryHttpService();

    @Override
    public CofSummary publishSummary(CofSummary cofSummary) throws DaoException {
        return mHttpService.publishSummary(cofSummary);
    }

    @Override
    public CofSummary invalidSummary(String userId, String summaryId) throws DaoException {
        return mHttpService.invalidSummary(userId, summaryId);
    }

    @Override
    public CofSummary republishSummary(CofSummary cofSummary) throws DaoException {
        return mHttpService.republishSummary(cofSummary);
    }

    @Override
    public CofSummary querySummary(String summaryId) throws DaoException {
        return mHttpService.querySummary(summaryId);
    }

    @Override
    public List<CofSummaryAssessor> queryAssessor(String activityId, String summaryId, int offset) throws DaoException {
        return mHttpService.queryAssessor(activityId, summaryId, offset);
    }

    @Override
    public int queryAssessorCount(String noMeaning, String summaryId) throws DaoException {
        return mHttpService.queryAssessorCount(noMeaning, summaryId);
    }

    @Override
    public CofSummaryAssessor queryMyAuditStatus(String myId, String summaryId) throws DaoException {
        return mHttpService.queryMyAuditStatus(myId, summaryId);
    }

    /**
     * Passes assessor id, summary id, status and remark on in that order; nothing is returned, so
     * success is the absence of a DaoException.
     */
    @Override
    public void auditSummary(String assessorId, String summaryId, int status, String remark) throws DaoException {
        mHttpService.auditSummary(assessorId, summaryId, status, remark);
    }
}
