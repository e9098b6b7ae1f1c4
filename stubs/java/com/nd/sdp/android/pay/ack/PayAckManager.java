// Stand-in for the maker's payment-acknowledgement SDK (com.nd.sdp.android.pay.ack), which no registry serves.
// No order of this program registers an ack, so every result goes out as a plain AppFactory event.
package com.nd.sdp.android.pay.ack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public final class PayAckManager {

    private static final PayAckManager INSTANCE = new PayAckManager();

    public static PayAckManager getInstance() {
        return INSTANCE;
    }

    public boolean isOrderUseAck(String orderId) {
        return false;
    }

    public PaySideAck getPaySideAck(String orderId) {
        return new PaySideAck();
    }

    /** Sends a pay result of an order as the given event. */
    public static final class PaySideAck {
        public void doPayResultWithoutAck(String event, MapScriptable params) {
            AppFactory.instance().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                    event, params);
        }
    }
}
