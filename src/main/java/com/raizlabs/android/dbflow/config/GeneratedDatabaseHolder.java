package com.raizlabs.android.dbflow.config;

/**
 * The DBFlow databases of the app's own module, which FlowManager.init registers: the channel's cache and the download SDK's tasks.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new EleChannelDatabaseeleChannelDatabaseNew_Database(this);
        new DownloadDatabasehy_download_Database(this);
    }
}
