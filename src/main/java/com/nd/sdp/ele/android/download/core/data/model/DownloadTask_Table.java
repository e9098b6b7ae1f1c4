package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of DownloadTask that queries name.
 */
public final class DownloadTask_Table {
    public static final LongProperty _id = new LongProperty(DownloadTask.class, "_id");
    public static final Property<String> description = new Property<String>(DownloadTask.class, "description");
    public static final Property<String> extraData = new Property<String>(DownloadTask.class, "extraData");
}
