package com.nd.social.auction.module.detail.view;

/**
 * 详情页的子视图，由数据加载
 */
public interface ISubView<T> {
    void load(T info);
}
