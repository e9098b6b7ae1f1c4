package com.nd.social.auction.base;

import android.view.View;

/**
 * 列表项视图，BaseListAdapter 用它取得并填充每一项
 */
public interface IViewProxy<T> {
    View getView();

    void setData(T data, int position, int total, Object extra);
}
