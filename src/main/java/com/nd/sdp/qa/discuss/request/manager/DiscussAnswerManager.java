/*
 * Thin RxJava wrappers around the answer DAO. The list query is lazy and runs on whatever
 * scheduler the caller picks. Save and delete are fire-and-forget writes queued on the io
 * scheduler.
 */
package com.nd.sdp.qa.discuss.request.manager;

import android.text.TextUtils;

import com.nd.sdp.qa.discuss.request.DaoClient;
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 此表用来存储微讨论的回答列表
 */
public class DiscussAnswerManager {

    /**
     * Deferred so the DAO query runs only at subscription, on the caller's scheduler, and again on
     * each new subscription; the list is wrapped in RunFuture as the DAO returns it.
     */
    public static Observable<RunFuture<List<DiscussAnswerPo>>> queryDiscussAnswerList(String questionId, long userId) {
        return Observable.defer(() -> {
            List<DiscussAnswerPo> po = DaoClient.getDiscussAnswerDao().queryList(questionId, userId);
            return Observable.just(RunFuture.with(po));
        });
    }

    /**
     * Returns at once. The insert runs later on the io scheduler and its emitted value is
     * discarded, so callers cannot learn whether it succeeded.
     */
    public static void saveDiscussAnswerPo(DiscussAnswerPo po) {
        if (po == null) return;
        Observable.defer(() -> {
            DaoClient.getDiscussAnswerDao().insert(po);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Null or empty question ids are ignored. Otherwise the delete is queued on io exactly like
     * the save above.
     */
    public static void deleteDiscussAnswerPo(String questionId) {
        if (TextUtils.isEmpty(questionId)) return;
        Observable.defer(() -> {
            DaoClient.getDiscussAnswerDao().delete(questionId);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

}
