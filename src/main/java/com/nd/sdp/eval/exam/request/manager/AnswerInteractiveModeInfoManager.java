/*
 * Stores and reads back one answer-interaction-mode record per user, online exam and session,
 * using deferred RxJava observables so DAO work runs only on subscription. Saving clears the old
 * row for that key before writing. Reading uses the current user's id from UcManagerUtil, not a
 * passed-in one.
 */
package com.nd.sdp.eval.exam.request.manager;

import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class AnswerInteractiveModeInfoManager {
    public AnswerInteractiveModeInfoManager() {
    }

    public static Observable<Boolean> saveAnswerInteractiveModeInfo(final AnswerInteractiveModePo info) {
        return Observable.defer(new Callable<Observable<Boolean>>() {
            public Observable<Boolean> call() {
                // Null input emits true without any database access.
                if (info == null) {
                    return Observable.just(Boolean.valueOf(true));
                } else {
                    AnswerInteractiveModeDao answerInteractiveModeDao = DaoClient.getAnswerInteractiveModeDao();

                    // The delete uses the record's own user, exam and session ids. A failure there
                    // is printed and ignored so save still runs, while a save failure becomes
                    // onError.
                    try {
                        answerInteractiveModeDao.delete(info.getUserId(), info.getOnlineExamId(), info.getSessionId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    answerInteractiveModeDao.save(info);
                    return Observable.just(Boolean.valueOf(true));
                }
            }
        });
    }

    public static Observable<AnswerInteractiveModePo> getAnswerInteractiveModeInfo(final String onlineExamId, final String sessionId) {
        return Observable.defer(new Callable<Observable<AnswerInteractiveModePo>>() {
            public Observable<AnswerInteractiveModePo> call() {
                return Observable.just(DaoClient.getAnswerInteractiveModeDao().query(UcManagerUtil.getUserId(), onlineExamId, sessionId));
            }
        });
    }
}
