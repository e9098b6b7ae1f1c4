package com.nd.setting.base;

import android.view.View;

/**
 * The view of a list row, which {@link BaseListAdapter} keeps as the row's tag and hands each row's data.
 */
public interface IViewProxy<T> {
    void setData(T data, int position, int total, Object extra);

    View getView();
}
