package com.nd.sdp.android.safetycompliance.sdk.contentlib.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of ChannelResItemListVo. */
public final class ChannelResItemListVo_Table {
    public static final Property<String> key = new Property<String>(ChannelResItemListVo.class, "key");
}
