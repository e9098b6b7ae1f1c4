// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient.extend): the service that PollingUtils starts
// to sync the user's organisations. Sign-in services are not rebuilt: it has no server to sync with, so it only
// logs its start and stops.
package com.nd.smartcan.accountclient.extend;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.smartcan.commons.util.logger.Logger;

public class OrgSyncService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("OrgSyncService", "organisation sync: no sign-in server in this build");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
