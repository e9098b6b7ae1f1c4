/*
 * Holds the name and version number of a further search database.
 */
package com.nd.hy.ele.android.search.db;

public class EleSearchDatabase {
    public static final String NAME = "MySearchDatabase";
    public static final int VERSION = 3113;
}
