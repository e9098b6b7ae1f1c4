package com.nd.hy.android.elearning.mystudy.db;

import com.raizlabs.android.dbflow.annotation.Database;

/** The my-study component's database (its settings). */
@Database(name = MyStudyDatabase.NAME, version = MyStudyDatabase.VERSION)
public class MyStudyDatabase {
    public static final String NAME = "MyStudyDatabase";
    public static final int VERSION = 1;
}
