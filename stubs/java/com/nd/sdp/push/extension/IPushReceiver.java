// Stand-in for the push SDK (com.nd.sdp.push.extension), a third-party service: the receiver of push events that
// the app registers.
package com.nd.sdp.push.extension;

import android.content.Context;

public interface IPushReceiver {
    void onAliasCallback(Context context, String pushToken, int errorCode, int requestId);

    void onCustomMessageReceive(Context context, HyacinthPushMessage customMessage);

    void onNotifyMessageClick(Context context, HyacinthPushMessage notifyPushMessage);

    void onNotifyMessageReceive(Context context, HyacinthNotifyMessage notifyPushMessage);

    void onPushStateChange(Context context, int operationKey, Throwable throwable);

    void onTagsCallback(Context context, String[] strings, int operationKey, int errorCode);
}
