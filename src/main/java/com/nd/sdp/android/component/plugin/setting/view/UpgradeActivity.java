/*
 * Shows an upgrade prompt for one plugin and acts on the user's choice, and keeps a per-plugin
 * record of the ignored version in SharedPreferences. start launches the activity with the
 * component id, PluginInfo and NewVersionInfo as extras. onCreate uses the component id to get the
 * injector that fills mPluginUpgrader, then builds the dialog. Confirm calls upgrade, which loads
 * the plugin through mPluginUpgrader and reports the outcome in a toast. Ignore stores the new
 * version's update time. Dismissing the dialog finishes the activity. isIgnoreVersion,
 * ignoreVersion and clearIgnoreVersion are static, so callers can check or reset the record
 * without starting the activity.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.sdp.android.component.plugin.setting.PluginApplication;
import com.nd.sdp.android.component.plugin.setting.R;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginUpgrader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.DecimalFormat;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 升级提示界面
 *
 */
public class UpgradeActivity extends Activity {

    /**
     * Name of the preference file that holds, for each plugin, the update time the user chose to
     * ignore.
     */
    public static final String NAME_UPGRADE_PLUGIN_PREF = "name_upgrade_plugin_pref";
    /**
     * %s is replaced by the plugin name, so a plugin named "a" is stored under the key
     * "ignore_updatetime_a".
     */
    public static final String PARAM_LAST_IGNORE_UPDATETIME = "ignore_updatetime_%s";
    private static final String PARAM_NEW_VERSION_INFO = "new_version_info";
    private static final String PARAM_PLUGIN_INFO = "plugin_info";
    private static final String PARAM_CMP_ID = "cmp_id";

    /**
     * Null until onCreate runs the injection, and upgrade dereferences it.
     */
    @Inject
    IPluginUpgrader mPluginUpgrader;

    public static void start(Context context, String cmpId, PluginInfo pluginInfo, NewVersionInfo newVersionInfo) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is what allows start to be called with a non-Activity context,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAM_PLUGIN_INFO, pluginInfo);
        intent.putExtra(PARAM_CMP_ID, cmpId);
        intent.putExtra(PARAM_NEW_VERSION_INFO, newVersionInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Injection has to happen before the dialog is shown, because the confirm button calls
        // upgrade, which uses mPluginUpgrader; the injector is picked by the cmp_id extra.
        PluginApplication.INSTANCE.getFakeProxyCmp(intent.getStringExtra(PARAM_CMP_ID)).upgradeActivityCmp().inject(this);

        // Both extras are expected from start: pluginInfo.pluginDesc is read now, and
        // newVersionInfo's fields are read when ignore is clicked.
        final PluginInfo pluginInfo = intent.getParcelableExtra(PARAM_PLUGIN_INFO);
        final NewVersionInfo newVersionInfo = intent.getParcelableExtra(PARAM_NEW_VERSION_INFO);
        new MaterialDialog.Builder(UpgradeActivity.this)
                .title(R.string.ndplugin_upgrade)
                .content(getString(R.string.ndplugin_load_download_with_size, pluginInfo.pluginDesc))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        upgrade(pluginInfo);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Finishing on dismiss means the activity, which has no layout of its own,
                        // does not outlive its dialog.
                        finish();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // After this call, isIgnoreVersion returns true for this plugin and this
                        // update time, until a different update time is offered or the record is
                        // cleared.
                        ignoreVersion(UpgradeActivity.this, newVersionInfo.pluginName, newVersionInfo.newUpdateTime);
                    }
                })
                .neutralText(R.string.ndplugin_load_ignore_version)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.ndplugin_upgrade)
                .theme(Theme.LIGHT)
                .show();
    }

    private void upgrade(PluginInfo pluginInfo) {
        // observeOn moves both callbacks to the main thread, which Toast needs. The subscription
        // is not stored, and the toasts use the application context, which stays valid after this
        // activity has finished.
        mPluginUpgrader.load(pluginInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PluginInfo>() {
                    @Override
                    public void call(PluginInfo pluginInfo) {
                        Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), R.string.ndplugin_load_restart_hint, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are printed and shown to the user with the application context.
                        throwable.printStackTrace();
                        Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), R.string.ndplugin_load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 检测当前版本是否被忽略互不再提示
     *
     * @param context   上下文
     * @param pluginName    插件名
     * @param versionUpdateTime 更新时间信息
     * @return 忽略为true
     */
    public static boolean isIgnoreVersion(Context context, String pluginName, String versionUpdateTime) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_UPGRADE_PLUGIN_PREF, Context.MODE_PRIVATE);
        // A plugin with no record reads as "0", so the result is true only when the stored time
        // equals versionUpdateTime: stored "1700" with offered "1700" gives true, and offered
        // "1800" gives false.
        return preferences.getString(String.format(PARAM_LAST_IGNORE_UPDATETIME, pluginName), "0")
                .equals(versionUpdateTime);
    }

    /**
     * 忽略当前版本
     *
     * @param context 上下文
     * @param pluginName 插件名
     * @param updateTime 更新时间信息
     */
    public static void ignoreVersion(Context context, String pluginName, String updateTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_UPGRADE_PLUGIN_PREF, Context.MODE_PRIVATE).edit();
        // There is one key per plugin, so ignoring a newer version overwrites the previous record.
        editor.putString(String.format(PARAM_LAST_IGNORE_UPDATETIME, pluginName), updateTime);
        // apply writes to disk in the background, but isIgnoreVersion sees the new value at once.
        editor.apply();
    }

    /**
     * 清除缓存的版本忽略信息
     *
     * @param context 上下文
     */
    public static void clearIgnoreVersion(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_UPGRADE_PLUGIN_PREF, Context.MODE_PRIVATE).edit();
        // This removes the record of every plugin in this file, not just one.
        editor.clear();
        editor.apply();
    }

    private static String readableFileSize(long size) {
        // Sizes of zero or less return "0" with no unit, which also keeps log10 away from zero and
        // negative inputs.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // This is the power of 1024 that fits in size: 1536 gives log10(1536)/log10(1024) ≈ 1.06,
        // which truncates to 1 and so "kB"; 1023 gives about 0.9998, which truncates to 0 and so
        // "B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal and groups thousands: 1536/1024 = 1.5 prints "1.5
        // kB", and 1023 prints "1,023 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
