package com.nd.brametra.common.sdk.mvp;

/**
 * What every MVP page does for its presenter: a toast, a progress dialog while a request runs, and going back.
 */
public interface BaseMvpView {

    void showToastMessage(String msg);

    void showProgressDialog();

    void dismissProgressDialog();

    void back();
}
