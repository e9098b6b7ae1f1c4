package com.nd.social.auction.base;

import java.util.List;

/**
 * 列表视图
 */
public interface IListView<T> {
    void showProgress(String msg);

    void hideProgress();

    void showMsg(String msg);

    void setList(List<T> list);
}
