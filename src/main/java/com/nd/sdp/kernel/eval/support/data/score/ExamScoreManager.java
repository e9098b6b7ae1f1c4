package com.nd.sdp.kernel.eval.support.data.score;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.Date;

/**
 * {@link ExamScoreManager} helper to take exam result/score.
 */
public final class ExamScoreManager {

    /**
     * Take exam score with session id.
     * @param userId user id of client user
     * @param sessionId id of exam user session
     * @param examId id of exam
     * @return score result
     */
    public static Observable<RunFuture<ExamUserSessionVo>> takeExamScore(long userId, String examId, String sessionId) {
        // A submit time of 0 makes the three-argument query run without a submit time.
        return takeExamScore(userId, examId, sessionId, 0);
    }

    /**
     * Take exam score with session id.
     * @param userId user id of client user
     * @param sessionId id of exam user session
     * @param examId id of exam
     * @param submitTime submit time
     * @return score result
     */
    public static Observable<RunFuture<ExamUserSessionVo>> takeExamScore(long userId, String examId, String sessionId, String submitTime) {
        Date date = CalendarUtils.parseByISO(submitTime);
        // If the text cannot be parsed to a date, 0 is passed, so the query runs without a submit
        // time.
        return takeExamScore(userId, examId, sessionId, date != null ? date.getTime() : 0);
    }

    /**
     * Take exam score with session id.
     * @param userId user id of client user
     * @param sessionId id of exam user session
     * @param examId id of exam
     * @param submitTime submit time
     * @return score result
     */
    public static Observable<RunFuture<ExamUserSessionVo>> takeExamScore(long userId, String examId, String sessionId, long submitTime) {
        // An empty exam or session id, or a user id of 0 or less, skips all lookups and yields
        // RunFuture.NULL.
        if (!StringUtils.isAnyEmpty(examId, sessionId) && userId > 0) {
            // Network errors become RunFuture.none(), so the map below still runs and can fall
            // back to the local record instead of failing the stream.
            return (submitTime <= 0 ? ApiClient.getCloudExamApi().queryExamUserSession(sessionId, userId)
                : ApiClient.getCloudExamApi().queryExamUserSession(sessionId, userId, submitTime)).onErrorReturn(throwable -> {
                throwable.printStackTrace();
                return RunFuture.none();
            }).map(future -> {
                ExamUserSessionVo session = future.getResult();
                // A server session is returned only once it has a mark time; without one, the
                // local record is tried.
                if (session != null && !TextUtils.isEmpty(session.getMarkTime())) {
                    return future;
                }
                ExamSessionPo po = DaoClient.getExamSessionDao().select(sessionId);
                if (po != null && !TextUtils.isEmpty(po.getMarkTime())) {
                    ExamVo exam = null;
                    try {
                        // blockingFirst blocks whatever thread runs this map, so subscribers
                        // should not run it on the main thread.
                        exam = EvalKernel.findExam(examId).blockingFirst().getResult();
                    } catch (Throwable e) {
                        // exam not available, no local score can be built
                    }
                    if (exam != null) {
                        return RunFuture.with(ExamUserSessionVo.build(exam, po));
                    }
                }
                // Neither the server nor the local record had a marked session with a known exam.
                return RunFuture.NULL;
            });
        }
        return Observable.just(RunFuture.NULL);
    }
}
