// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A model that stores itself in its table. */
public class BaseModel {
    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> adapter() {
        return (ModelAdapter<T>) FlowManager.getModelAdapter(getClass());
    }

    public long insert() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.insert(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public void save() {
        ModelAdapter<BaseModel> adapter = adapter();
        adapter.save(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public boolean update() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.update(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public boolean delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.delete(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }
}
