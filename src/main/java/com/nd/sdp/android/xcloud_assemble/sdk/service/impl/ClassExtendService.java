/*
 * Collects every student id of a class for a given user through the class API's paged student-id
 * query. getClassStudentCount first asks for a single record only to read the reported total.
 * getClassStudentIds then uses that total to decide how many pages of 1000 to request, fires all
 * the page requests, and merges their id lists into one Items. The merged result keeps the count
 * from the first call as its total.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.impl;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.service.IClassExtendService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级扩展服务类。
 */

public class ClassExtendService implements IClassExtendService {

    @Override
    public Observable<Items<Long>> getClassStudentIds(final Long classId, final Long userId) {
        // The page count depends on the total, so the count request must finish before any page
        // request is built.
        return getClassStudentCount(classId, userId).flatMap(new Function<Integer, Observable<Items<Long>>>() {
            @Override
            public Observable<Items<Long>> apply(final Integer members) {
                final int requestLimit = 1000;
                // One page is always added: 2500 members gives 2 + 1 = 3 requests at offsets 0,
                // 1000 and 2000; exactly 2000 members also gives 3, with the last page past the
                // end; 0 members gives a single request.
                int requestTimes = (members / requestLimit) + 1;
                Observable<Items<Long>>[] requests = new Observable[requestTimes];
                for (int i = 0; i < requestTimes; i++) {
                    requests[i] = XServiceFactory.get().getClassApi().queryClassStudentId(classId, userId, i * requestLimit, requestLimit);
                }
                // 分页请求的结果合并为一个列表
                return Observable.zipArray(new Function<Object[], Items<Long>>() {
                    @Override
                    public Items<Long> apply(Object[] args) {
                        List<Long> list = new ArrayList<>();
                        if (args != null) {
                            for (Object o : args) {
                                // Each zipped element is the Items from one page request; a page
                                // whose item list is null adds nothing.
                                Items<?> items = (Items) o;
                                if (items.getItems() != null) {
                                    list.addAll((List<Long>) items.getItems());
                                }
                            }
                        }
                        // The total is the count from the first request, not the size of the
                        // merged list, so the two can differ if membership changed between calls.
                        return Items.of(list, members);
                    }
                }, false, Observable.bufferSize(), requests);
            }
        });
    }

    @Override
    public Observable<Integer> getClassStudentCount(Long classId, Long userId) {
        // A limit of 1 keeps the response small; only its total field is used.
        return XServiceFactory.get().getClassApi().queryClassStudentId(classId, userId, 0, 1)
                .flatMap(new Function<Items<Long>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Items<Long> longItems) {
                        return Observable.just(longItems.getTotal());
                    }
                });
    }

}
