/*
 * Shows an upgrade prompt built from a ManualUpgradeParam, with version text, release notes,
 * package sizes, and buttons to defer or start the upgrade. The constructor lays out and fills
 * every view at once, so the param must be complete before construction. showDialog then stores
 * the defer listener and shows the window. Choosing to upgrade dismisses the dialog and hands the
 * app name, path, upgrade info and the optional extra MD5 to IncrementalUpdatesService.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Utils;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView tvVerHistory;
	private DialogInterface.OnClickListener mOnNegativeListener;
	private ManualUpgradeParam mManualUpgradeParam;
	/**
	 * Extra MD5 passed to the service; stays null unless setOtherMD5 is called before the upgrade
	 * button is pressed.
	 */
	private String appOtherMD5;
	private String mTag;

	/**
	 * 设置Tag
	 * @param tag
	 */
	public void setTag(String tag) {
		mTag = tag;
	}

	/**
	 * 获取Tag
	 */
	public String getTag() {
		return mTag;
	}

	public UpgradeDialog(Context context, ManualUpgradeParam manualUpgradeParam) {
		super(context);
		mContext = context;
		mManualUpgradeParam = manualUpgradeParam;
		// Window features must be requested before setContentView, and initData needs the inflated
		// views, so this order is fixed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.inc_activity_upgrade_dialog);
		initData();
	}

	/**
	 * 显示控件
	 */
	public void showDialog(final DialogInterface.OnClickListener onNegativeListener) {
		mOnNegativeListener = onNegativeListener;
		show();
	}

	public void setOtherMD5(String otherMD5) {
		appOtherMD5 = otherMD5;
	}

	private void initData() {
		TextView tvVerNumber = (TextView) findViewById(R.id.tvVerNumber);
		TextView tvVerContentTip = (TextView) findViewById(R.id.tvVerContentTip);
		tvVerHistory = (TextView) findViewById(R.id.tvVerContent);
		ImageView ivForceUpgrade = (ImageView) findViewById(R.id.ivForceUpgrade);
		Button btnUpdateLater = (Button) findViewById(R.id.btnUpdateLater);
		Button btnUpdateNow = (Button) findViewById(R.id.btnUpdateNow);
		// When the app is not installed, the button offers a download instead of an update.
		btnUpdateNow.setText(mManualUpgradeParam.appInstalled ? R.string.inc_upgrade_update_now : R.string.inc_upgrade_download_now);
		btnUpdateNow.setOnClickListener(this);
		btnUpdateLater.setOnClickListener(this);
		UpgradeInfo upgradeInfo = mManualUpgradeParam.upgradeInfo;
		// The forced-upgrade layout is used only for an installed app; a forced upgrade for an
		// uninstalled app falls through to the download text.
		if (mManualUpgradeParam.appInstalled && upgradeInfo.isForce()) {
			ivForceUpgrade.setVisibility(View.VISIBLE);
			tvVerNumber.setText(R.string.inc_please_upgrade_to_new_ver);
			tvVerContentTip.setText(R.string.inc_update_force_content_tip);
		} else {
			ivForceUpgrade.setVisibility(View.GONE);
			String tip;
			if (mManualUpgradeParam.appInstalled) {
				tip = mContext.getString(R.string.inc_update_find_new_ver,
						upgradeInfo.getNewestVersionName());
			} else {
				String verName = upgradeInfo.getNewestVersionName();
				// A null version name becomes an empty string so the formatted text does not read
				// null.
				if (TextUtils.isEmpty(verName))
					verName = "";
				tip = mContext.getString(
						R.string.inc_download_uninstall_app,
						mManualUpgradeParam.appName,
						verName);
			}
			tvVerNumber.setText(tip);
			tvVerContentTip.setText(R.string.inc_update_content_tip);
		}

		String newestVersionHistory = upgradeInfo.getNewestVersionHistory();
		if (TextUtils.isEmpty(newestVersionHistory)) {
			// A single space is shown for missing notes, whereas updateVersionHistory leaves the
			// view untouched on null.
			tvVerHistory.setText(" ");
		} else {
			tvVerHistory.setText(newestVersionHistory);
		}

		TextView tvApkFullSize = (TextView) findViewById(R.id.tvApkFullSize);
		// A missing full-package info counts as size 0, which hides the whole size row.
		int fullSize = upgradeInfo.getFullPackageInfo() == null ? 0 : upgradeInfo.getFullPackageInfo().getPackageSize();
		if (fullSize <= 0) {
			findViewById(R.id.llApkSize).setVisibility(View.GONE);
		} else {
			findViewById(R.id.llApkSize).setVisibility(View.VISIBLE);
			tvApkFullSize.setText(Utils.getSize(fullSize));
		}
		TextView tvApkIncrementalSize = (TextView) findViewById(R.id.tvApkIncrementalSize);
		if (upgradeInfo.hasIncrementalInfo()) {
			// With an incremental package, the full size is struck through and the incremental
			// size is shown beside it.
			tvApkFullSize.setPaintFlags(tvApkFullSize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tvApkIncrementalSize.setVisibility(View.VISIBLE);
			tvApkIncrementalSize.setText(Utils.getSize(upgradeInfo.getIncrementalPackageInfo().getPackageSize()));
		} else {
			tvApkIncrementalSize.setVisibility(View.GONE);
		}
	}

	private void upgrade() {
		IncrementalUpdatesService.startService(
				mContext,
				mManualUpgradeParam.appName,
				mManualUpgradeParam.appPath,
				mManualUpgradeParam.upgradeInfo,
				appOtherMD5);
	}

	/**
	 * Lets a caller replace the release notes after the dialog exists; null is ignored.
	 */
	public void updateVersionHistory(String versionHistory) {
		if (versionHistory != null) {
			tvVerHistory.setText(versionHistory);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnUpdateLater) {
			// With a listener set, the listener decides whether to dismiss; this code dismisses
			// only when none was given.
			if (mOnNegativeListener != null) {
				mOnNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			} else {
				dismiss();
			}
		} else if (id == R.id.btnUpdateNow) {
			// The dialog is dismissed and the user is told the download is queued before the
			// service call.
			dismiss();
			Toast.makeText(mContext, mContext.getString(R.string.inc_upgrade_add_to_queue), Toast.LENGTH_SHORT).show();
			upgrade();
		}
	}
}
