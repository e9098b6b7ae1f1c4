/*
 * Turns incoming push messages into app events and notification tap targets. dispatchEvent reads
 * the event name from the message's extraData, packs the message fields into a MapScriptable
 * bundle and fires it through AppFactory's event interface with this object's context.
 * genPendingIntent wraps a non-empty URL in an intent for NaviActivity, so a tap on the
 * notification opens that URL.
 */
package com.nd.sdp.android.im.push;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.android.im.push.callback.BaseDispatchNotification;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import org.json.JSONObject;

public class SdpDispatchNotification extends BaseDispatchNotification {

    public SdpDispatchNotification(Context context) {
        super(context);
    }

    @Override
    protected void dispatchEvent(IMPushMessage message) {
        Map<String, String> extraData = message.extraData;
        // Nothing is dispatched when extraData is null or empty; that case falls through to the
        // warning at the end.
        if (extraData != null && !extraData.isEmpty()) {
            String event = extraData.get("event");
            if (TextUtils.isEmpty(event)) {
                Logger.w("DispatchNotification", "dispatch event failed, event field empty");
                return;
            }

            Logger.d("DispatchNotification", "dispatchEvent: " + event);

            MapScriptable<String, Object> bundle = new MapScriptable<>();
            bundle.put("app_id", message.appId);
            bundle.put("content", message.content);
            bundle.put("content_type", message.contentType);
            bundle.put("send_time", message.messageTime);
            bundle.put("message_type", message.messageType);
            // The whole extraData map, including the event key itself, is sent as one JSON string,
            // e.g. {event=open, k=v} becomes a JSON object holding both entries.
            bundle.put("extra_fields", new JSONObject(message.extraData).toString());

            // The event name is passed exactly as it was read from extraData.
            AppFactory.instance().getIApfEvent().triggerEvent(getContext(), event, bundle);
            return;
        }

        Logger.w("DispatchNotification", "dispatch event failed, extraData empty");
    }


    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    protected PendingIntent genPendingIntent(Context context, int requestCode, String url) {
        Logger.d("DispatchNotification", "genPendingIntent: " + url);
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            /* start native activity */
            intent = new Intent(context, NaviActivity.class);
            intent.putExtra("NaviActivity.URI", url);
        }

        // An empty or null URL yields no PendingIntent at all.
        if (intent == null) {
            return null;
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity
        // context, as a notification tap does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
        // the same requestCode, so the newest URL wins.
        return PendingIntent
                .getActivity(context, requestCode, intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

    }
}
