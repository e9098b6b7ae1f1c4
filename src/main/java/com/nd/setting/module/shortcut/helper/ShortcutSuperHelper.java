/*
 * Answers whether the home-screen launcher already holds a shortcut by querying the launcher's
 * favorites content provider. Both checks build the same provider URI through getUriFromLauncher
 * and count rows matching on the title alone, or on the title plus the serialized launch intent.
 * They report true only when at least one row matches; a null cursor or any exception yields
 * false.
 */
package com.nd.setting.module.shortcut.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public final class ShortcutSuperHelper {
    /**
     * Throwing here blocks instantiation even through reflection, so the class is used only
     * through its static methods.
     */
    private ShortcutSuperHelper() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    /**
     * 桌面是否有快捷方式可用
     */
    public static boolean isShortCutExist(Context context, String title) {
        boolean isInstallShortcut = false;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = getUriFromLauncher(context);
            String[] projection = new String[]{"title"};
            String selection = "title=? ";
            String[] selectionArgs = new String[]{title};

            // A null cursor is treated the same as zero matching rows.
            Cursor c = cr.query(uri, projection, selection, selectionArgs, null);
            //大于0表示已存在
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }

            // The cursor is closed through the instrumentation wrapper, and only when it is still
            // open.
            if (c != null && !c.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isInstallShortcut;
    }


    /**
     * 桌面是否有快捷方式可用
     */
    public static boolean isShortCutExist(Context context, String title, Intent shortcutIntent) {
        boolean isInstallShortcut = false;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = getUriFromLauncher(context);
            String[] projection = new String[]{"title", "intent"};
            String selection = "title=?  and intent=?";
            // The intent is matched as its toUri(0) string, so a stored row counts only if its
            // intent serializes identically, with the same action, component, flags and extras; a
            // null shortcutIntent throws here and ends up as false.
            String[] selectionArgs = new String[]{title, shortcutIntent.toUri(0)};

            Cursor c = cr.query(uri, projection, selection, selectionArgs, null);
            //大于0表示已存在
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }

            if (c != null && !c.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInstallShortcut;
    }

    private static Uri getUriFromLauncher(Context context) {
        StringBuilder builder = new StringBuilder();
        // The default lookup runs first; if it is blank, the lookup retries with a permission
        // named after the current launcher, e.g. package "com.example.home" gives
        // "com.example.home.permission.READ_SETTINGS".
        String authority = LauncherHelper.getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            String packageName = LauncherHelper.getCurrentLauncherPackageName(context);
            authority = LauncherHelper.getAuthorityFromPermission(context, packageName + ".permission.READ_SETTINGS");
        }
        builder.append("content://");
        if (TextUtils.isEmpty(authority)) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 8) {
                builder.append("com.android.launcher.settings");
            } else if (sdkInt < 19) {
                builder.append("com.android.launcher2.settings");
            } else {
                builder.append("com.android.launcher3.settings");
            }
        } else {
            builder.append(authority);
        }
        builder.append("/favorites?notify=true");
        return Uri.parse(builder.toString());
    }
}
