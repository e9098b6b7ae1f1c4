/*
 * Holds one lazily created HermesAppHelper subclass for the collection component;
 * CollectionPlatformHelper calls create on it during init and destroy on teardown, and both
 * lifecycle hooks here do nothing.
 */
package com.nd.ele.collection.common.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

public class CollectionAppHelper extends HermesAppHelper {

    public static CollectionAppHelper sInstance = null;

    public static CollectionAppHelper getInstance() {
        // The whole lookup runs under the class lock, so the inner check only repeats the outer
        // one.
        synchronized (CollectionAppHelper.class) {
            if (sInstance == null) {
                synchronized (CollectionAppHelper.class) {
                    if (sInstance == null) {
                        sInstance = new CollectionAppHelper();
                    }
                }
            }
            return sInstance;
        }
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {

    }
}
