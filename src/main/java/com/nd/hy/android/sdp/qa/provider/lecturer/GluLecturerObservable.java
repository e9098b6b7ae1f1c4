/*
 * Wraps the lecturer batch-query HTTP POST in an RxJava Observable that emits the raw response
 * body as a single string. The request is sent when a subscriber subscribes, not when
 * postBatchQueryByUser is called. Before sending, the user id list is deduplicated into a
 * primitive array by wrapListToArray.
 */
package com.nd.hy.android.sdp.qa.provider.lecturer;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public class GluLecturerObservable {

    private static final String LOG_TAG = "GluAcademicObservable";

    public static final Observable<String> postBatchQueryByUser(final String resourceId, final List<Long> user_ids) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ClientResource res;
                // resource_id is added as a query parameter only when it is non-empty; otherwise
                // the bare action URL is used.
                if (!TextUtils.isEmpty(resourceId)) {
                    res = new ClientResource("http://lecturer-gateway.example/v2/lecturers/actions/batch_query_by_user?resource_id=" + resourceId);
                } else {
                    res = new ClientResource("http://lecturer-gateway.example/v2/lecturers/actions/batch_query_by_user");
                }
                try {
                    long[] userIds = wrapListToArray(user_ids);
                    String jsonString = res.post(new BatchQueryByUserVo(userIds));
                    subscriber.onNext(jsonString);
                } catch (ResourceException e) {
                    Log.w(LOG_TAG, "postBatchQueryByUser Exception-->", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Drops nulls and duplicates through a HashSet, so input order is not kept: [3, null, 3, 5]
     * gives a two-element array holding 3 and 5. Returns null for a null or empty list and when
     * every item is null.
     */
    private static final long[] wrapListToArray(List<Long> user_ids) {
        if (user_ids == null || user_ids.isEmpty()) {
            return null;
        }

        // Convert to set.
        Set<Long> idSet = new HashSet<>();
        for (Long id : user_ids) {
            if (id != null) { //remove null items.
                idSet.add(id);
            }
        }

        // Convert to array.
        if (!idSet.isEmpty()) {
            long[] ids = new long[idSet.size()];
            int index = 0;
            for (Iterator<Long> ite = idSet.iterator(); ite.hasNext(); ) {
                ids[index] = ite.next();
                // index advances only while more items remain, so it ends at size - 1 and never
                // runs past the array.
                if (ite.hasNext()) {
                    index++;
                }
            }
            return ids;
        }

        return null;
    }

}
