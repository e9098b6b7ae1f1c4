/*
 * Adds MVP wiring on top of BaseComResActivity. The presenter is created and attached before the
 * parent's onCreate runs the setup hooks, so those hooks can already use mPresenter. It also
 * implements the view callbacks: toasts, a lazily built non-cancelable progress dialog, and
 * back(). On destroy it detaches the presenter, clears the toast view and dismisses a showing
 * dialog, then runs the parent's cleanup.
 */
package com.nd.brametra.library.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.brametra.library.progress.CustomProgressDialog;
import com.nd.brametra.library.ui.utils.ToastUtils;

/**
 * 基类Activity，提供MVP支持
 */
public abstract class BaseComResMvpActivity<P extends Presenter<V>, V extends BaseMvpView> extends BaseComResActivity implements BaseMvpView {

    /**
     * P层代理对象
     */
    protected P mPresenter;
    /**
     * 等待进度
     */
    private CustomProgressDialog mProgressDialog;

    /**
     * 创建P层代理对象
     *
     * @return P层代理对象
     */
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();  //与Activity的生命周期一致
        mPresenter.attachView((V) this);
        // Comes last because the parent's onCreate runs initView, whose hooks may call the
        // presenter.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        ToastUtils.setView(null);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }



    @Override
    public void back() {
        // 关闭加载进度
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        this.finish();
    }

    @Override
    public void showToastMessage(String msg) {

        ToastUtils.showShort(this, msg);

    }

    /**
     * 处理键盘返回事件
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissProgressDialog();
            }
            // Returning false leaves the back key unconsumed, so the dialog's own key handling
            // still runs after the dismiss.
            return false;
        }
    };


    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
            // Because it is non-cancelable, a back press closes it only through onKeyListener,
            // which calls dismissProgressDialog.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void dismissProgressDialog() {
        // Skipped while finishing, since back() and onDestroy dismiss the dialog themselves.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



}
