package com.nd.android.coresdk.common.rx;

/**
 * Decides whether a new value replaces the stored one.
 */
public interface IObservableBeanChecker<T> {
    boolean isContinuable(T oldValue, T newValue);
}
