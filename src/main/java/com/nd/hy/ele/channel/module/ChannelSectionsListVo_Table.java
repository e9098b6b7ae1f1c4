package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of ChannelSectionsListVo. */
public final class ChannelSectionsListVo_Table {
    public static final Property<String> key = new Property<String>(ChannelSectionsListVo.class, "key");
}
