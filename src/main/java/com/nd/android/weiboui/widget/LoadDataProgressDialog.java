/*
 * Shows and hides two independent progress dialogs for an Activity, a cancellable one and a
 * blocking one, each guarded by its own counter. A lock call increments the counter and shows a
 * fresh dialog. An unlock call decrements it and dismisses the dialog once it reaches zero, so
 * nested loads keep one dialog up until the last one ends. dismissProgress hides a dialog at once
 * and resets its counter.
 */
package com.nd.android.weiboui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class LoadDataProgressDialog {

	private ProgressDialog mProgressDialog;
	private ProgressDialog mBlockProgressDialog;
	private Activity mActivity;

	/**
	 * Number of outstanding lock calls; for example, two locks then one unlock leave 1, and the
	 * dialog stays up.
	 */
	private int mDataLoadLock = 0;
	private int mDataLoadLock_Block = 0;

	public LoadDataProgressDialog(Activity activity) {
		mActivity = activity;
	}

	protected void showProgress(String message, boolean isBlock) {
		if (mActivity.isFinishing()) {
			return;
		}

		if (isBlock) {
			// Any earlier dialog of the same kind is dismissed first, so at most one is tracked
			// per kind.
			if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
				mBlockProgressDialog.dismiss();
				mBlockProgressDialog = null;
			}
			mBlockProgressDialog = new ProgressDialog(mActivity);
			mBlockProgressDialog.setMessage(message);
			mBlockProgressDialog.setIndeterminate(true);
			mBlockProgressDialog.setCancelable(false);
			mBlockProgressDialog.show();
		} else {
			if (mProgressDialog != null && !mActivity.isFinishing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage(message);

			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean result = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
						// A back press closes the dialog and drops one count, without clearing
						// mProgressDialog.
						mDataLoadLock--;
						dialog.dismiss();
					}
					return result;
				}
			});

			try {
				mProgressDialog.show();
			} catch (Exception ex) {

			}

		}

	}

	public void dismissProgress(boolean isBlock) {
		if (isBlock) {
			mDataLoadLock_Block = 0;
			if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
				mBlockProgressDialog.dismiss();
				mBlockProgressDialog = null;
			}
		} else {
			mDataLoadLock = 0;
			if (mProgressDialog != null && !mActivity.isFinishing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	public void lockLoadData(String message) {
		// A negative count restarts at zero before this lock is counted.
		if (mDataLoadLock < 0) mDataLoadLock = 0;
		mDataLoadLock++;
		showProgress(message, false);
	}

	public void lockLoadData_Block(String message) {
		if (mDataLoadLock_Block < 0) mDataLoadLock_Block = 0;
		mDataLoadLock_Block++;
		showProgress(message, true);
	}

	protected boolean isLockLoadData() {
		boolean res = false;

		if (mDataLoadLock > 0) {
			res = true;
		}

		return res;
	}

	public void unLockLoadData() {
		if (mDataLoadLock > 0) {
			mDataLoadLock--;
			if (mDataLoadLock == 0) {
				dismissProgress(false);
			}
		} else {
			// At zero or below, unlocking still dismisses the dialog.
			dismissProgress(false);
		}
	}

	public void unLockLoadData_Block() {
		if (mDataLoadLock_Block > 0) {
			mDataLoadLock_Block--;
			if (mDataLoadLock_Block == 0) {
				dismissProgress(true);
			}
		} else {
			dismissProgress(true);
		}
	}

}
