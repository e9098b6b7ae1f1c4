package com.nd.sdp.android.im.push.callback;

import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The push callback of last resort: each message goes to a DefaultDispatchNotification, which raises no event and
 * shows a message without a url as a notification that opens the app.
 */
public class DefaultIMPushCallback implements IIMPushCallback {
    private BaseDispatchNotification notification;

    @Override
    public void onPushShutdown() {
    }

    @Override
    public void onPushStatus(boolean status) {
    }

    @Override
    public void onPushDeviceToken(String token) {
    }

    @Override
    public void onPushMessage(IMPushMessage message) {
        if (notification == null) {
            notification = new DefaultDispatchNotification(AppFactory.instance().getApfConfig().getContext());
        }
        notification.dispatch(message);
    }
}
