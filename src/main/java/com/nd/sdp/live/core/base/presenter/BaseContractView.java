package com.nd.sdp.live.core.base.presenter;

/**
 * The view side of the live part's contracts: whether it can still be changed, and a short message to the user.
 */
public interface BaseContractView {
    boolean canOperateView();

    void toast(String msg);
}
