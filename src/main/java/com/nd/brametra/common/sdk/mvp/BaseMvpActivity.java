/*
 * MVP base activity that creates and attaches its presenter before the base class runs its view
 * hooks, and detaches it on destroy. It also offers a toast and a single, lazily created progress
 * dialog.
 */
package com.nd.brametra.common.sdk.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.brametra.common.sdk.ui.CloudToast;
import com.nd.brametra.common.sdk.ui.CustomProgressDialog;

public abstract class BaseMvpActivity<P extends Presenter<V>, V extends BaseMvpView>
        extends BaseActivity implements BaseMvpView {

    protected P mPresenter;
    private CustomProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate because that call runs initView and its
        // hooks, which may already use mPresenter.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        CloudToast.setView(null);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void back() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        finish();
    }

    protected abstract P createPresenter();

    @Override
    public void showToastMessage(String msg) {
        CloudToast.showShort(this, msg);
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
            // Not cancelable, so Back does not dismiss the dialog by default; the key listener
            // below does that instead.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setOnKeyListener(onKeyListener);
    }

    private final DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissProgressDialog();
            }
            // Returning false leaves the key event unconsumed after the dialog is dismissed on a
            // Back press-down.
            return false;
        }
    };

    public void dismissProgressDialog() {
        // Skipped while the activity is finishing; back and onDestroy dismiss the dialog
        // themselves.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
