package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/**
 * Maps ResourceRepository's annotated fields to its table, `ResourceRepository`.
 */
public final class ResourceRepository_Adapter extends ReflectionModelAdapter<ResourceRepository> {
    public ResourceRepository_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(ResourceRepository.class, databaseDefinition);
    }
}
