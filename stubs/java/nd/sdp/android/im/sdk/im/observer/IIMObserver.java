// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: told of the IM connection's
// changes.
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public interface IIMObserver {
    void onIMConnectionStatusChanged(IMConnectionStatus connectionStatus);
}
