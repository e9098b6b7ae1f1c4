// Stand-in for the maker's IM transmit SDK (nd.sdp.android.im.common.transmit): the content service that holds a
// group's shared files, which the group share plug-in (not in the app) would name; none is named here.
package nd.sdp.android.im.common.transmit.request.groupFile;

public final class GroupFileTransmitConfig {
    private GroupFileTransmitConfig() {
    }

    public static String getGroupServiceName(String gid) {
        return null;
    }
}
