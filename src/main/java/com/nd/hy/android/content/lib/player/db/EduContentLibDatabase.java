/*
 * Declares a DBFlow database from the NAME and VERSION constants in the annotation; DBFlow uses
 * the version number to detect schema changes.
 */
package com.nd.hy.android.content.lib.player.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Description : 数据库
 */
@Database(name = EduContentLibDatabase.NAME, version = EduContentLibDatabase.VERSION)
public class EduContentLibDatabase {

    public static final String NAME = "EduContentLibDatabase";
    public static final int VERSION = 1;

}
