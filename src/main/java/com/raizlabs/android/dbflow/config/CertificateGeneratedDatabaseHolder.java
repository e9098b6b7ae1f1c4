package com.raizlabs.android.dbflow.config;

/**
 * The certificate module's databases: CtfDatabase.
 */
public final class CertificateGeneratedDatabaseHolder extends DatabaseHolder {
  public CertificateGeneratedDatabaseHolder() {
    new EleCertificateDatabaseCtfDatabase_Database(this);
  }
}
