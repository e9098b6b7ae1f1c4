/*
 * Keeps a local backup of a user's exam-session data, keyed by the current user id, online exam id
 * and session id, with an expiration time and a soft-delete flag on each row. saveEvalUserData
 * inserts or updates the row synchronously, and markEvalUserDataDeleted flags the row without
 * removing it. getEvalUserData reads the row lazily as a RunFuture and treats deleted or expired
 * rows as absent unless told to skip that check. A value read back carries restoreFromDb = true,
 * so a later save keeps the stored expiration and flag.
 */
package com.nd.sdp.eval.exam.request.manager;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class EvalUserDataBackupManager {
    private static final String TAG = EvalUserDataBackupManager.class.getSimpleName();

    public EvalUserDataBackupManager() {
    }

    /**
     * Runs on the calling thread and blocks on EvalKernel.now(). Empty ids or a null value make it
     * a no-op, and any exception is printed, not thrown.
     */
    public static void saveEvalUserData(String onlineExamId, String onlineExamSessionId, EvalUserDataSimpleVo evalUserDataSimpleVo) {
        if (!TextUtils.isEmpty(onlineExamId) && !TextUtils.isEmpty(onlineExamSessionId) && evalUserDataSimpleVo != null) {
            try {
                Long currentTime = EvalKernel.now().blockingFirst();
                EvalUserDataBackupDao evalUserDataBackupDao = DaoClient.getEvalUserDataBackupDao();
                EvalUserDataBackupPo evalUserDataBackupPo = DaoClient.getEvalUserDataBackupDao().query(UcManagerUtil.getUserId(), onlineExamId, onlineExamSessionId);
                // Whatever transform sets for the expiration time and deleted flag is overwritten
                // below in every branch.
                EvalUserDataBackupPo newEvalUserDataBackupPo = OnlinePrepareHelper.transform(UcManagerUtil.getUserId(), onlineExamId, onlineExamSessionId, evalUserDataSimpleVo, Long.valueOf(0L), false);
                if (evalUserDataBackupPo == null) {
                    // First save: the expiry is now plus frequency times 1000. For example, now
                    // 1,000,000 and frequency 30 give 1,030,000, and the row starts not deleted.
                    newEvalUserDataBackupPo.setExpirationTime(currentTime + evalUserDataSimpleVo.getFrequency() * 1000);
                    newEvalUserDataBackupPo.setDeleted(false);
                    evalUserDataBackupDao.save(newEvalUserDataBackupPo);
                } else {
                    // A value restored from this table keeps the stored expiry and deleted flag,
                    // so reloading neither extends its life nor revives a deleted backup. Any
                    // other value counts as fresh and resets both, as on a first save.
                    if (evalUserDataSimpleVo.isRestoreFromDb()) {
                        newEvalUserDataBackupPo.setExpirationTime(evalUserDataBackupPo.getExpirationTime());
                        newEvalUserDataBackupPo.setDeleted(evalUserDataBackupPo.getDeleted());
                    } else {
                        newEvalUserDataBackupPo.setExpirationTime(currentTime + evalUserDataSimpleVo.getFrequency() * 1000);
                        newEvalUserDataBackupPo.setDeleted(false);
                    }

                    evalUserDataBackupDao.update(newEvalUserDataBackupPo);
                }

                Log.i(TAG, "saveEvalUserData() onlineExamId = " + onlineExamId + ", onlineExamSessionId = " + onlineExamSessionId + ", isDeleted = " + newEvalUserDataBackupPo.getDeleted());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void markEvalUserDataDeleted(String onlineExamId, String onlineExamSessionId) {
        if (!TextUtils.isEmpty(onlineExamId) && !TextUtils.isEmpty(onlineExamSessionId)) {
            try {
                EvalUserDataBackupDao evalUserDataBackupDao = DaoClient.getEvalUserDataBackupDao();
                EvalUserDataBackupPo evalUserDataBackupPo = DaoClient.getEvalUserDataBackupDao().query(UcManagerUtil.getUserId(), onlineExamId, onlineExamSessionId);
                // Soft delete: the row stays and only its flag changes, so getEvalUserData with
                // isIgnoreCheck true can still return it. A missing row is left alone.
                if (evalUserDataBackupPo != null) {
                    evalUserDataBackupPo.setDeleted(true);
                    evalUserDataBackupDao.update(evalUserDataBackupPo);
                    Log.e(TAG, "markEvalUserDataDeleted() onlineExamId = " + onlineExamId + ", onlineExamSessionId = " + onlineExamSessionId + ", isDeleted = " + evalUserDataBackupPo.getDeleted());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Empty ids, a missing row or a null JSON parse result each emit RunFuture.NULL, so
     * subscribers test the wrapper instead of expecting an error.
     */
    public static Observable<RunFuture<EvalUserDataSimpleVo>> getEvalUserData(final String onlineExamId, final String onlineExamSessionId, final boolean isIgnoreCheck) {
        return Observable.defer(new Callable<Observable<RunFuture<EvalUserDataSimpleVo>>>() {
            public Observable<RunFuture<EvalUserDataSimpleVo>> call() {
                if (!TextUtils.isEmpty(onlineExamId) && !TextUtils.isEmpty(onlineExamSessionId)) {
                    EvalUserDataBackupPo evalUserDataBackupPo = DaoClient.getEvalUserDataBackupDao().query(UcManagerUtil.getUserId(), onlineExamId, onlineExamSessionId);
                    if (evalUserDataBackupPo == null) {
                        return Observable.just(RunFuture.NULL);
                    }

                    EvalUserDataSimpleVo evalUserDataSimpleVo = JsonUtils.fromJson(evalUserDataBackupPo.getEvalUserDataSimpleVoStr(), EvalUserDataSimpleVo.class);
                    if (evalUserDataSimpleVo == null) {
                        return Observable.just(RunFuture.NULL);
                    }
                    // When the check runs, a deleted row or one whose expiry is before now counts
                    // as absent. Expiry 1,030,000 and now 1,030,001 give NULL, while equal times
                    // still pass. Failing to read the time also yields NULL.
                    if (!isIgnoreCheck) {
                        try {
                            Long currentTime = EvalKernel.now().blockingFirst();
                            if (evalUserDataBackupPo.getDeleted() || evalUserDataBackupPo.getExpirationTime() < currentTime) {
                                return Observable.just(RunFuture.NULL);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.just(RunFuture.NULL);
                        }
                    }

                    // This mark makes a later saveEvalUserData of the same value keep the stored
                    // expiry and deleted flag.
                    evalUserDataSimpleVo.setRestoreFromDb(true);
                    Log.i(EvalUserDataBackupManager.TAG, "getEvalUserData() onlineExamId = " + onlineExamId + ", onlineExamSessionId = " + onlineExamSessionId + ", isDeleted = " + evalUserDataBackupPo.getDeleted() + ", evalUserDataSimpleVo = " + evalUserDataSimpleVo);
                    return Observable.just(RunFuture.with(evalUserDataSimpleVo));
                } else {
                    return Observable.just(RunFuture.NULL);
                }
            }
        });
    }
}
