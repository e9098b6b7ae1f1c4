/*
 * Maps the transport layer's connection status to one of four int codes for callers of the SDK.
 */
package com.nd.android.coresdk.message.constDefine;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public class IMConnectionStatusConst {
    public static final int CONNECT = 1; //连接
    public static final int CONNECTING = 2; //连接中
    public static final int RECEIVING = 3;//接收中
    public static final int DISCONNECT = 4;//未连接

    /**
     * Connected becomes CONNECT only after the message completion manager reports it has finished,
     * and RECEIVING until then. Connecting becomes CONNECTING, and every other status becomes
     * DISCONNECT. A null status throws when the switch runs.
     */
    public static int translateStatus(IMConnectionLayerStatus status) {
        ChatLog.d("IMConnectionStatus", "status:" + status);
        int result = DISCONNECT;
        switch (status) {
            case Connected:
                if (MessageCompleteManager.INSTANCE.isCompleteFinished()) {
                    result = CONNECT;
                } else {
                    result = RECEIVING;
                }
                break;
            case Connecting:
                result = CONNECTING;
                break;
            default:
                result = DISCONNECT;
                break;
        }
        return result;
    }
}
