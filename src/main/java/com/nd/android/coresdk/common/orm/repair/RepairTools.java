package com.nd.android.coresdk.common.orm.repair;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.io.File;

/**
 * Repairs a corrupt message database: it is closed and removed, so that it is made anew and its messages are
 * completed again from the server.
 */
public final class RepairTools {

    private RepairTools() {
    }

    public static void startRepair() {
        IMDbUtils.close();
        File file = IMSDKGlobalVariable.getContext().getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
        IMDbUtils.deleteDbFile(file);
        IMSDKGlobalVariable.setDbError(false);
        LogProxy.d("DB_REPAIR", "broken db removed: " + file);
    }
}
