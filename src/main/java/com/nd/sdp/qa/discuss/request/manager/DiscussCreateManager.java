/*
 * Stores and looks up the record that binds a discussion question to its custom business id. The
 * save is queued in the background, and the lookup is left to the caller's scheduler.
 */
package com.nd.sdp.qa.discuss.request.manager;

import com.nd.sdp.qa.discuss.request.DaoClient;
import com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 主题与自定义业务ID绑定之关系
 */
public class DiscussCreateManager {

    /**
     * Null is ignored. The insert is queued on the io scheduler and nothing is returned, so a read
     * issued right after this call may run before the row is written.
     */
    public static void saveDiscussCreatePo(DiscussCreatePo po) {
        if (po == null) return;
        Observable.defer(() -> {
            DaoClient.getDiscussCreateDao().insert(po);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 获取主题表关联的自定义业务id
     */
    public static Observable<RunFuture<DiscussCreatePo>> getDiscussCreatePo(String questionId) {
        // The DAO query runs only when subscribed, keyed by question id alone, which matches the
        // single-column primary key of t_discuss_create.
        return Observable.defer(() -> {
            DiscussCreatePo po = DaoClient.getDiscussCreateDao().query(questionId);
            return Observable.just(RunFuture.with(po));
        });

    }


}
