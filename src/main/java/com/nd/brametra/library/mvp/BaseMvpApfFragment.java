/*
 * Base fragment that pairs itself with a presenter and gives every view a shared toast and a
 * progress dialog. The presenter is created and attached in onViewCreated and detached in
 * onDestroy, so a presenter can call back into the view from the moment the view exists. The
 * progress dialog is built once on first use, can't be cancelled by the system, and a back-key
 * press dismisses it.
 */
package com.nd.brametra.library.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.brametra.library.progress.CustomProgressDialog;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <p>Description:基于MVP的基类Fragment</p>
 */
public abstract class BaseMvpApfFragment<P extends Presenter<V>, V extends BaseMvpView> extends ApfBaseFragment implements BaseMvpView {
    protected P mPresenter;
    //进度消息框
    private CustomProgressDialog mProgressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mPresenter is set before super.onViewCreated runs, so anything run there already sees
        // it.
        mPresenter = createPresenter();
        // The unchecked cast relies on the concrete subclass also implementing V.
        mPresenter.attachView((V) this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showToastMessage(String text) {
        //请根据项目使用自己的toast
        ToastUtils.showShort(AppFactory.instance().getApplicationContext(), text);

    }

    @Override
    public void onDestroy() {
        // Requires onViewCreated to have run, since mPresenter is only assigned there.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        // One dialog instance is reused across calls; with setCancelable(false) the back key does
        // nothing by itself, which is why the key listener below dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void dismissProgressDialog() {
        // Once the host activity is finishing, the dialog is left alone.
        if (mContext.isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void back() {

    }

    // 按返回键时关闭进度框
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissProgressDialog();
            }
            // Returning false leaves the key event unconsumed, so the dialog's default key
            // handling still runs.
            return false;
        }
    };

    /**
     * 创建Presenter实例
     *
     * @return 返回Presenter基类对象
     */
    protected abstract P createPresenter();
}
