package com.nd.apf.update.command;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant.UpdateState;
import com.nd.apf.update.R;

/**
 * The tips that the updater shows for the end states of an update.
 */
public final class CommandTools {
    private CommandTools() {
    }

    public static void showToast(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        CommonTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The tip for a state that ends an update, or null for a state that needs none. */
    public static String getFailedMessage(Context context, UpdateState state) {
        if (context == null || state == null) {
            return null;
        }
        switch (state) {
            case CHECK_UPDATE_LATEST:
                return context.getString(R.string.new_common_update_latest_version);
            case CHECK_UPDATE_REQUEST_ERROR:
            case CHECK_UPDATE_EXCEPTION:
                return context.getString(R.string.new_common_update_check_failed);
            case DOWNLOADING:
                return context.getString(R.string.new_common_update_downloading);
            case PATCHING:
                return context.getString(R.string.new_common_update_archive_patch_notify);
            case DOWNLOAD_FAILED:
                return context.getString(R.string.new_common_update_download_apk_failed);
            case PATCH_FAIL:
                return context.getString(R.string.new_common_update_merge_patch_failed);
            default:
                return null;
        }
    }
}
