package com.nd.brametra.common.sdk.mvp.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.brametra.common.sdk.mvp.BaseMvpView;
import com.nd.brametra.common.sdk.mvp.Presenter;
import com.nd.brametra.common.sdk.ui.CloudToast;
import com.nd.brametra.common.sdk.ui.CustomProgressDialog;

/**
 * A fragment of the MVP pages: its presenter is attached before the views are bound and detached when it is destroyed.
 */
public abstract class BaseMvpFragment<P extends Presenter<V>, V extends BaseMvpView> extends BaseFragment implements BaseMvpView {

    protected P mPresenter;

    private CustomProgressDialog mProgressDialog;

    protected abstract P createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showToastMessage(String msg) {
        CloudToast.showShort(getActivity(), msg);
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void back() {
        dismissProgressDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
