/*
 * Implements CollectionService by handing every call straight to the CollectionClientApi that
 * BaseManager injected, and returns that API's Observables unchanged.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * 收藏Service
 */
public class CollectionManager extends BaseManager implements DataLayer.CollectionService {
    @Override
    public Observable<CollectionList> getMyCollectionList(List<String> rids, int pNumber, int pSize) {
        // The fourth argument is always false here, while rids, pNumber and pSize are forwarded
        // unchanged.
        return getApi().getMyCollectionList(rids, pNumber, pSize, false);
    }

    @Override
    public Observable<String> addCollection(CollectionBody body) {
        return getApi().addCollection(body);
    }

    @Override
    public Observable<String> deleteCollection(CollectionBody.SourceRequest body) {
        return getApi().deleteCollection(body);
    }
}
