/*
 * Push callback that hands each received message to one SdpDispatchNotification, bound to the
 * AppFactory application context. The shutdown, status and device-token callbacks do nothing.
 */
package com.nd.sdp.android.im.push;

import android.content.Context;

import com.nd.sdp.android.im.push.callback.BaseDispatchNotification;
import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.smartcan.appfactory.AppFactory;

public class SdpIMPushCallback implements IIMPushCallback {

    private static final String TAG = SdpIMPushCallback.class.getSimpleName() + "`";

    private Context mContext;

    private BaseDispatchNotification notification;

    public SdpIMPushCallback() {
        // The context comes from AppFactory config; construction fails with
        // IllegalArgumentException if it is not yet available.
        mContext = AppFactory.instance().getApfConfig().getContext();
        if (mContext == null) {
            throw new IllegalArgumentException("app factory context null");
        }
    }

    @Override
    public void onPushShutdown() {

    }

    @Override
    public void onPushStatus(boolean status) {

    }

    @Override
    public void onPushDeviceToken(String s) {

    }

    @Override
    public void onPushMessage(IMPushMessage message) {
        // The dispatcher is created on the first message and reused for every later one.
        if (notification == null) {
            notification = new SdpDispatchNotification(mContext);
        }

        notification.dispatch(message);
    }
}
