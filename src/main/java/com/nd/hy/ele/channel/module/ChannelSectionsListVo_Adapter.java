package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/** The DBFlow adapter of {@link ChannelSectionsListVo}: its table maps the model's annotated fields. */
public final class ChannelSectionsListVo_Adapter extends ReflectionModelAdapter<ChannelSectionsListVo> {
    public ChannelSectionsListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(ChannelSectionsListVo.class, databaseDefinition);
    }
}
