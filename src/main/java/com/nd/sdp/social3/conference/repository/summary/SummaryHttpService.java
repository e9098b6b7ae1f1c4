/*
 * Carries out summary operations for an activity, each through a new DAO created for the call:
 * publish, invalidate, republish and query a summary, list and count assessors, read the caller's
 * audit status, and submit an audit. Calls that return a CofSummary or CofSummaryAssessor hand
 * back the DAO's value directly. The assessor list and count calls unwrap a DAO Result instead.
 * DaoExceptions from any DAO propagate to the caller.
 */
package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.summary.AssessorCountDao;
import com.nd.sdp.social3.conference.repository.http.summary.AssessorListDao;
import com.nd.sdp.social3.conference.repository.http.summary.MyAuditStatusDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryAuditDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryInvalidDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryPublishDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryQueryDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryRepublishDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class SummaryHttpService implements ISummary {

    @Override
    public CofSummary publishSummary(CofSummary cofSummary) throws DaoException {
        return new SummaryPublishDao().publishSummary(cofSummary);
    }

    @Override
    public CofSummary invalidSummary(String userId, String summaryId) throws DaoException {
        return new SummaryInvalidDao().invalidSummary(userId, summaryId);
    }

    @Override
    public CofSummary republishSummary(CofSummary cofSummary) throws DaoException {
        return new SummaryRepublishDao().republishSummary(cofSummary);
    }

    @Override
    public CofSummary querySummary(String activityId) throws DaoException {
        return new SummaryQueryDao().querySummary(activityId);
    }

    @Override
    public List<CofSummaryAssessor> queryAssessor(String activityId, String summaryId, int offset) throws DaoException {
        // offset is passed straight to the DAO, which decides where the page of assessors starts.
        AssessorListDao.Result result = new AssessorListDao().queryAssessorList(activityId, summaryId, offset);
        if (result != null) {
            return result.getItems();
        }
        // Null here means the DAO gave no Result, which callers must tell apart from an empty
        // list.
        return null;
    }

    @Override
    public int queryAssessorCount(String noMeaning, String activityId) throws DaoException {
        // The first argument is not read here and is forwarded as the DAO's first parameter.
        AssessorCountDao.Result result = new AssessorCountDao().queryAssessorCountList(noMeaning, activityId);
        if (result != null) {
            return result.getCount();
        }
        // A missing Result is reported as a count of 0, so callers cannot tell it apart from a
        // real zero.
        return 0;
    }

    @Override
    public CofSummaryAssessor queryMyAuditStatus(String myId, String activityId) throws DaoException {
        return new MyAuditStatusDao().queryMyAuditStatusList(myId, activityId);
    }

    @Override
    public void auditSummary(String userId, String summaryId, int auditstatus, String auditremark) throws DaoException {
        // Returns nothing, so the audit has been sent when no DaoException is thrown, and the DAO
        // interprets the auditstatus value.
        new SummaryAuditDao().auditSummary(userId, summaryId, auditstatus, auditremark);
    }
}
