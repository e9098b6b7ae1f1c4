/*
 * Launches external Android apps from app items, or offers to install or upgrade them. _launchApp
 * checks the item's platform config and version, then branches on whether the package is
 * installed: a missing package gets an install dialog, an older installed version gets an upgrade
 * dialog and a current one is started directly. Both dialogs are built in popupUpdateDialog, which
 * packs version, notes and full and incremental package URLs for the incremental-updates library's
 * UpgradeManager. startTargetApp builds an explicit intent for the target activity and starts it
 * from the application context.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 启动外部应用的实现类
 */
public class ExternalAppLaunch extends AbsAppLaunch {
    /**
     * The rest of an address with this prefix is turned into a download URL by CsManager before
     * being used as the full package URL.
     */
    public final static String DENTRY_PROTOCOL = "dentry://";
    /**
     * Intent extra key carrying the expanded packetParam string to the launched app.
     */
    public static final String EXTERN_APP_PARAM = "externAppParam";
    private static final String TAG = "ExternalAppLaunch";

    /**
     * 启动APP
     */
    @Override
    protected boolean _launchApp(final Context context,
                                 final AppCategoryItem app,
                                 final Map<String, String> param) {
        // 获取接口下发的app信息
        PacketLaunchInfo launchInfo = getPacketLaunchInfo(context, app);
        // A null result means getPacketLaunchInfo has already shown a toast and logged the reason.
        if (null == launchInfo) {
            return false;
        }
        // 获取APP的版本Code
        int appversionCode = app.getVersion();
        // Zero counts as a missing version, since this number is compared against the installed
        // versionCode.
        if (appversionCode == 0) { // 是否获取到断言APP版本号？
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_vercode_error);
            return false;
        }
        // 获取本地APP版本信息
        PackageInfo localAppVerInfo = AppUtil.getInstalledPackage(context, launchInfo.pkg);
        if (null == localAppVerInfo) { //  本地未安装该APP
            return handleUnInstalledApp(context, app);
        }
        // handleInstalledApp returns true whether the app is started or only the upgrade dialog is
        // shown.
        return handleInstalledApp(context, localAppVerInfo, app, launchInfo);
    }

    /**
     * 获取APP的启动信息
     */
    private PacketLaunchInfo getPacketLaunchInfo(Context context, AppCategoryItem app) {
        // Three checks in order: platform config, its packet name, then the pkg that
        // PacketLaunchInfo derives from that name; the first failure shows a toast, logs and
        // returns null.
        PlatformCfg platformCfg = app.getPlatformCfg();
        if (null == platformCfg) { // 获获取对应平台（容器）的配置信息
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e(TAG, "应用配置的platformCfg为空");
            return null;
        }

        String packetName = platformCfg.packetName;
        if (TextUtils.isEmpty(packetName)) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
            Logger.e(TAG, "应用配置的platformCfg.packetName为空");
            return null;
        }

        // pkg is checked on its own because it is produced inside PacketLaunchInfo from the packet
        // name, not taken from it directly.
        PacketLaunchInfo launchInfo = new PacketLaunchInfo(packetName);
        if (TextUtils.isEmpty(launchInfo.pkg)) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
            Logger.e(TAG, "应用配置的launchInfo.pkg为空");
            return null;
        }
        return launchInfo;
    }

    private boolean handleInstalledApp(Context context,
                                       PackageInfo localAppInfo,
                                       AppCategoryItem app,
                                       PacketLaunchInfo launchInfo) {

        // The installed APK path is handed to the upgrade dialog as appPath.
        String appPath = localAppInfo.applicationInfo.sourceDir;//获取APP的本地路径

        // Example: installed versionCode 10 against cloud version 12 shows the upgrade dialog; 12
        // or 13 installed launches directly.
        if (localAppInfo.versionCode < app.getVersion()) {//比较版本号
            // 本地版本低于云端版本，更新
            showUpdateDialog(context, app, appPath, launchInfo);
        } else {
            // 本地APP为合法版本，启动
            startTargetApp(context, launchInfo, app);
        }

        return true;
    }

    private boolean handleUnInstalledApp(Context context, AppCategoryItem app) {
        // Without cloud version info there is nothing to offer for install, so a toast is shown
        // and false returned.
        AppVerInfo appVerInfo = app.getAppVerInfo();//获取最新的APP版本信息

        if (null == appVerInfo) { //判断是否获取到最新的APP版本信息
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e(TAG, "APK未安装，且未找到版本信息");
            return false;
        }
        //根据配置进行弹出安装界面
        showInstallDialog(context, app);
        return true;
    }

    private void showInstallDialog(final Context context, final AppCategoryItem app) {
        // Install mode: no APK path, appIsInstalled false and no cancel listener, so cancelling
        // launches nothing.
        popupUpdateDialog(context, app, null, false, null);
    }

    private void showUpdateDialog(final Context context,
                                  final AppCategoryItem app,
                                  final String appPath,
                                  final PacketLaunchInfo launchInfo) {
        // Only a non-forced upgrade (isForce not 1) gets a cancel action, which launches the
        // installed version and dismisses the dialog; a forced upgrade or missing version info
        // passes null.
        DialogInterface.OnClickListener dialogCancelListener = null;
        if (null != app.getAppVerInfo()
                && app.getAppVerInfo().isForce != 1) { // 不是强更

            dialogCancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startTargetApp(context, launchInfo, app);
                    dialog.dismiss();
                }
            };
        }
        popupUpdateDialog(context, app, appPath, true, dialogCancelListener);

    }

    private void popupUpdateDialog(final Context context,
                                   final AppCategoryItem app,
                                   final String appPath,
                                   final boolean appIsInstalled,
                                   final DialogInterface.OnClickListener dialogCancelListener) {
        // 获取云端APP的详细信息
        AppVerInfo appVerInfo = app.getAppVerInfo();
        //需要弹出的错误提示
        int errorMsgResId = 0;
        // The first failing check wins: missing version info, then an empty version name, then no
        // network; any of them shows a toast and no dialog opens.
        if (null == appVerInfo) { // 判断云端APP详细信息是否为空
            // 云端APP详细信息为null
            errorMsgResId = R.string.appbox_tip_app_cfg_error;
        } else if (TextUtils.isEmpty(appVerInfo.verName)) { // 获取版本名是否为空
            // 版本名为空
            errorMsgResId = R.string.appbox_tip_app_cfg_vername_error;
        } else if (!Tools.isNetworkAvailable(context)) { // 判断网络
            errorMsgResId = R.string.appbox_network_error_to_set_network;
        }

        if (errorMsgResId != 0) {
            AppUtil.showToast(context, errorMsgResId);
            return;
        }

        UpgradeInfo upgradeInfo = new UpgradeInfo();
        // 封装数据 VerCode,VerName，
        upgradeInfo.setNewestVersionCode(app.getVersion());
        upgradeInfo.setNewestVersionName(appVerInfo.verName);
        // With no noteUrl the note is shown as is and counted as present even when empty, so no
        // async load happens. With a noteUrl and an empty note a loading text is shown and
        // hasVersionNote stays false, which triggers the async load at the end.
        boolean hasVersionNote = !TextUtils.isEmpty(appVerInfo.note);
        String versionNote;
        if (TextUtils.isEmpty(appVerInfo.noteUrl)) {
            // 直接展示versionNote
            versionNote = appVerInfo.note;
            hasVersionNote = true;
        } else {
            // versionNote展示加载
            versionNote = hasVersionNote ? appVerInfo.note : context.getString(R.string.appbox_version_note_loading);
        }
        upgradeInfo.setNewestVersionHistory(versionNote);
        upgradeInfo.setBetaFlag(appVerInfo.isBeta == 1);
        // isBeta and isForce are flags where only the value 1 counts as set.
        upgradeInfo.setForceFlag(appVerInfo.isForce == 1);
        // 获取APP的URL地址
        String appURL = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, replaceUriParam(app.getAddress(),
                app, null));
        if (!TextUtils.isEmpty(appURL)) {
            if (appURL.startsWith(DENTRY_PROTOCOL)) {
                appURL = CsManager.getDownCsUrlByRangeDen(appURL.substring(DENTRY_PROTOCOL.length(), appURL
                        .length()));
            } else if (!WebViewActivity.isValidUrl(appURL)) {
                AppUtil.showToast(context, R.string.appbox_tip_app_cfg_url_error);
                Logger.e(TAG, "url格式有问题：" + appURL);
                return;
            }
            // 封装全量更新包的地址
            com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo packageInfo =
                    new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
            packageInfo.setPackageUrl(appURL); // 全量更新包的地址
            packageInfo.setPackageMd5(appVerInfo.md5); // md5
            packageInfo.setPackageSize(appVerInfo.size); // 全量包的size
            upgradeInfo.setFullPackageInfo(packageInfo);
        }
        // 检查增量更新的包
        if (null != appVerInfo.patch) {
            // A patch, when present, is offered as an incremental package next to any full
            // package.
            com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo packageInfo =
                    new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
            packageInfo.setPackageUrl(appVerInfo.patch.url);
            packageInfo.setPackageMd5(appVerInfo.patch.md5);
            packageInfo.setPackageSize(appVerInfo.patch.size);
            upgradeInfo.setIncrementalPackageInfo(packageInfo);
        }
        // Upgrade calls pass true with the installed APK path; install calls pass false with a
        // null path.
        ManualUpgradeParam manualUpgradeParam = new ManualUpgradeParam();
        manualUpgradeParam.appName = app.getName();
        manualUpgradeParam.appPath = appPath;
        manualUpgradeParam.upgradeInfo = upgradeInfo;
        manualUpgradeParam.appInstalled = appIsInstalled;

        String uuid;
        // Without an md5 the uuid is the MD5 of URL plus version code. For example, URL "x" with
        // version 12 hashes "x12". With an md5, or with no full package, the uuid is empty.
        if (null != upgradeInfo.getFullPackageInfo()
                && TextUtils.isEmpty(upgradeInfo.getFullPackageInfo().getPackageMd5())) {
            uuid = AppUtil.strToMD5(upgradeInfo.getFullPackageInfo().getPackageUrl()
                    + upgradeInfo.getNewestVersionCode());
        } else {
            uuid = "";
        }
        // 弹出Dialog界面
        UpgradeDialog dialog = UpgradeManager.popupUpgradeDialog(context, manualUpgradeParam, dialogCancelListener,
                uuid);
        // 以应用id作为dialog的tag
        dialog.setTag(app.getId());
        // 异步加载APP的版本说明
        if (context instanceof AppboxActivity && !hasVersionNote) {
            // Only an AppboxActivity loads the note asynchronously; it receives the app and the
            // dialog and is also set as the dismiss listener.
            AppboxActivity callback = (AppboxActivity) context;
            callback.onAsyncLoadVersionNote(app, dialog);
            dialog.setOnDismissListener(callback);
        }
    }

    /**
     * 执行启动操作
     */
    private boolean startTargetApp(Context context, PacketLaunchInfo launchInfo, AppCategoryItem app) {
        // Builds one intent: the expanded packet param as an extra when non-empty, new-task and
        // clear-top flags, and a component taken from launchInfo.view or from the package's
        // launcher activity.
        Intent intent = new Intent();
        String packetParamStr = getExternAppParam(context, app);
        if (!TextUtils.isEmpty(packetParamStr)) {
            intent.putExtra(EXTERN_APP_PARAM, packetParamStr);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PackageManager packageManager = context.getPackageManager();

        // With no view configured, the first launcher activity found in the package becomes the
        // component; if none is found the intent keeps only the package and category.
        if (TextUtils.isEmpty(launchInfo.view)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(launchInfo.pkg);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            if (null != list && !list.isEmpty()) {
                Iterator<ResolveInfo> itr = list.iterator();
                ResolveInfo ri = itr.next();
                if (null != ri) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;

                    intent.setComponent(new ComponentName(packageName, className));
                }
            }
        } else {
            // A configured view is used only if PackageManager knows it; otherwise
            // NameNotFoundException falls back to the same launcher-activity lookup and the error
            // is logged.
            intent.setAction(Intent.ACTION_VIEW);
            ComponentName componentName = new ComponentName(launchInfo.pkg, launchInfo.view);
            try {
                packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                intent.setComponent(componentName);
            } catch (PackageManager.NameNotFoundException e) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(launchInfo.pkg);
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                if (null != list && !list.isEmpty()) {
                    ResolveInfo ri = list.get(0);
                    if (null != ri) {
                        String packageName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;

                        intent.setComponent(new ComponentName(packageName, className));
                    }
                }
                Logger.e(TAG, e.getMessage());
            }
        }

        // Prefers the application context and falls back to the given one when it is null.
        Context appCon = context.getApplicationContext();
        if (appCon == null) {
            appCon = context;
        }
        // Returns whatever securityStartActivity reports; both callers in this class ignore the
        // value.
        return securityStartActivity(appCon, intent);
    }

    /**
     * Reads packetParam from the platform config and fills its placeholders; with no item or
     * config the empty string still goes through macro replacement.
     */
    private String getExternAppParam(Context context, AppCategoryItem appCategoryItem) {
        String externAppParam = "";

        if (appCategoryItem != null) {
            PlatformCfg platformCfg = appCategoryItem.getPlatformCfg();
            if (platformCfg != null) {
                externAppParam = platformCfg.packetParam;
                externAppParam = replaceUriParam(externAppParam, appCategoryItem, null);
            }
        }
        externAppParam = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, externAppParam);
        Logger.i(TAG, "getExternAppParam() returned: " + externAppParam);
        return externAppParam;
    }

    /**
     * Declares the same onAsyncLoadVersionNote signature that popupUpdateDialog calls on
     * AppboxActivity.
     */
    public interface Callback {  //异步读取数据
        void onAsyncLoadVersionNote(AppCategoryItem app, UpgradeDialog dialog);
    }
}
