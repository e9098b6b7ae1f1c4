package com.nd.sdp.android.coursev5.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The course database (V5) that CourseV5SqlUtil works on.
 */
@Database(name = CourseV5Database.NAME, version = CourseV5Database.VERSION)
public class CourseV5Database {

    public static final String NAME = "CourseV5Database";

    public static final int VERSION = 1;
}
