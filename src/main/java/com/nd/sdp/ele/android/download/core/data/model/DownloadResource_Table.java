package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of DownloadResource that queries name.
 */
public final class DownloadResource_Table {
    public static final LongProperty task = new LongProperty(DownloadResource.class, "task");
    public static final LongProperty repository = new LongProperty(DownloadResource.class, "repository");
    public static final Property<DownloadStatus> status = new Property<DownloadStatus>(DownloadResource.class, "status");
}
