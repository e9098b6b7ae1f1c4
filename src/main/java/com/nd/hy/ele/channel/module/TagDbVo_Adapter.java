package com.nd.hy.ele.channel.module;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/** The DBFlow adapter of {@link TagDbVo}: its table maps the model's annotated fields. */
public final class TagDbVo_Adapter extends ReflectionModelAdapter<TagDbVo> {
    public TagDbVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(TagDbVo.class, databaseDefinition);
    }
}
