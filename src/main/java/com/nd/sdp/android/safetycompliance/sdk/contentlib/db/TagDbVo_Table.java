package com.nd.sdp.android.safetycompliance.sdk.contentlib.db;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of TagDbVo. */
public final class TagDbVo_Table {
    public static final Property<String> key = new Property<String>(TagDbVo.class, "key");
}
