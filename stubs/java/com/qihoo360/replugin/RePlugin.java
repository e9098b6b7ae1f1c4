// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The framework's bookkeeping without its loader: an install copies the APK into the host's plugin
 * folder and records the plugin (its package and version, read from the APK) until it is
 * uninstalled; loading marks an installed plugin running. No plugin code is loaded: a plugin's
 * class loader and context are the host's, and its activities start as the host's. An activity of a
 * plugin that is not installed goes to the host's callbacks, as in the framework.
 */
public class RePlugin {
    public static final int PROCESS_UI = -1;
    private static final String RECORDS = "replugin_installed";
    private static Context sContext;
    private static RePluginConfig sConfig = new RePluginConfig();
    private static final Set<String> sCertSignatures = new HashSet<>();
    private static final Map<String, IBinder> sGlobalBinders = new HashMap<>();
    private static final Map<String, PluginInfo> sInstalled = new HashMap<>();
    private static final Set<String> sRunning = new HashSet<>();

    public static class App {
        public static void attachBaseContext(Application application, RePluginConfig config) {
            sContext = application;
            sConfig = config;
            synchronized (sInstalled) {
                sInstalled.clear();
                sRunning.clear();
                for (Map.Entry<String, ?> entry : records().getAll().entrySet()) {
                    sInstalled.put(entry.getKey(), new PluginInfo(entry.getKey(), (Integer) entry.getValue(),
                            apkFile(entry.getKey()).getPath()));
                }
            }
        }

        public static void onCreate() {
        }
    }

    private static SharedPreferences records() {
        return sContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
    }

    private static File apkFile(String name) {
        return new File(sContext.getDir("plugins", Context.MODE_PRIVATE), name + ".apk");
    }

    public static RePluginConfig getConfig() {
        return sConfig;
    }

    public static void addCertSignature(String signature) {
        sCertSignatures.add(signature);
    }

    public static void enableDebugger(Context context, boolean enable) {
    }

    /**
     * Installs the APK at that path: its package names the plugin. A plugin that is running keeps
     * running, and the new install waits as its pending update.
     */
    public static PluginInfo install(String path) {
        RePluginEventCallbacks callbacks = sConfig.getEventCallbacks();
        PackageInfo packageInfo = sContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            if (callbacks != null) {
                callbacks.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL);
            }
            return null;
        }
        String name = packageInfo.packageName;
        File target = apkFile(name);
        try {
            copy(new File(path), target);
        } catch (IOException e) {
            if (callbacks != null) {
                callbacks.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.COPY_APK_FAIL);
            }
            return null;
        }
        PluginInfo info = new PluginInfo(name, packageInfo.versionCode, target.getPath());
        synchronized (sInstalled) {
            PluginInfo old = sInstalled.get(name);
            if (old != null && sRunning.contains(name)) {
                old.setPendingUpdate(info);
                info = old;
            } else {
                sInstalled.put(name, info);
            }
            records().edit().putInt(name, packageInfo.versionCode).apply();
        }
        if (callbacks != null) {
            callbacks.onInstallPluginSucceed(info);
        }
        return info;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static boolean uninstall(String pluginName) {
        synchronized (sInstalled) {
            sRunning.remove(pluginName);
            records().edit().remove(pluginName).apply();
            return sInstalled.remove(pluginName) != null && apkFile(pluginName).delete();
        }
    }

    public static boolean isPluginInstalled(String pluginName) {
        synchronized (sInstalled) {
            return pluginName != null && sInstalled.containsKey(pluginName);
        }
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        synchronized (sInstalled) {
            return sInstalled.get(pluginName);
        }
    }

    public static boolean isPluginRunning(String pluginName) {
        synchronized (sInstalled) {
            return sRunning.contains(pluginName);
        }
    }

    /** Loads an installed plugin; false when it is not installed. */
    public static boolean loadPlugin(String pluginName) {
        synchronized (sInstalled) {
            if (!sInstalled.containsKey(pluginName)) {
                return false;
            }
            sRunning.add(pluginName);
            return true;
        }
    }

    public static boolean preload(PluginInfo info) {
        return info != null && isPluginInstalled(info.getName());
    }

    public static boolean preload(String pluginName) {
        return isPluginInstalled(pluginName);
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        return loadPlugin(pluginName) ? RePlugin.class.getClassLoader() : null;
    }

    public static Context fetchContext(String pluginName) {
        return loadPlugin(pluginName) ? sContext : null;
    }

    public static IBinder fetchBinder(String pluginName, String binderName) {
        return null;
    }

    public static boolean registerGlobalBinder(String name, IBinder binder) {
        synchronized (sGlobalBinders) {
            sGlobalBinders.put(name, binder);
            return true;
        }
    }

    public static IBinder getGlobalBinder(String name) {
        synchronized (sGlobalBinders) {
            return sGlobalBinders.get(name);
        }
    }

    /**
     * Starts the intent's activity: the host's own, or that of an installed plugin. For a plugin
     * that is not installed the host's callbacks decide, and false is returned.
     */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        String plugin = component == null ? null : component.getPackageName();
        if (plugin == null || plugin.equals(context.getPackageName()) || loadPlugin(plugin)) {
            context.startActivity(intent);
            return true;
        }
        if (sConfig.getCallbacks() != null) {
            sConfig.getCallbacks().onPluginNotExistsForActivity(context, plugin, intent, PROCESS_UI);
        }
        return false;
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String activity) {
        intent.setComponent(new ComponentName(pluginName, activity));
        return startActivity(context, intent);
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return startActivityForResult(activity, intent, requestCode, null);
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        ComponentName component = intent.getComponent();
        String plugin = component == null ? null : component.getPackageName();
        if (plugin == null || plugin.equals(activity.getPackageName()) || loadPlugin(plugin)) {
            activity.startActivityForResult(intent, requestCode, options);
            return true;
        }
        if (sConfig.getCallbacks() != null) {
            sConfig.getCallbacks().onPluginNotExistsForActivity(activity, plugin, intent, PROCESS_UI);
        }
        return false;
    }
}
