/*
 * Describes the CtfDatabase database, version 3, to DBFlow with a single table, DBAreaInfo, which
 * has a model adapter but no container adapter or migrations. Foreign keys, consistency checks,
 * backup and in-memory storage are all off.
 */
package com.raizlabs.android.dbflow.config;

public final class EleCertificateDatabaseCtfDatabase_Database extends DatabaseDefinition {
  public EleCertificateDatabaseCtfDatabase_Database(DatabaseHolder holder) {
    // Maps DBAreaInfo to this definition so that DBFlow can find the database from the model
    // class.
    holder.putDatabaseForTable(com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo.class, this);
    models.add(com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo.class);
    modelTableNames.put("DBAreaInfo", com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo.class);
    modelAdapters.put(com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo.class, new com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "CtfDatabase";
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 3;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
