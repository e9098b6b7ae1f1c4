package com.nd.brametra.library.mvp;

import android.os.Bundle;
import android.view.View;

import com.nd.brametra.library.progress.CustomProgressDialog;
import com.nd.brametra.library.ui.utils.ToastUtils;

/**
 * A fragment page with its presenter, attached while its view lives.
 */
public abstract class BaseMvpFragment<P extends Presenter<V>, V extends BaseMvpView> extends ApfBaseFragment implements BaseMvpView {

    protected P mPresenter;
    private CustomProgressDialog mProgressDialog;

    @Override
    @SuppressWarnings("unchecked")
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
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void back() {
        mContext.finish();
    }
}
