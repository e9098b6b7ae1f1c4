package com.nd.sdp.live.core.base.presenter;

/**
 * The presenter side of the live part's contracts: released when its view goes.
 */
public interface BaseContractPresenter {
    void destroy();
}
