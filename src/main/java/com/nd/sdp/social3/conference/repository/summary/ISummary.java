package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

public interface ISummary {
    CofSummary publishSummary(CofSummary cofSummary) throws DaoException;

    CofSummary invalidSummary(String userId, String summaryId) throws DaoException;

    CofSummary republishSummary(CofSummary cofSummary) throws DaoException;

    CofSummary querySummary(String summaryId) throws DaoException;

    List<CofSummaryAssessor> queryAssessor(String activityId, String summaryId, int offset) throws DaoException;

    int queryAssessorCount(String noMeaning, String summaryId) throws DaoException;

    CofSummaryAssessor queryMyAuditStatus(String myId, String summaryId) throws DaoException;

    void auditSummary(String assessorId, String summaryId, int status, String remark) throws DaoException;
}
