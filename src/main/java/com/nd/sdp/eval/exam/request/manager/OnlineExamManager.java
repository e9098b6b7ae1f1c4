/*
 * Saves and reads one online-exam record per exam and user. Saving runs synchronously on the
 * caller's thread and deletes any prior row for the record's exam and user id before writing.
 * Reading is deferred until subscription, looks up the current user's row, and wraps it in a
 * RunFuture.
 */
package com.nd.sdp.eval.exam.request.manager;

import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.dao.OnlineExamDao;
import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class OnlineExamManager {
    public OnlineExamManager() {
    }

    public static void saveOnlineExamInfo(OnlineExamPo po) {
        if (po != null) {
            OnlineExamDao onlineExamDao = DaoClient.getOnlineExamDao();

            try {
                // A failed delete is printed and ignored so the save below still runs; a save
                // failure is not caught and reaches the caller.
                onlineExamDao.delete(po.getOnlineExamId(), po.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            onlineExamDao.save(po);
        }
    }

    public static Observable<RunFuture<OnlineExamPo>> getOnlineExamInfo(final String onlineExamId) {
        return Observable.defer(new Callable<Observable<RunFuture<OnlineExamPo>>>() {
            public Observable<RunFuture<OnlineExamPo>> call() {
                return Observable.just(RunFuture.with(DaoClient.getOnlineExamDao().query(onlineExamId, UcManagerUtil.getUserId())));
            }
        });
    }
}
