package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * A shared instance that Instance.clear() empties when the user signs out; it stays shared.
 */
public interface Clearable {
    void clear();
}
