/*
 * Manages local follow records for discussions: an upsert of one follow, a fetch by question and
 * user, and lists of a user's follows, optionally purged by the current time first. Every method
 * returns a cold Observable and sets no scheduler, so the caller chooses the thread and each
 * subscription repeats the DAO work.
 */
package com.nd.sdp.qa.discuss.request.manager;

import com.nd.sdp.qa.discuss.request.DaoClient;
import com.nd.sdp.qa.discuss.request.dao.DiscussFollowDao;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.List;

public class DiscussFollowManager {

    /**
     * 同一个主题可以被多个用户关注
     */
    public static Observable<Boolean> followDiscuss(DiscussFollowPo po) {
        // Upsert keyed by (question id, user id), the composite key of t_discuss_follow: an
        // existing row is updated, otherwise the record is inserted. Emits false for a null record
        // or for any exception from the DAO, and true otherwise.
        return Observable.defer(() -> {
            boolean isSuccess = false;
            try {
                if (po != null) {
                    DiscussFollowDao dao = DaoClient.getDiscussFollowDao();
                    DiscussFollowPo local = dao.query(po.getQuestionId(), po.getUserId());
                    if (local == null) {
                        dao.insert(po);
                    } else {
                        dao.update(po);
                    }
                    isSuccess = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Observable.just(isSuccess);
        });
    }

    public static Observable<RunFuture<DiscussFollowPo>> getDiscussFollowPo(String questionId, long userId) {
        return Observable.defer(() -> Observable.just(RunFuture.with(DaoClient.getDiscussFollowDao().query(questionId, userId))));
    }

    /**
     * 拿到用户关注过的主题列表
     */
    public static Observable<RunFuture<List<DiscussFollowPo>>> queryDiscussFollowList(String customId, long userId) {
        return Observable.defer(() -> Observable.just(RunFuture.with(DaoClient.getDiscussFollowDao().queryList(customId, userId))));
    }

    /**
     * 用户关注过且仍在有效期内的主题，过期记录先删除
     */
    public static Observable<RunFuture<List<DiscussFollowPo>>> queryValidDiscussFollowList(String customId, long userId) {
        // The DAO delete and list both receive the same now value emitted by TimeUtils, so the
        // purge and the filter use one instant. A failed delete is only printed, and the list is
        // still queried.
        return TimeUtils.now().flatMap(now -> {
            try {
                DaoClient.getDiscussFollowDao().delete(customId, userId, now);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Observable.just(RunFuture.with(DaoClient.getDiscussFollowDao().queryList(customId, userId, now)));
        });
    }

}
