/*
 * Declares the DbFlow database. The annotation reads NAME and VERSION, so both must stay
 * compile-time constants.
 */
package com.nd.sdp.eval.exam.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = EleExpDatabase.NAME, version = EleExpDatabase.VERSION)
public class EleExpDatabase {

    public static final String NAME = "EleExpDatabase";

    public static final int VERSION = 9;

}
