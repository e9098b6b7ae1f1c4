package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * The columns of ResourceRepository that queries name.
 */
public final class ResourceRepository_Table {
    public static final LongProperty task = new LongProperty(ResourceRepository.class, "task");
}
