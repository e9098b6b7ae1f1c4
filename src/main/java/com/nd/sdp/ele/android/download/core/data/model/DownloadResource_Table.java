package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * The columns of DownloadResource that queries name.
 */
public final class DownloadResource_Table {
    public static final LongProperty taskId = new LongProperty(DownloadResource.class, "taskId");
}
