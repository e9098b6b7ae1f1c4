// Stand-in for the maker's virtual-organisation SDK (com.nd.android.smartcan.vorg), which no registry serves: the app
// runs in no virtual organisation, so it has neither name nor id.
package com.nd.android.smartcan.vorg;

public final class VORGManager {
    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    /** The virtual organisation's name, null outside one. */
    public String getVORGName() {
        return null;
    }

    /** The virtual organisation's id, 0 outside one. */
    public long getVOrganizationId() throws com.nd.smartcan.frame.exception.DaoException {
        return 0;
    }
}
