/*
 * Lists the outcomes an upgrade run can report, each with a numeric code. It also turns a code
 * into a user-facing message by looking up a string resource named after that code, and shows the
 * message as a long toast.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

/**
 * 更新的可能状态
 */
public enum UpdateStatus {

	/**
	 * 已经是最新版本
	 */
	LATEST_VERSION(101),

	/**
	 * 未知错误
	 */
	UNKNOWN_ERROR(200),

	/**
	 * SD卡不可用
	 */
	EXTERNAL_STORAGE_NOT_WRITEABLE(201),

	/**
	 * 没联网
	 */
	OFF_LINE(202),

	/**
	 * 没找到原apk
	 */
	SRC_APK_NOT_FOUND(203),

	/**
	 * 复制文件失败
	 */
	COPY_FILE_FAILED(204),

	/**
	 * 打补丁失败
	 */
	APPLY_PATCH_FAILED(205),

	/**
	 * 下载失败
	 */
	DOWNLOAD_FAILED(206),

	/**
	 * 校验新差分包的MD5值失败
	 */
	MD5_CHECK_FAILS(207),

	/**
	 * 验证当前APP的版本信息失败
	 */
	CHECK_VERSION_FAILED(208),

	/**
	 * 升级中
	 */
	UPDATING(209),

	/**
	 * 网络错误
	 */
	NETWORK_ERROR(210),
	/**
	 * 地址检查接口url地址错误
	 */
	CHECK_URL_ERROR(211);

	private final int mStatusCode;

	UpdateStatus(int statusCode) {
		this.mStatusCode = statusCode;
	}

	/**
	 * Codes from 100 up to 199 count as success; of the constants here only LATEST_VERSION (101)
	 * falls in that range.
	 */
	private boolean isSuccess() {
		int code = mStatusCode;
		return (100 <= code && code < 200);
	}

	public static void showTip(Context context, UpdateStatus status) {
		Toast.makeText(context, getCustomUpdateStatusMessage(context, status),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 优化更新失败信息
	 */
	public static String getCustomUpdateStatusMessage(Context ctx,
			UpdateStatus status) {

		// Keeps this initial value if the lookup or getString throws; the error is only logged.
		String str = "";
		try {
			// The resource name carries the status code, e.g. DOWNLOAD_FAILED looks up
			// inc_upgrade_status_code_206.
			int resId = ResourceUtil.getStringId(ctx,
					"inc_upgrade_status_code_" + status.mStatusCode);
			LogUtil.d("UpdateStatus", "resId=" + resId);
			str = ctx.getString(resId);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("UpdateStatus", e.getMessage());
		}
		return str;
	}
}
