// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Maps a model class to its table: binds a model's values, loads it from a row, saves it. */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getTableName();

    /** Inserts the model through the compiled insert statement; returns the new row id. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            updateAutoIncrement(model, (Number) id);
            return id;
        } finally {
            statement.close();
        }
    }

    /** Sets the model's generated key after an insert; models without one keep theirs. */
    protected void updateAutoIncrement(T model, long id) {
    }

    /** Sets the model's generated key after an insert (as the long form does, unless an adapter overrides this one). */
    public void updateAutoIncrement(T model, Number id) {
        updateAutoIncrement(model, id.longValue());
    }

    /** The model's generated key, or null for a table without one. */
    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /** The column of the generated key, or null for a table without one. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup clause = getPrimaryConditionClause(model);
        List<String> args = new ArrayList<>();
        clause.appendArgs(args);
        return wrapper.update(getTableName(), values, clause.getQuery(), args.toArray(new String[0])) > 0;
    }

    /** Updates the row of the model's key, or inserts one when there is none. */
    public void save(T model, DatabaseWrapper wrapper) {
        if (!exists(model, wrapper) || !update(model, wrapper)) {
            insert(model, wrapper);
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        ConditionGroup clause = getPrimaryConditionClause(model);
        List<String> args = new ArrayList<>();
        clause.appendArgs(args);
        return wrapper.delete(getTableName(), clause.getQuery(), args.toArray(new String[0])) > 0;
    }
}
