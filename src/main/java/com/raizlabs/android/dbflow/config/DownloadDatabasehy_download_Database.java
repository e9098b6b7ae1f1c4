/*
 * Describes the hy_download database to DBFlow. The constructor maps three download model classes
 * to this definition in the holder, records each one's table name and adapters, and registers one
 * migration. The overrides give the associated class, the name, version 2 and four options that
 * are all off.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDatabasehy_download_Database extends DatabaseDefinition {
  public DownloadDatabasehy_download_Database(DatabaseHolder holder) {
    // Registering with the holder lets DBFlow resolve this database from any of the three model
    // classes.
    holder.putDatabaseForTable(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class, this);
    holder.putDatabaseForTable(com.nd.sdp.ele.android.download.core.data.model.DownloadResource.class, this);
    holder.putDatabaseForTable(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class, this);

    {
      // DBFlow runs the migrations listed under a version when upgrading an older database to it;
      // key 2 matches getDatabaseVersion, so Migration2 runs on DownloadResource when an existing
      // database below version 2 is opened.
      List<Migration> migrations = new ArrayList<Migration>();
      migrations.add(new com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase.Migration2(com.nd.sdp.ele.android.download.core.data.model.DownloadResource.class));
      migrationMap.put(2, migrations);
    }
    models.add(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class);
    modelTableNames.put("ResourceRepository", com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class);
    modelAdapters.put(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class, new com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Adapter(holder, this));
    // Only ResourceRepository and DownloadTask get container adapters; DownloadResource has just
    // its model adapter.
    modelContainerAdapters.put(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class, new com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Container(holder, this));
    models.add(com.nd.sdp.ele.android.download.core.data.model.DownloadResource.class);
    modelTableNames.put("DownloadResource", com.nd.sdp.ele.android.download.core.data.model.DownloadResource.class);
    modelAdapters.put(com.nd.sdp.ele.android.download.core.data.model.DownloadResource.class, new com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Adapter(holder, this));
    models.add(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class);
    modelTableNames.put("DownloadTask", com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class);
    modelAdapters.put(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class, new com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Adapter(holder, this));
    modelContainerAdapters.put(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class, new com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Container(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase.class;
  }

  /**
   * False, so this definition does not ask DBFlow to enable foreign-key enforcement for these
   * tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "hy_download";
  }

  /**
   * False, so DBFlow skips its integrity check when opening this database.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 2;
  }

  /**
   * With backup and in-memory mode both off, the database lives in a file and no backup copy is
   * kept for restore.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
