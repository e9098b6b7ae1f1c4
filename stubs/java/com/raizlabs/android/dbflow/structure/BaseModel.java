// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that stores itself in its table. */
public class BaseModel implements Model {
    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> adapter() {
        return (ModelAdapter<T>) FlowManager.getModelAdapter(getClass());
    }

    public long insert() {
        ModelAdapter<BaseModel> adapter = adapter();
        return adapter.insert(this, adapter.getDatabaseDefinition().getWritableDatabase());
    }

    public void save() {
        save(this.<BaseModel>adapter().getDatabaseDefinition().getWritableDatabase());
    }

    public void save(DatabaseWrapper wrapper) {
        this.<BaseModel>adapter().save(this, wrapper);
    }

    public boolean update() {
        return update(this.<BaseModel>adapter().getDatabaseDefinition().getWritableDatabase());
    }

    public boolean update(DatabaseWrapper wrapper) {
        return this.<BaseModel>adapter().update(this, wrapper);
    }

    public boolean delete() {
        return delete(this.<BaseModel>adapter().getDatabaseDefinition().getWritableDatabase());
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return this.<BaseModel>adapter().delete(this, wrapper);
    }
}
