package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/** The DBFlow adapter of {@link ChannelItemListVo}: its table maps the model's annotated fields. */
public final class ChannelItemListVo_Adapter extends ReflectionModelAdapter<ChannelItemListVo> {
    public ChannelItemListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(ChannelItemListVo.class, databaseDefinition);
    }
}
