/*
 * Holds one CollectionService implementation and exposes it through a getter. The interface
 * defines the three collection operations, each returning an Rx Observable.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;

import java.util.List;

import rx.Observable;

/**
 * 数据服务层协议
 */
public class DataLayer {

    /**
     * Package-private and set only by the constructor; a null argument is stored as it is.
     */
    CollectionService mCollectionService;

    public DataLayer(CollectionService resCenter) {
        this.mCollectionService = resCenter;
    }

    public CollectionService getCollectionService() {
        return mCollectionService;
    }

    public interface CollectionService {
        Observable<CollectionList> getMyCollectionList(List<String> rids, int pNumber, int pSize);

        Observable<String> addCollection(CollectionBody body);

        /**
         * Deletion takes a CollectionBody.SourceRequest, not the full CollectionBody that
         * addCollection uses.
         */
        Observable<String> deleteCollection(CollectionBody.SourceRequest body);
    }

}
