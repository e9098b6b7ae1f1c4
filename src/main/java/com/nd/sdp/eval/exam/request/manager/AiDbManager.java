/*
 * Wraps two local tables of tip records in RxJava observables. Each save replaces the stored row
 * for an id and user id, and each get reads it back by the same pair. All four methods use
 * Observable.defer, so no database work happens when a method is called; it runs on each
 * subscription, on whatever scheduler the subscriber uses. The passed-tip pair and the
 * last-time-tip pair work the same way and share no state.
 */
package com.nd.sdp.eval.exam.request.manager;

import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.dao.ExamLastTimeTipDao;
import com.nd.sdp.eval.exam.request.dao.ExamPassedTipDao;
import com.nd.sdp.eval.exam.storage.table.ExamLastTimeTipPo;
import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class AiDbManager {
    public AiDbManager() {
    }

    public static Observable<Boolean> savePassedTipInfo(final ExamPassedTipPo info) {
        return Observable.defer(new Callable<Observable<Boolean>>() {
            public Observable<Boolean> call() {
                // A null record is not an error: the stream emits true without touching the DAO.
                if (info == null) {
                    return Observable.just(Boolean.valueOf(true));
                } else {
                    ExamPassedTipDao examPassedTipDao = DaoClient.getExamPassedTipDao();

                    // Deleting by this record's id and user id before saving clears any earlier
                    // row for that pair. A failed delete is only printed, and save still runs.
                    try {
                        examPassedTipDao.delete(info.getId(), info.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Save failures are not caught, so inside defer they reach the subscriber as
                    // onError rather than as false; true is the only value this stream emits.
                    examPassedTipDao.save(info);
                    return Observable.just(Boolean.valueOf(true));
                }
            }
        });
    }

    public static Observable<ExamPassedTipPo> getPassedTipInfo(final String id, final String userId) {
        return Observable.defer(new Callable<Observable<ExamPassedTipPo>>() {
            public Observable<ExamPassedTipPo> call() {
                return Observable.just(DaoClient.getExamPassedTipDao().query(id, userId));
            }
        });
    }

    public static Observable<Boolean> saveExamLastTimeTipInfo(final ExamLastTimeTipPo info) {
        return Observable.defer(new Callable<Observable<Boolean>>() {
            public Observable<Boolean> call() {
                if (info == null) {
                    return Observable.just(Boolean.valueOf(true));
                } else {
                    ExamLastTimeTipDao examLastTimeTipDao = DaoClient.getExamLastTimeTipDao();

                    try {
                        // Same delete-then-save order as the passed-tip save above: a failed
                        // delete is printed and ignored so the new row is still written.
                        examLastTimeTipDao.delete(info.getId(), info.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    examLastTimeTipDao.save(info);
                    return Observable.just(Boolean.valueOf(true));
                }
            }
        });
    }

    public static Observable<ExamLastTimeTipPo> getExamLastTimeTipInfo(final String id, final String userId) {
        return Observable.defer(new Callable<Observable<ExamLastTimeTipPo>>() {
            public Observable<ExamLastTimeTipPo> call() {
                return Observable.just(DaoClient.getExamLastTimeTipDao().query(id, userId));
            }
        });
    }
}
