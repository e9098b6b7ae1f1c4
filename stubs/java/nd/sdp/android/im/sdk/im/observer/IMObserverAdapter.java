// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: an observer that ignores
// what it is not interested in.
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class IMObserverAdapter implements IIMObserver {
    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus connectionStatus) {
    }
}
