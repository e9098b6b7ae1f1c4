package com.nd.ele.android.exp.core.base;

/**
 * A screen that a presenter of type T drives.
 */
public interface BaseView<T> {
}
