package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * The container adapter of ResourceRepository (the model held as a map or JSON), which its database registers.
 */
public final class ResourceRepository_Container extends ModelContainerAdapter<ResourceRepository> {
    public ResourceRepository_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
