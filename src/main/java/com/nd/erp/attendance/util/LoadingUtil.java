/*
 * Shows and hides one shared ProgressDialog. loading(context, true, text) shows it only while the
 * instance is not already marked loading, loading(context, false) dismisses it, and either way the
 * flag then takes the requested value. The dialog and its owning context are static. A request
 * from a different context dismisses the old dialog and builds a new one, and hiding clears both
 * fields.
 */
package com.nd.erp.attendance.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.nd.erp.attendance.R;

/**
 * 加载Loading
 */
public class LoadingUtil {

	private static LoadingUtil singleInstance;

	public static LoadingUtil getInstance() {
		if (singleInstance == null) {
			singleInstance = new LoadingUtil();
		}
		return singleInstance;
	}

	// 是否正在加载
	private boolean isLoading = false;
	// 加载等待动画
	private static ProgressDialog mLoadingDialog;
	/**
	 * Compared by identity to tell whether the existing dialog belongs to the requesting context.
	 */
	private static Context mDialogContext;

	public void loading(Context context, boolean isLoading) {
		loading(context, isLoading, "");
	}

	/**
	 * @param isShowText
	 *            显示的文字，为空时显示默认加载文字
	 */
	public void loading(Context context, final boolean isLoading, String isShowText) {
		if (isLoading) {
			if (this.isLoading == false) {
				// With null or empty text, the default-message dialog is created first, and the
				// next call reuses it because the context is the same, so the default message
				// stays and show is called twice.
				if (null == isShowText || isShowText.equals("")) {
					showLoading(context);
				}
				showLoading(context, isShowText);
			}
		} else {
			Log.i("dev", "close loading");
			hideLoading();
		}
		this.isLoading = isLoading;
	}

	/**
	 * 加载等待动画显示 【带有文字】
	 */
	private void showLoading(Context context, String showText) {
		// A dialog owned by another context is dismissed so the new one is attached to the
		// requesting context.
		if (mLoadingDialog != null && mDialogContext != context) {
			hideLoading();
		}
		// The message is set only when the dialog is created, so a later call from the same
		// context with different text keeps the old message.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(context);
			mDialogContext = context;
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setMessage(showText);
			mLoadingDialog.setCancelable(false);
		}
		// show can throw, for example once the owning window is gone; the exception is printed and
		// the loading flag is still updated by the caller.
		try {
			mLoadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载等待动画显示 【 带有默认文字】
	 */
	private void showLoading(Context context) {
		if (mLoadingDialog != null && mDialogContext != context) {
			hideLoading();
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(context);
			mDialogContext = context;
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setMessage(context.getResources().getString(R.string.erp_attendance_file_download_ing));
			mLoadingDialog.setCancelable(false);
		}

		try {
			mLoadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载等待动画消失
	 */
	private void hideLoading() {
		if (mLoadingDialog != null) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleared in finally, so even if dismiss throws, the next show builds a fresh
				// dialog.
				mLoadingDialog = null;
				mDialogContext = null;
			}
		}
	}
}
