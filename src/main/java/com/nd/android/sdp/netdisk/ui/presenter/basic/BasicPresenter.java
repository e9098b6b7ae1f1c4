/*
 * Declares the single teardown hook, onDestroy, that presenters implement.
 */
package com.nd.android.sdp.netdisk.ui.presenter.basic;

public interface BasicPresenter {
    void onDestroy();
}
