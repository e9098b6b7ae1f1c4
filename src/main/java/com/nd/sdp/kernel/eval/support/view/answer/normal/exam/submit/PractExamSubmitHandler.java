/*
 * Reports a locally marked practice exam session, with its answers and local question marks, to
 * the cloud exam API, then saves the server's version of the session. Errors are replaced by
 * RunFuture.none(), so the stream does not fail, and this path never sets the fault flag. null is
 * returned when the guards fail.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionReportVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.List;

public class PractExamSubmitHandler {

    public static Observable<Boolean> trigger(ProblemContext problemCtx, ExpCoreConfig coreConfig,
                                              List<UserAnswerBody> userAnswers) {
        // Only non-fault practice exams are handled; the session is loaded by the config's session
        // id.
        if (coreConfig.isPractExam() && !coreConfig.isFaultExam()) {
            ExamSessionPo session = DaoClient.getExamSessionDao().select(coreConfig.getSessionId());
            return trigger(problemCtx, session, coreConfig, userAnswers);
        }
        return null;
    }

    public static Observable<Boolean> trigger(ProblemContext problemCtx, ExamSessionPo session,
                                              ExpCoreConfig coreConfig, List<UserAnswerBody> userAnswers) {
        if (!coreConfig.isFaultExam()
                && coreConfig.isPractExam()
                && session != null) {
            final String sessionId = session.getSessionId();
            if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(session.getMarkTime())) {//阅卷完成才会上报
                return null;
            }

            // The local marks are looked up by the session id.
            ExamUserSessionReportVo reportVo = ExamUserSessionReportVo.importV3Object(session, userAnswers,
                    ExpMarkManager.getLocalUserQuestionMarks(sessionId));
            return ApiClient.getCloudExamApi().reportExamUserSession(sessionId, session.getUserId(), reportVo)
                    .onErrorReturn(e -> {
                        e.printStackTrace();
                        return RunFuture.none();
                    })
                    .map(vo -> {
                        ExamUserSessionVo result = vo.getResult();
                        // A reply counts only when its id equals the session id; otherwise nothing
                        // is stored.
                        if (result == null || !sessionId.equals(result.getId())) {
                            return false;
                        } else {
                            // The stored row is replaced by the one ExamSessionPo.fresh builds
                            // from the local session and the server result.
                            DaoClient.getExamSessionDao().update(ExamSessionPo.fresh(session, result));
                            return true;
                        }
                    });
        }
        return null;
    }
}
