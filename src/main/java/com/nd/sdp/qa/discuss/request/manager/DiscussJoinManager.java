/*
 * Reads and writes join records keyed by question id and user id. joinDiscuss chains a lookup into
 * an insert or update on the io scheduler, while the reads are left to the caller's scheduler.
 */
package com.nd.sdp.qa.discuss.request.manager;

import android.text.TextUtils;

import com.nd.sdp.qa.discuss.request.DaoClient;
import com.nd.sdp.qa.discuss.request.dao.DiscussJoinDao;
import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiscussJoinManager {

    public static Observable<RunFuture<DiscussJoinPo>> getDiscussJoinPo(String questionId, long userId) {
        return Observable.defer(() -> {
            DiscussJoinPo po = DaoClient.getDiscussJoinDao().query(questionId, userId);
            return Observable.just(RunFuture.with(po));
        });
    }

    /**
     * 按创建用户区分,同一个问答允许多个用户分别入驻微讨论
     */
    public static void joinDiscuss(DiscussJoinPo param) {
        if (param == null) return;
        // subscribeOn covers both the deferred lookup and this flatMap, so both DAO calls run on
        // io. If no row is stored, the record is inserted; otherwise it is updated.
        getDiscussJoinPo(param.getQuestionId(), param.getUserId()).flatMap(po -> {
            DiscussJoinPo item = po.getResult();
            DiscussJoinDao dao = DaoClient.getDiscussJoinDao();
            if (item == null) {
                dao.insert(param);
            } else {
                // When the stored row has an empty question, the incoming question is set to null
                // before the update, which also changes the caller's object.
                if (TextUtils.isEmpty(item.getQuestion())) {
                    param.setQuestion(null);
                }
                dao.update(param);
            }
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static Observable<RunFuture<List<DiscussJoinPo>>> queryDiscussJoinList(String customId, long userId) {
        return Observable.defer(() -> Observable.just(RunFuture.with(DaoClient.getDiscussJoinDao().queryList(customId, userId))));
    }

}
