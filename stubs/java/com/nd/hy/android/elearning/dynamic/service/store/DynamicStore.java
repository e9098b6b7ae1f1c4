package com.nd.hy.android.elearning.dynamic.service.store;

import com.nd.hy.android.elearning.dynamic.module.PagerResultDynamicVo;

import rx.Observable;

/**
 * Stand-in for the e-learning dynamics SDK's store: the dynamics service that it asks is not in the app (no setting
 * names its address), so every query answers a page without dynamics.
 */
public class DynamicStore {
    private static final DynamicStore INSTANCE = new DynamicStore();

    public static DynamicStore get() {
        return INSTANCE;
    }

    public Observable<PagerResultDynamicVo> getAddBizIncreDynamic(String bizType, boolean cache, int limit, int offset,
                                                                  String filter, String orderBy) {
        return Observable.just(new PagerResultDynamicVo());
    }
}
