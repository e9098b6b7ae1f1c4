// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): the receiver of the system's network changes,
// which reconnects the IM connection when the network comes back.
package com.nd.sdp.im.transportlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public final class TransportLayerFactory {
    private static final TransportLayerFactory INSTANCE = new TransportLayerFactory();
    private final MessageTransportOperator operator = new MessageTransportOperator();

    private TransportLayerFactory() {
    }

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public MessageTransportOperator getMessageTransportOperator() {
        return operator;
    }

    public static final class MessageTransportOperator {
        private BroadcastReceiver receiver;

        public synchronized void registerReceiver(Context context) {
            if (receiver != null) {
                return;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                            && IMCore.instance.getConnectService().getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
                        IMCore.instance.getConnectService().stopIM();
                        IMCore.instance.getConnectService().startIM();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        public synchronized void unregisterReceiver(Context context) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }

        public synchronized boolean isRegistered() {
            return receiver != null;
        }
    }
}
