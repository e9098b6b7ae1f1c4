/*
 * Common presenter contract whose only method, unsubscribe, releases subscriptions.
 */
package com.nd.module_emotionmall.contract.base;

public interface BasePresenter3 {
    /*
        取消订阅
     */
    void unsubscribe();
}
