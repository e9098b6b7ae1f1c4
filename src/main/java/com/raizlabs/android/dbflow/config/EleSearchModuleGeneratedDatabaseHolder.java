package com.raizlabs.android.dbflow.config;

/**
 * The search module's DBFlow databases: none; its search data lives in its own SQLite helpers.
 */
public final class EleSearchModuleGeneratedDatabaseHolder extends DatabaseHolder {
}
