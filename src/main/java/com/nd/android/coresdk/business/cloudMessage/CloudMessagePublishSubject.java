/*
 * A process-wide enum singleton wrapping a PublishSubject; onGetHistoryMessageResult pushes a
 * result only to the subscribers present at that moment, and nothing is replayed to later
 * subscribers.
 */
package com.nd.android.coresdk.business.cloudMessage;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum CloudMessagePublishSubject {
    INSTANCE;

    private final PublishSubject<CloudMessage.QueryHistoryResult> subject = PublishSubject.create();

    public Observable<CloudMessage.QueryHistoryResult> getQueryObservable() {
        return subject.asObservable();
    }

    public void onGetHistoryMessageResult(CloudMessage.QueryHistoryResult result) {
        subject.onNext(result);
    }
}
