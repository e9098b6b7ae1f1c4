package com.raizlabs.android.dbflow.config;

/**
 * The safety-compliance SDK's databases (the content library's cache); its tables find their
 * database through their annotations.
 */
public final class EduSafetyComplianceAndroidComponentGeneratedDatabaseHolder extends DatabaseHolder {
}
