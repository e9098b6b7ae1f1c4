/*
 * Gives the same MVP wiring to subclasses of BaseActivity. The presenter is created and attached
 * before the parent's onCreate, and the class supplies toast, progress-dialog and back() view
 * callbacks. onDestroy dismisses a showing dialog first, then detaches the presenter and clears
 * the toast view before the parent's cleanup.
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
public abstract class BaseMvpActivity<P extends Presenter<V>, V extends BaseMvpView> extends BaseActivity implements BaseMvpView {

	/** P层代理对象 **/
	protected P mPresenter;
	/** 等待进度 */
	private CustomProgressDialog mProgressDialog;


	/**
	 * 创建P层代理对象
	 * @return
	 */
	protected abstract P createPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mPresenter = createPresenter();  //与Activity的生命周期一致
		mPresenter.attachView((V)this);
		// Runs after attachView, so anything the parent's onCreate triggers sees an attached
		// presenter.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mPresenter.detachView();
		ToastUtils.setView(null);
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
		public boolean onKey(DialogInterface dialog, int keyCode,
							 KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissProgressDialog();
			}
			// Returning false keeps the key event unconsumed after the dismiss.
			return false;
		}
	};



	@Override
	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomProgressDialog(this);
			// Because it is non-cancelable, the back key closes it only through onKeyListener.
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.show();
		mProgressDialog.setOnKeyListener(onKeyListener);
	}

	@Override
	public void dismissProgressDialog() {
		// While finishing, this returns early and leaves the dialog to onDestroy or back().
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
