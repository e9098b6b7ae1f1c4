package com.nd.sdp.android.safetycompliance.sdk.contentlib.db;

import com.raizlabs.android.dbflow.annotation.Database;

/** The content library's cache: resource lists and catalogs by library. */
@Database(name = ContentLibDatabase.NAME, version = ContentLibDatabase.VERSION)
public class ContentLibDatabase {
    public static final String NAME = "ContentLibDatabase";
    public static final int VERSION = 1;
}
