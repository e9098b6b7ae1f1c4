// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: told how an upgrade of the
// IM database goes.
package nd.sdp.android.im.sdk.im.observer;

public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS {SUCCESS, FAIL, PROGRESS}

    void onUpgradeStatusChanged(UPGRADE_STATUS status, String param);
}
