/*
 * Lazily fills three base URLs from CloudConfigManager and keeps them for the life of the process:
 * the ioa address without a trailing slash, mobile-ioa plus "ServiceHost", and ioa plus "Ajax".
 * Every public getter calls check first, and a field is fetched only while it is empty, so later
 * config changes are not picked up.
 */
package nd.erp.android.app;

import android.text.TextUtils;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

/**
 * ERP应用级别的上下文对象
 */
public class SysContext {

	public static boolean debugger = false;

	private static String erpUrl;
	private static String serverUrl;
	private static String oldServerUrl;

	private static void check() {
		if (TextUtils.isEmpty(erpUrl)) {
			erpUrl = CloudConfigManager.getInstance().getIoa();
			if (erpUrl.endsWith("/")) {
				erpUrl = erpUrl.substring(0, erpUrl.length() - 1);
			}
		}

		if (TextUtils.isEmpty(serverUrl)) {
			// 接口前缀：mobile-ioa地址+ServiceHost
			serverUrl = CloudConfigManager.getInstance().getMobileIoa() + "ServiceHost";
		}

		if (TextUtils.isEmpty(oldServerUrl)) {
			oldServerUrl = CloudConfigManager.getInstance().getIoa() + "Ajax";
		}
	}

	/** 获取服务接口地址，格式为：接口前缀/服务名/json/ */
	public static String getServerURL(String serviceName) {
		check();
		return String.format("%s/%s/json/", urlPrefix(), serviceName);
	}

	/** 域名 */
	@Deprecated
	public static String getDomainURL() {
		check();
		String prefix = urlPrefix();
		return prefix.replace("/ServiceHost", "");
	}

	@Deprecated
	public static String getOldServerURL(String serviceName) {
		check();
		return String.format("%s/%s", oldServerUrl, serviceName);
	}

	/** 获取ioa地址，末尾不带"/" */
	public static String erpUrl() {
		check();
		return erpUrl;
	}

	/**
	 * 接口前缀，即mobile-ioa地址+ServiceHost
	 *
	 * @return
	 */
	private static String urlPrefix() {
		check();

		if (serverUrl == null) {
			return "";
		}

		return serverUrl;
	}

}
