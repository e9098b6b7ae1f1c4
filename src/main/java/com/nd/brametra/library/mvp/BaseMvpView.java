package com.nd.brametra.library.mvp;

/**
 * What every MVP page of the library does for its presenter.
 */
public interface BaseMvpView {

    void showToastMessage(String msg);

    void showProgressDialog();

    void dismissProgressDialog();

    void back();
}
