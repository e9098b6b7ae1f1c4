/*
 * Ties the IM core to the app-factory component lifecycle. On init it stores the application
 * context, installs the six transport listeners on IMCore and registers four app events; login,
 * logout and incoming events then start or stop the IM connection. startIM and stopIM first read
 * the current connection status, so they act only when the connection must change. A shared atomic
 * flag holds the last connect-switch state so that the open-tab event does not reconnect while IM
 * is switched off. The UC-agreement event registers the transport receiver, and onDestroy stops IM
 * and unregisters that receiver.
 */
package com.nd.android.coresdk.component;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnLoginStatusChangedListenerImpl;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageReadListenerImpl;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageRecallListenerImpl;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageReceivedListenerImpl;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageSendListenerImpl;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnQuerySelfLoginDetailListenerImpl;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public class IMCoreComponent extends ComponentBase {
    public static final String TAG = "IMCoreComponent";
    private static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    private static final String METHOD_SEND_OPEN_TAB_ACTIVITY = "onOpenTabActivity";
    private static final String EVENT_FORCE_OFFLINE = "im_notify_force_offline";
    private static final String EVENT_SWITCH_IM_CONNECT = "im_switch_connect";
    private static final String EVENT_IM_RECEIVE_UC_ACCEPT_AGREEMENT = "imReceiveUcAcceptAgreementEvent";
    private static final String EVENT_SWITCH_IM_CONNECT_KEY_STATE = "state";
    private static final String EVENT_HANDLER_TOURIST_LOGIN_EVENT = "handler_tourist_login_event";

    /**
     * Starts true, so the open-tab event can start IM before any switch event has arrived; it is
     * changed only by the switch event.
     */
    private AtomicBoolean imConnectSwitch = new AtomicBoolean(true);

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onInit() {
        ChatLog.d(TAG, "onInit: ");
        IMSDKGlobalVariable.setContext(getContext().getApplicationContext());
        IMCore.instance.setOnLoginStatusChangedListener(new OnLoginStatusChangedListenerImpl());
        IMCore.instance.setOnMessageReceivedListener(new OnMessageReceivedListenerImpl());
        IMCore.instance.setOnMessageSendListener(new OnMessageSendListenerImpl());
        IMCore.instance.setOnMessageReadListener(new OnMessageReadListenerImpl());
        IMCore.instance.setOnMessageRecallListener(new OnMessageRecallListenerImpl());
        IMCore.instance.setOnQuerySelfLoginDetailListener(new OnQuerySelfLoginDetailListenerImpl());
        // receiveEvent matches this registration on METHOD_SEND_OPEN_TAB_ACTIVITY, the fourth
        // argument, not on the event name; the other three pass the same string for both.
        AppFactory.instance().registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTIVITY, getId(), METHOD_SEND_OPEN_TAB_ACTIVITY, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_FORCE_OFFLINE, getId(), EVENT_FORCE_OFFLINE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SWITCH_IM_CONNECT, getId(), EVENT_SWITCH_IM_CONNECT, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_HANDLER_TOURIST_LOGIN_EVENT, getId(), EVENT_HANDLER_TOURIST_LOGIN_EVENT, true);
    }

    private void log(String text) {
        ChatLog.d(TAG, text);
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        // Each teardown step sits in its own try, so a failure while stopping IM still lets the
        // receiver be unregistered. Errors are dropped silently. Unlike stopIM(), this call runs
        // without checking the connection status first.
        try {
            CoreSdkImpl.getConnectService().stopIM();
        } catch (Throwable e) {

        }
        try {
            TransportLayerFactory.getInstance().getMessageTransportOperator().unregisterReceiver(getContext().getApplicationContext());
        } catch (Throwable e) {

        }
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        log("loginEvent: " + mapScriptable);
        // The base login handling runs first and IM is started afterwards; startIM does nothing
        // unless the connection is Disconnected.
        super.loginEvent(mapScriptable);
        startIM();
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        log("loginEvent: " + mapScriptable);
        // On logout IM is stopped and the message search store cleared before the base logout
        // handling runs.
        stopIM();
        MessageSearchDb.clear();
        super.logOutEvent(mapScriptable);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String sEvent, MapScriptable mapScriptable) {
        if (EVENT_IM_RECEIVE_UC_ACCEPT_AGREEMENT.equals(sEvent)) {
            try {
                TransportLayerFactory.getInstance().getMessageTransportOperator().registerReceiver(context.getApplicationContext());
            } catch (Throwable e) {

            }
        } else if (EVENT_SWITCH_IM_CONNECT.equals(sEvent)) {
            try {
                if (mapScriptable.containsKey(EVENT_SWITCH_IM_CONNECT_KEY_STATE)) {
                    // The value must be an Integer. Any other type throws at the cast, so the flag
                    // keeps its old value and the error is only logged. If the key is absent,
                    // nothing changes.
                    int state = (int) mapScriptable.get(EVENT_SWITCH_IM_CONNECT_KEY_STATE);
                    // Only a state of exactly 1 turns IM on: 1 sets the flag true and calls
                    // startIM, while 0, 2 or any other number sets it false and calls stopIM.
                    imConnectSwitch.set(state == 1);
                    if (imConnectSwitch.get()) {
                        startIM();
                    } else {
                        stopIM();
                    }
                }
            } catch (Throwable e) {
                log("EVENT_SWITCH_IM_CONNECT error : " + e.getMessage());
            }
        } else if (METHOD_SEND_OPEN_TAB_ACTIVITY.equals(sEvent)) {
            // Reconnects on the open-tab event only while the switch flag is on.
            if (imConnectSwitch.get()) {
                startIM();
            }
        } else if (EVENT_FORCE_OFFLINE.equals(sEvent)) {
            UCManager.getInstance().logoutForce();
        } else if (EVENT_HANDLER_TOURIST_LOGIN_EVENT.equals(sEvent)) {
            // Restarts the connection: stop, wait 500 ms on the calling thread, then start only if
            // the status now reads Disconnected. An interrupt during the wait is rethrown
            // unchecked, and then IM stays stopped.
            stopIM();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (IMCore.instance.getConnectService().getConnectionStatus() == IMConnectionLayerStatus.Disconnected){
                startIM();
            }
        }

        // Every event, handled above or not, is also passed to the base class, and its result is
        // what gets returned.
        return super.receiveEvent(context, sEvent, mapScriptable);
    }

    private void startIM() {
        // Any status other than Disconnected, including one in the middle of connecting, is left
        // alone, so repeated calls do not start a second connection.
        if (IMCore.instance.getConnectService().getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
            CoreSdkImpl.getConnectService().startIM();
        }
    }

    private void stopIM() {
        // Stops for every status except Disconnected.
        if (IMCore.instance.getConnectService().getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
            CoreSdkImpl.getConnectService().stopIM();
        }
    }
}
