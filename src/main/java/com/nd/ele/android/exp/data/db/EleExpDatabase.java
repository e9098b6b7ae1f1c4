/*
 * Names the DBFlow database and its schema version; raising VERSION is what makes DBFlow run
 * registered migrations.
 */
package com.nd.ele.android.exp.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = EleExpDatabase.NAME, version = EleExpDatabase.VERSION)
public class EleExpDatabase {

    public static final String NAME = "EleExpDatabase";

    public static final int VERSION = 10;
}
