// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: the IM connection's states,
// from the core SDK's status codes (IMConnectionStatusConst).
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;

public enum IMConnectionStatus {
    CONNECT, CONNECTING, RECEIVING, DISCONNECT;

    public static IMConnectionStatus fromCore(int status) {
        switch (status) {
            case IMConnectionStatusConst.CONNECT:
                return CONNECT;
            case IMConnectionStatusConst.CONNECTING:
                return CONNECTING;
            case IMConnectionStatusConst.RECEIVING:
                return RECEIVING;
            default:
                return DISCONNECT;
        }
    }
}
