package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * A shared instance that lives as long as the app: Instance.clear() leaves it alone.
 */
public interface SingleInstantiatable {
}
