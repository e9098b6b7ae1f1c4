package com.raizlabs.android.dbflow.config;

/**
 * The plugin host module's databases: NDRepluginDatabase.
 */
public final class RepluginWrapperGeneratedDatabaseHolder extends DatabaseHolder {
  public RepluginWrapperGeneratedDatabaseHolder() {
    new NDRepluginDatabaseNDRepluginDatabase_Database(this);
  }
}
