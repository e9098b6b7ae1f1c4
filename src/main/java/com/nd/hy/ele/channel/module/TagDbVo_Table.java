package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of TagDbVo. */
public final class TagDbVo_Table {
    public static final Property<String> key = new Property<String>(TagDbVo.class, "key");
}
