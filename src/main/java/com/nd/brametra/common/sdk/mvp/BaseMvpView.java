package com.nd.brametra.common.sdk.mvp;

/**
 * What every MVP page shows for its presenter: a toast, and a progress dialog while a request runs.
 */
public interface BaseMvpView {

    void showToastMessage(String msg);

    void showProgressDialog();

    void dismissProgressDialog();
}
