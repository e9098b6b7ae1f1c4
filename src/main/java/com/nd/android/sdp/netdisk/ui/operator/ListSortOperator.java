/*
 * Acts as an RxJava operator that replaces each emitted list of entries with a sorted copy. It
 * keeps completion and errors unchanged and drops any signal once the downstream subscriber has
 * unsubscribed. The static sort method orders the list first by DirFileComparator and then by the
 * chosen SortType's comparator.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ListSortOperator implements Observable.Operator<List<NetDiskDentry>, List<NetDiskDentry>> {
    private final SortType mSortType;

    public ListSortOperator(SortType type) {
        this.mSortType = type;
    }

    @Override
    public Subscriber<? super List<NetDiskDentry>> call(final Subscriber<? super List<NetDiskDentry>> subscriber) {
        // Passing the downstream subscriber to the constructor makes both share one subscription
        // list, so unsubscribing downstream also unsubscribes this inner subscriber from upstream.
        return new Subscriber<List<NetDiskDentry>>(subscriber) {
            @Override
            public void onCompleted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(List<NetDiskDentry> dentries) {
                // The list is sorted even if downstream has already unsubscribed; only the
                // delivery is skipped.
                List<NetDiskDentry> sorted = ListSortOperator.sort(dentries, mSortType);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(sorted);
                }
            }
        };
    }

    public static List<NetDiskDentry> sort(List<NetDiskDentry> dentries, SortType type) {
        // Sorts a copy, so the caller's list keeps its order and may be unmodifiable.
        final List<NetDiskDentry> sorted = new ArrayList<>(dentries);
        final Comparator comparator = type.getComparator();
        // With a file and a directory, DirFileComparator decides the order; with two files that
        // compare equal there, the name or time comparator decides.
        Collections.sort(sorted, new DentryComparator(DentryComparator.FILE_AND_DIRCOMPARATOR, comparator));
        return sorted;
    }
}
