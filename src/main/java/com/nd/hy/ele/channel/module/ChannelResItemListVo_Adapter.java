package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/** The DBFlow adapter of {@link ChannelResItemListVo}: its table maps the model's annotated fields. */
public final class ChannelResItemListVo_Adapter extends ReflectionModelAdapter<ChannelResItemListVo> {
    public ChannelResItemListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(ChannelResItemListVo.class, databaseDefinition);
    }
}
