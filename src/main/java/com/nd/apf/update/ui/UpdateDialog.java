/*
 * Shows an app update offer over an activity and then mirrors the update's progress, patch-merge
 * and failure states. The constructor stores its inputs and builds an IPresenterImp with this
 * dialog as its view. It then binds the layout, lets the presenter register broadcasts, applies
 * optional custom styling, and fills in the title and description. Finally it shows either the
 * forced or the optional button layout and saves the latest version code to shared preferences.
 * Button clicks go to the presenter, and the presenter reports back through updateUIState, which
 * is moved onto the UI thread, and through updateProgress. onStop releases the views and the
 * presenter, and after that the null guard makes later state callbacks do nothing.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.apf.update.R;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 更新Dialog
 * @see IView
 */
/* package */class UpdateDialog extends Dialog implements View.OnClickListener, IUIObserver, IView {

	/**
	 * Upper bound for the progress bar and the percentage text. updateProgress clamps only the
	 * text, so a count of 130 shows as "100%" while the bar still receives 130.
	 */
	public static final int PROGRESS_MAX_COUNT = 100;

	private static final String TAG = UpdateDialog.class.getSimpleName();
	// 更新页的宽度
	private static int UPDATE_DIALOG_WIDTH_DP = 305;
	// 是否允许非wifi网络下进行下载
	private boolean mDownInNotWifi;
	// 下一次提醒更新的间隔时间
	private int mDontRemindUpdateInterval;
	/**
	 * Owning activity, used for strings and preferences. It is finished when the optional dialog
	 * starts downloading or when DOWNLOAD_DESTROY arrives.
	 */
	private Activity mActivity;
	private TextView mTVTitle, mTVContent, mTVDownloadFailedTip, mTVDownloadingTip, mTV3GTip, mTVProgress;

	private View mTipDivider;
	private RelativeLayout mRlProgress;// 进度条父视图

	private Button mBtnUpdate, mBtnRetry, mBtnCancel, mBtnForceCancel;// 几个按钮

	private LinearLayout mLlBg;

	/**
	 * mRetryLayout holds the retry button, which reads "update now" in forced mode and "retry"
	 * after a failure or pause. mUnforceUpdateLayout holds the update and cancel buttons for
	 * optional updates.
	 */
	private View mRetryLayout, mUnforceUpdateLayout;
	private DownloadProgressBar mProgressBar;
	private IVersionInfo mVersionInfo;
	/**
	 * Created in initData, before any view is bound, because initPresenter and setCustomUI both
	 * read it.
	 */
	private IPresenter mPresenter;

	/**
	 * The order matters. initData must come first so mPresenter exists, and the views must be
	 * bound before setCustomUI and the state calls below touch them.
	 */
	public UpdateDialog(Activity activity, IVersionInfo versionInfo, int dontRemindUpdateInterval, boolean downInNotWifi, boolean isPatchUpdate) {
		super(activity);
		initData(activity, versionInfo, dontRemindUpdateInterval, downInNotWifi, isPatchUpdate);
		// Android requires window features to be requested before setContentView, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_common_update_download_dialog);
		setCanceledOnTouchOutside(false);
		initView();
		initPresenter(isPatchUpdate);
		setCustomUI();
		setWidth();

		// Falls back to a title without a version name when there is no version info or its name
		// is empty.
		String title = mActivity.getString(R.string.new_common_update_download_content_without_name);
		if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionName())) {
			title = mActivity.getString(R.string.new_common_update_download_content, mVersionInfo.getVersionName());
		}
		String content = "";
		if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionDescribe())) {
			content = mVersionInfo.getVersionDescribe();
		}
		setTitle(title);
		setContent(content);

		// Picks the starting layout. Forced mode shows the retry layout labelled "update now", and
		// optional mode shows the update and cancel buttons. A null map is fine here, because
		// neither of these states reads it.
		if (mVersionInfo.isForceUpdate()) {
			updateUIStatus(Constant.UpdateState.CHECK_UPDATE_FORCE_UPDATE);
		} else {

			updateUIStatus(Constant.UpdateState.CHECK_UPDATE_UNFORCE_UPDATE);
		}

		// 保存一份latestVersionCode 至SP
		SharedPreferences sp = mActivity.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putString(".LATEST_VERSION_CODE",mVersionInfo.getVersionCode()).apply();
		}
	}

	/**
	 * Converts the fixed dp width to pixels through CommonTools and leaves the window height
	 * unchanged. This must run after setContentView has set up the window.
	 */
	private void setWidth() {
		if (getWindow() != null) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = CommonTools.dipToPx(mActivity, UPDATE_DIALOG_WIDTH_DP);
			getWindow().setAttributes(lp);
		}
	}

	/**
	 * Drops every view reference and releases the presenter. Because mRetryLayout, mProgressBar
	 * and mTVProgress become null, any later updateUIStateOnUiThread call returns at its guard.
	 */
	@Override
	protected void onStop() {
		if (mTVContent != null) {
			// Removing the movement method detaches the scrolling behaviour set in initView before
			// the view is dropped.
			mTVContent.setMovementMethod(null);
			mTVContent = null;
		}
		mUnforceUpdateLayout = null;
		mRetryLayout = null;
		mBtnRetry = null;
		mProgressBar = null;
		mTVTitle = null;
		mTVDownloadFailedTip = null;
		mTVDownloadingTip = null;
		mTV3GTip = null;
		mTipDivider = null;
		mTVProgress = null;
		mLlBg = null;
		mBtnUpdate = null;
		mBtnCancel = null;
		mBtnForceCancel = null;

		mPresenter.onDestroy(mActivity);
		mVersionInfo = null;
		super.onStop();
	}

	private void initData(Activity activity, IVersionInfo versionInfo, int dontRemindUpdateInterval, boolean downInNotWifi, boolean isPatchUpdate) {

		mActivity = activity;
		mVersionInfo = versionInfo;
		mDontRemindUpdateInterval = dontRemindUpdateInterval;
		mDownInNotWifi = downInNotWifi;
		// The presenter receives this dialog as its view, and it calls back into updateUIState,
		// updateProgress and update3GTip.
		mPresenter = new IPresenterImp(versionInfo, this, isPatchUpdate);
	}

	private void initView() {
		mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
		mUnforceUpdateLayout = findViewById(R.id.unforce_func_layout);
		mRetryLayout = findViewById(R.id.retry_layout);
		mProgressBar = (DownloadProgressBar)findViewById(R.id.update_progress);
		// Sets the bar's maximum to 100 as a float, so progress counts are treated as percentages.
		mProgressBar.setMaxCount((float)PROGRESS_MAX_COUNT);
		mTVTitle = (TextView) findViewById(R.id.txt_title);

		mTVContent = (TextView) findViewById(R.id.txt_content);
		// Lets a long version description scroll inside the text view instead of stretching the
		// dialog.
		mTVContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		mTVProgress = (TextView) findViewById(R.id.txt_progress);// 显示下载进度文字信息

		mTV3GTip = (TextView) findViewById(R.id.txt_3g_network_tip);
		mTipDivider = findViewById(R.id.tip_divider);
		mTVDownloadFailedTip = (TextView) findViewById(R.id.txt_download_failed_tip);

		mTVDownloadingTip = (TextView) findViewById(R.id.txt_downloading_tip);
		// 进度条父视图
		mRlProgress = (RelativeLayout) findViewById(R.id.progress_layout);

		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnForceCancel = (Button) findViewById(R.id.btn_force_cancel);
		// 更新按钮
		mBtnUpdate.setOnClickListener(this);
		// 重试 || 点击更新
		mBtnRetry.setOnClickListener(this);
		// All four buttons share this dialog's onClick, which tells them apart by view id.
		mBtnForceCancel.setOnClickListener(this);

		mBtnCancel.setOnClickListener(this);
	}

	private void initPresenter(boolean isPatchUpdate) {
		if (mPresenter != null) {
			// Registers broadcasts with this dialog as the observer, then asks the presenter to
			// refresh the paid-network tip.
			mPresenter.initBroadCast(mActivity, this);
			mPresenter.update3GTip(mActivity);
		}

	}

	/**
	 * 设置个性化UI构造
	 */
	private void setCustomUI() {
		// A null builder means no customization, so the layout's own styling stays.
		IUpdateDlgCustomBuilt mUpdateDlgCustomBuilt = mPresenter.getUpdateDlgCustomBuilt();
		if (mUpdateDlgCustomBuilt == null) {
			return;
		}

		// Each helper skips values that mean "unset". It ignores resource ids and sizes of 0 or
		// less, colors equal to Integer.MAX_VALUE, and null texts, so a builder only needs to fill
		// in the fields it cares about.
		setBg(mLlBg, mUpdateDlgCustomBuilt.getDlgBgDrawableResId());
		setBg(mBtnCancel, mUpdateDlgCustomBuilt.getBtnCancleBg());
		setTextColor(mBtnCancel, mUpdateDlgCustomBuilt.getBtnCancleTextColor());
		setTextSize(mBtnCancel, mUpdateDlgCustomBuilt.getBtnCancleTextSize());
		setBg(mBtnForceCancel, mUpdateDlgCustomBuilt.getBtnExitBg());
		setTextColor(mBtnForceCancel, mUpdateDlgCustomBuilt.getBtnExitTextColor());
		setTextSize(mBtnForceCancel, mUpdateDlgCustomBuilt.getBtnExitTextSize());
		setBg(mBtnRetry, mUpdateDlgCustomBuilt.getBtnRetryBgDrawableResId());
		setTextColor(mBtnRetry, mUpdateDlgCustomBuilt.getBtnRetryTextColor());
		setTextSize(mBtnRetry, mUpdateDlgCustomBuilt.getBtnRetryTextSize());
		setBg(mBtnUpdate, mUpdateDlgCustomBuilt.getBtnUpdateBgDrawableResId());
		setTextColor(mBtnUpdate, mUpdateDlgCustomBuilt.getBtnUpdateTextColor());
		setTextSize(mBtnUpdate, mUpdateDlgCustomBuilt.getBtnUpdateTextSize());

		// The constructor calls setTitle and setContent after this method runs. Any title or
		// content text set here is therefore replaced by the version-derived text, and only the
		// color and size remain.
		setText(mTVContent, mUpdateDlgCustomBuilt.getContentText());
		setTextColor(mTVContent, mUpdateDlgCustomBuilt.getContentTextColor());
		setTextSize(mTVContent, mUpdateDlgCustomBuilt.getContentTextSize());

		setText(mTVDownloadFailedTip, mUpdateDlgCustomBuilt.getDownFailTipText());
		setTextColor(mTVDownloadFailedTip, mUpdateDlgCustomBuilt.getDownFailTextColor());
		setTextSize(mTVDownloadFailedTip, mUpdateDlgCustomBuilt.getDownFailTextSize());

		setText(mTVDownloadingTip, mUpdateDlgCustomBuilt.getDownloadingTipText());
		setTextColor(mTVDownloadingTip, mUpdateDlgCustomBuilt.getDownloadingTextColor());
		setTextSize(mTVDownloadingTip, mUpdateDlgCustomBuilt.getDownloadingTextSize());

		setText(mTV3GTip, mUpdateDlgCustomBuilt.getPaidNetworkTipText());
		setTextSize(mTV3GTip, mUpdateDlgCustomBuilt.getPaidNetworkTipTextSize());
		setTextColor(mTV3GTip, mUpdateDlgCustomBuilt.getPaidNetworkTipTextColor());

		setText(mTVTitle, mUpdateDlgCustomBuilt.getTitleText());
		setTextColor(mTVTitle, mUpdateDlgCustomBuilt.getTitleTextColor());
		setTextSize(mTVTitle, mUpdateDlgCustomBuilt.getTitleTextSize());

	}

	/**
	 * The value is passed straight to TextView.setTextSize(float), which reads it as scaled
	 * pixels. Values of 0 or less leave the size unchanged.
	 */
	private void setTextSize(TextView tv, float textSizeResId) {
		if (tv != null) {
			if (textSizeResId > 0) {
				tv.setTextSize(textSizeResId);
			}
		}
	}

	/**
	 * 设置文字
	 * 
	 * @param tv
	 * @param str
	 *            文字内容
	 */
	public void setText(final TextView tv, final CharSequence str) {
		if (tv != null) {
			if (str != null) {
				tv.setText(str);
			}
		}
	}

	/**
	 * 文字颜色
	 * 
	 * @param tv
	 * @param bgColor
	 */
	private void setTextColor(TextView tv, int bgColor) {
		if (tv != null) {
			// Integer.MAX_VALUE marks "no color". Opaque ARGB colors such as 0xFF000000 are
			// negative ints, so any other value, negative ones included, is applied.
			if (bgColor < Integer.MAX_VALUE) {
				tv.setTextColor(bgColor);
			}
		}
	}

	private void setBg(View v, int bgDrawableResId) {
		// A resource id of 0 or less is never valid, so it is treated as "keep the layout
		// background".
		if (v != null && bgDrawableResId > 0) {
			v.setBackgroundResource(bgDrawableResId);
		}
	}

	@Override
	public void update3GTip(String toastMsg, int visible) {
		// An empty message keeps the tip's current text but still applies the visibility. The
		// divider is then recomputed, because it depends on this tip.
		if (!TextUtils.isEmpty(toastMsg)) {
			setText(mTV3GTip, toastMsg);
		}
		mTV3GTip.setVisibility(visible);
		tipDeviderUpdate();
		Logger.i(TAG, "update3GTip visible = " + visible + ", toastMsg = " + toastMsg);
	}

	private void setTitle(String title) {
		mTVTitle.setText(title);
	}

	private void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			mTVContent.setVisibility(View.GONE);
		} else {
			mTVContent.setVisibility(View.VISIBLE);
			mTVContent.setText(content);
		}
	}

	@Override
	public void onClick(View v) {

		// The update button starts an update with false, and retry, which also serves as "update
		// now", starts one with true. Cancel defers the update, and force-cancel exits the app.
		int id = v.getId();
		if (id == R.id.btn_update) {
			beginUpdate(false);

		} else if (id == R.id.btn_retry) {
			beginUpdate(true);

		} else if (id == R.id.btn_cancel) {
			cancelUpdate();

		} else if (id == R.id.btn_force_cancel) {
			exitApplication();

		}
	}

	private void cancelUpdate() {
		// Both cancel and begin first clear the interrupted-page data kept by UpdateControl.
		UpdateControl.instance().removeInterruptPageData(mActivity);
		// The interval is passed on so the presenter can delay the next reminder.
		mPresenter.cancel(mActivity, mDontRemindUpdateInterval);
	}

	/**
	 * 点击更新按钮，开始移动更新流程
	 * @param forceUpdate
	 */
	private void beginUpdate(boolean forceUpdate) {
		UpdateControl.instance().removeInterruptPageData(mActivity);
		// The patch flag is read from UpdateControl at click time rather than taken from the
		// constructor argument.
		boolean isPatchUpdate = UpdateControl.instance().isPatchUpdate();
		Logger.i(TAG, "beginUpdate : forceUpdate = " + forceUpdate + ", mDownInNotWifi = " + mDownInNotWifi + ", isPatchUpdate = " + isPatchUpdate);
		mPresenter.beginUpdate(mActivity, forceUpdate, mDownInNotWifi, isPatchUpdate);

	}

	// 退出应用程序
	private void exitApplication() {
		mPresenter.exitApplication(mActivity);
	}

	// 更新下载进度
	@Override
	public void updateProgress(int count) {
		// Progress is shown only in forced mode, because the optional dialog closes at
		// DOWNLOAD_BEGIN. resetView runs on every tick, so the retry and failure views are hidden
		// again before the bar and text are shown.
		if (mVersionInfo.isForceUpdate()) {

			resetView();

			if (mProgressBar != null && mTVProgress != null) {

				if (mProgressBar.getVisibility() != View.VISIBLE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}

				if (mTVProgress.getVisibility() != View.VISIBLE) {
					mTVProgress.setVisibility(View.VISIBLE);
				}
				// 设置进度数量值
				mProgressBar.setCurrentCount(count);

				if (count > PROGRESS_MAX_COUNT) {
					count = PROGRESS_MAX_COUNT;
				}
				// For example, a count of 42 reads "42%".
				mTVProgress.setText(String.valueOf(count) + "%");
			}

			// The downloading text is set only when the tip becomes visible, not on every tick.
			if (mTVDownloadingTip.getVisibility() != View.VISIBLE) {
				mTVDownloadingTip.setVisibility(View.VISIBLE);
				mTVDownloadingTip.setText(mActivity.getString(R.string.new_common_update_downloading));
			}
		}
	}

	/**
	 * 反馈目前UI更新状态
	 * @param state
	 * @param map
	 */
	@Override
	public void updateUIState(final Constant.UpdateState state, final Map<String, Object> map) {
		// Callbacks may come from background threads. A call already on the UI thread runs at
		// once, and any other call is posted through CommonTools.
		if (CommonTools.isOnUiThread()) {
			updateUIStateOnUiThread(state, map);
		} else {
			CommonTools.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					updateUIStateOnUiThread(state, map);
				}
			});
		}
	}

	private void updateUIStateOnUiThread(Constant.UpdateState state, Map<String, Object> map) {
		// Returns once onStop has cleared the views or the version info.
		if (mRetryLayout == null || mProgressBar == null || mTVProgress == null || mVersionInfo == null) {
			return;
		}
		// In optional mode, the dialog and its activity close as soon as the download begins. The
		// DOWNLOAD_BEGIN case below is therefore reached only in forced mode.
		if (!mVersionInfo.isForceUpdate() && state == Constant.UpdateState.DOWNLOAD_BEGIN) {
			Logger.i(TAG, "DownStatus -- DOWNLOADING ,default update , should finish DownloadActivity");
			dismiss();
			mActivity.finish();
			return;
		}
		switch (state) {

			case PATCH_SUCCESS:
				// 合并增量包成功
				if (mVersionInfo.isForceUpdate()) {
					updateUIStatus(Constant.UpdateState.CHECK_UPDATE_FORCE_UPDATE);
				}
				break;

			case DOWNLOAD_DESTROY:
				dismiss();
				mActivity.finish();
				break;

			case CHECK_UPDATE_FORCE_UPDATE:
				resetView();
				mRetryLayout.setVisibility(View.VISIBLE);
				// The shared retry button is relabelled "update now" for forced updates.
				mBtnRetry.setText(mActivity.getString(R.string.new_common_update_update_now));
				break;

			case CHECK_UPDATE_UNFORCE_UPDATE:
				resetView();
				mUnforceUpdateLayout.setVisibility(View.VISIBLE);
				break;

			case DOWNLOAD_BEGIN:
				if (mVersionInfo.isForceUpdate()) {
					resetView();
					// 强更提醒用户
					mTVProgress.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.VISIBLE);
					mTVDownloadingTip.setVisibility(View.VISIBLE);
					mTVDownloadingTip.setText(mActivity.getString(R.string.new_common_update_downloading));
				}
				break;

			case DOWNLOADING:
				// Restores the tip and the progress container only if something hid the tip, so
				// repeated DOWNLOADING calls cost nothing.
				if (mVersionInfo.isForceUpdate() && mTVDownloadingTip.getVisibility() != View.VISIBLE) {
					mTVDownloadingTip.setVisibility(View.VISIBLE);
					mTVDownloadingTip.setText(mActivity.getString(R.string.new_common_update_downloading));
					mRlProgress.setVisibility(View.VISIBLE);
				}

				break;

			case DOWNLOAD_AUTO_PAUSE:
				Logger.i(TAG, "updateUIStateOnUiThread : DOWNLOAD_AUTO_PAUSE ");
				// There is no resetView here, so the pause message replaces the progress container
				// while the retry button appears.
				mRetryLayout.setVisibility(View.VISIBLE);
				mBtnRetry.setText(mActivity.getString(R.string.new_common_update_retry));
				showDownLoadExceptionView(mActivity.getString(R.string.new_common_update_pause));
				break;

			case DOWNLOAD_FAILED:
				Logger.i(TAG, "updateUIStateOnUiThread : DOWNLOAD_FAILED ");
				resetView();
				mRetryLayout.setVisibility(View.VISIBLE);
				// This case reads the map, so it needs a non-null one. The value is turned into a
				// string and parsed: "true" in any letter case picks the patch message, and
				// anything else, including a missing key, picks the full-package message.
				String isPatch = map.get(".KEY_IS_PATCH") != null ? map.get(".KEY_IS_PATCH").toString() : "false";
				String error;
				if (Boolean.valueOf(isPatch)) {

					error = mActivity.getString(R.string.new_common_update_download_patch_failed);
				} else {
					error = mActivity.getString(R.string.new_common_update_download_apk_failed);

				}
				mBtnRetry.setText(mActivity.getString(R.string.new_common_update_retry));
				showDownLoadExceptionView(error);

				break;

			case PATCH_FAIL:
				Logger.i(TAG, "updateUIStateOnUiThread : PATCH_FAIL ");
				Logger.w(TAG, "合并增量包失败");
				resetView();
				mRetryLayout.setVisibility(View.VISIBLE);
				mBtnRetry.setText(mActivity.getString(R.string.new_common_update_retry));
				showDownLoadExceptionView(mActivity.getString(R.string.new_common_update_merge_patch_failed));
				break;
			case DOWNLOAD_FINISH:
				// Only a Boolean false, meaning a full package, returns forced mode to "update
				// now". A missing key or a true value does nothing, because patches wait for
				// PATCH_SUCCESS.
				Object obj = map.get(".KEY_IS_PATCH");
				if (obj instanceof Boolean && !(Boolean) obj) {
					// 只有是非增量包情况下,才做禁用确定：增量包是在合并成功后做判断
					if (mVersionInfo.isForceUpdate()) {
						updateUIStatus(Constant.UpdateState.CHECK_UPDATE_FORCE_UPDATE);
					}
				}
				break;

		}
	}

	/**
	 * 反馈目前UI更新状态
	 * @param state
	 */
	@Override
	public void updateUIStatus(Constant.UpdateState state) {
		// Passes a null map, so DOWNLOAD_FAILED and DOWNLOAD_FINISH, which read the map, must be
		// sent through updateUIState instead.
		updateUIState(state, null);
	}

	/**
	 * 重置
	 */
	private void resetView() {

		// These three views are null after onStop, and in that case nothing is changed.
		if (mRetryLayout == null || mProgressBar == null || mTVProgress == null) {
			return;
		}

		if (mRetryLayout.getVisibility() == View.VISIBLE) {
			mRetryLayout.setVisibility(View.GONE);
		}

		if (mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setVisibility(View.GONE);
		}

		if (mTVProgress.getVisibility() == View.VISIBLE) {
			mTVProgress.setVisibility(View.GONE);
		}

		if (mUnforceUpdateLayout.getVisibility() == View.VISIBLE) {
			mUnforceUpdateLayout.setVisibility(View.GONE);
		}

		if (mTVDownloadFailedTip.getVisibility() == View.VISIBLE) {
			mTVDownloadFailedTip.setVisibility(View.GONE);
		}
		if (mTVDownloadingTip.getVisibility() == View.VISIBLE) {
			mTVDownloadingTip.setVisibility(View.GONE);
		}

		// The progress container itself stays visible while its bar and text were hidden above, so
		// callers only need to show those children again.
		mRlProgress.setVisibility(View.VISIBLE);

		tipDeviderUpdate();

	}

	private void tipDeviderUpdate() {
		// The divider is shown whenever either the paid-network tip or the failure tip is visible.
		if ((mTV3GTip.getVisibility() != View.VISIBLE && mTVDownloadFailedTip.getVisibility() != View.VISIBLE)) {
			mTipDivider.setVisibility(View.GONE);
		} else {
			mTipDivider.setVisibility(View.VISIBLE);
		}
	}

	// 显示下载异常信息
	private void showDownLoadExceptionView(String failedText) {

		// Shows the failure text in place of the progress area and the downloading tip.
		mTVDownloadFailedTip.setVisibility(View.VISIBLE);
		mTVDownloadFailedTip.setText(failedText);
		mRlProgress.setVisibility(View.GONE);
		mTVDownloadingTip.setVisibility(View.GONE);

	}
}
