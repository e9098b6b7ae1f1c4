package com.nd.brametra.common.sdk.tabRefresh;

/**
 * A tab's page that refreshes itself when the work bench asks it to.
 */
public interface TabObserver {

    void onSelectedChange();
}
