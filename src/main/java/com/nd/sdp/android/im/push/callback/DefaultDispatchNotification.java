/*
 * Fallback notification dispatcher: it fires no events, and taps open the app's own launch
 * activity.
 */
package com.nd.sdp.android.im.push.callback;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;

public class DefaultDispatchNotification extends BaseDispatchNotification {

    public DefaultDispatchNotification(Context context) {
        super(context);
    }

    @Override
    protected void dispatchEvent(IMPushMessage message) {

    }

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    protected PendingIntent genPendingIntent(Context context, int requestCode, String url) {
        Log.d("DispatchNotification", "genPendingIntent: " + url);
        Intent intent = null;
        // Only an empty or null URL produces an intent. A non-empty URL leaves intent null, so no
        // PendingIntent is returned.
        if (TextUtils.isEmpty(url)) {
            /* no url: open the app's launch activity */
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // which also ends in a null result.
            intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        }

        if (intent == null) {
            return null;
        }

        // NEW_TASK is needed to start an activity from a notification. On Android 12 and later the
        // immutable flag is required, as in the NaviActivity variant.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent
                .getActivity(context, requestCode, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

    }
}
