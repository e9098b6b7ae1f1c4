package com.raizlabs.android.dbflow.config;

/**
 * The interact SDK's databases: XstInteractDatabase.
 */
public final class XstInteractGeneratedDatabaseHolder extends DatabaseHolder {
  public XstInteractGeneratedDatabaseHolder() {
    new XstInteractDatabaseXstInteractDatabase_Database(this);
  }
}
