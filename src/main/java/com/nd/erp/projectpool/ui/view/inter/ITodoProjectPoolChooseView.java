/*
 * Concrete BaseMvpView implementation whose four overrides all have empty bodies, so every call on
 * an instance does nothing.
 */
package com.nd.erp.projectpool.ui.view.inter;

import com.nd.brametra.common.sdk.mvp.BaseMvpView;

public class ITodoProjectPoolChooseView implements BaseMvpView {
    @Override
    public void back() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }
}
