package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of ChannelItemListVo. */
public final class ChannelItemListVo_Table {
    public static final Property<String> key = new Property<String>(ChannelItemListVo.class, "key");
}
