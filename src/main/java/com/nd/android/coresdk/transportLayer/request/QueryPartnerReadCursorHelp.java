/*
 * Collects requests for partners' read cursors and sends them to IMCore's query service in
 * batches. Single requests are moved onto the main thread and pushed into a shared PublishSubject.
 * The subject is buffered into half-second batches that are passed to queryReadCursorBatch. That
 * method splits large lists into chunks of at most 200 before querying. The subject and its
 * subscription are static, and they are rebuilt whenever the previous subscription has ended.
 */
package com.nd.android.coresdk.transportLayer.request;

import android.os.Looper;

import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class QueryPartnerReadCursorHelp {

    private static PublishSubject<PartnerInfo> partnerInfoSubject;
    private static Subscription subscription;

    /**
     * A missing or ended subscription, for example after the idle timeout, gets a fresh subject
     * and subscriber before the info is emitted.
     */
    private static void enqueuePartnerInfo(PartnerInfo info) {
        if (subscription == null || subscription.isUnsubscribed()) {
            partnerInfoSubject = PublishSubject.create();
            subscription = subscribeBatches(partnerInfoSubject);
        }
        partnerInfoSubject.onNext(info);
    }

    public static void queryReadCursor(String cid, String partnerId) {

        final PartnerInfo info = new PartnerInfo(cid, partnerId);

        // Calls made off the main thread are posted to it, so the static subject and subscription
        // are only touched on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            enqueuePartnerInfo(info);
        } else {
            Observable.just(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PartnerInfo>() {
                        @Override
                        public void call(PartnerInfo info) {
                            enqueuePartnerInfo(info);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    /**
     * Null or empty lists are skipped, so no empty query is sent.
     */
    public static void queryReadCursorBatch(List<PartnerInfo> noticePartner) {
        if (!ArrayUtils.isEmpty(noticePartner)) {
            queryCursorInChunks(noticePartner);
        }
    }


    private static Subscription subscribeBatches(PublishSubject<PartnerInfo> subject) {
        // Every 500 ms the buffered infos are emitted on the io scheduler, and a batch equal to
        // the one just before it, such as a run of empty batches, is dropped. If no new batch
        // arrives for 6 seconds, the stream fails with a timeout and the subscription ends.
        return subject.buffer(500, TimeUnit.MILLISECONDS, Schedulers.io()).distinctUntilChanged()
                .timeout(6000, TimeUnit.MILLISECONDS)
                .subscribe(new Subscriber<List<PartnerInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout is the normal idle shutdown, so it is ignored quietly and the
                        // next enqueue rebuilds the stream.
                        if (e instanceof TimeoutException) {
                            return;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<PartnerInfo> info) {
                        ChatLog.d("QueryPartnerReadCursor", "onNext: " + info.size());
                        queryReadCursorBatch(info);
                    }
                });
    }

    /**
     * Recursively sends 200 infos at a time, copying the rest into a new list. For example, 450
     * infos go out as 200, then 200, then 50.
     */
    private static void queryCursorInChunks(List<PartnerInfo> noticePartner) {
        if (noticePartner.size() > 200) {
            List<PartnerInfo> cursorRemained = new ArrayList<>();
            List<PartnerInfo> batch = new ArrayList<>();
            batch.addAll(noticePartner.subList(0, 200));
            IMCore.instance.getQueryService().getPartnerReadCursorBatch(batch);
            cursorRemained.addAll(noticePartner.subList(200, noticePartner.size()));
            queryCursorInChunks(cursorRemained);
        } else {
            IMCore.instance.getQueryService().getPartnerReadCursorBatch(noticePartner);
        }
    }

}
