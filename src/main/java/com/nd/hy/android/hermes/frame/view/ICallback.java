package com.nd.hy.android.hermes.frame.view;

/**
 * Called back with one value, such as the saved state once a page may be created.
 */
public interface ICallback<T> {
    void callback(T data);
}
