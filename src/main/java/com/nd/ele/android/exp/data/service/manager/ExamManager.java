/*
 * Implements the exam service by forwarding session list, fetch and creation calls to the API from
 * the inherited getExamApi() and returning its Observable unchanged. Each of the two creation
 * overloads writes a local log line before sending its request.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.HashMap;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {
    public static final String TAG = "ExamManager";

    @Override
    public Observable<PagerContainer<UserExamSession>> getUserExamSessionList(String examId, int pageIndex, int pageSize, String userId) {
        // The last argument is always "pager"; the caller's userId is passed through unchanged.
        return getExamApi().getUserExamSessionList(examId, pageIndex, pageSize, userId, "pager");
    }

    @Override
    public Observable<UserExamSession> getUserExamSession(String examId, String userExamSessionId, long sessionVersion) {
        return getExamApi().getUserExamSession(examId, userExamSessionId, sessionVersion);
    }

    /**
     * examPaperStrategy must not be null, since its toString() is called for the log line. Callers
     * with no strategy use the one-argument overload, which sends an empty HashMap instead.
     */
    @Override
    public Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy) {
        ExpLog.iLocal(TAG, "action=createSession; examPaperStrategy=" + examPaperStrategy.toString());
        return getExamApi().createUserExamSession(examId, examPaperStrategy);
    }

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId) {
        ExpLog.iLocal(TAG, "action=createSession; examPaperStrategy=null");
        return getExamApi().createUserExamSession(examId, new HashMap());
    }

}
