package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * A shared instance that Instance.clear() drops when the user signs out; the next Instance.get makes a new one.
 */
public interface Removable {
}
