package com.nd.social.auction.base;

/**
 * 视图：进度、提示与数据模型
 */
public interface IView<T> {
    void showProgress(String msg);

    void hideProgress();

    void showMsg(String msg);

    void setModel(T model);
}
