/*
 * DBFlow ModelAdapter for DBAreaInfo that maps the model's four fields to and from SQLite. `did`
 * is an autoincrement primary key, and the other three are nullable text columns. Insert paths
 * bind only the three text columns so SQLite assigns `did`; full-row paths bind `did` first.
 * Cursor loading reads columns by name, and exists decides whether save inserts or updates.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DBAreaInfo_Adapter extends ModelAdapter<DBAreaInfo> {



    public DBAreaInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DBAreaInfo> getModelClass() {
        return DBAreaInfo.class;
    }

    /**
     * Writes the row id SQLite assigned back onto the model after an insert, so a later save of
     * the same object sees did > 0.
     */
    @Override
    public final void updateAutoIncrement(DBAreaInfo model, Number id) {
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DBAreaInfo model) {
        return model.did;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DBAreaInfo_Table.getAllColumnProperties();
    }

    /**
     * Omits did so the autoincrement column is assigned by SQLite; each null field is stored as
     * SQL NULL rather than skipped, which keeps parentId null for provinces.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DBAreaInfo model) {
        if (model.areaName != null) {
            values.put(DBAreaInfo_Table.areaName.getCursorKey(),model.areaName);
        } else {
            values.putNull(DBAreaInfo_Table.areaName.getCursorKey());
        }

        if (model.areaId != null) {
            values.put(DBAreaInfo_Table.areaId.getCursorKey(),model.areaId);
        } else {
            values.putNull(DBAreaInfo_Table.areaId.getCursorKey());
        }

        if (model.parentId != null) {
            values.put(DBAreaInfo_Table.parentId.getCursorKey(),model.parentId);
        } else {
            values.putNull(DBAreaInfo_Table.parentId.getCursorKey());
        }
    }

    /**
     * Adds did before the other three columns so an update writes the full row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, DBAreaInfo model) {
        values.put(DBAreaInfo_Table.did.getCursorKey(), model.did);
        this.bindToInsertValues(values, model);
    }

    /**
     * Positions are offset by start: with start 0 the three values fill placeholders 1 to 3 of
     * getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DBAreaInfo model, int start) {
        if (model.areaName != null) {
            statement.bindString(1 + start, model.areaName);
        } else {
            statement.bindNull(1 + start);
        }

        if (model.areaId != null) {
            statement.bindString(2 + start, model.areaId);
        } else {
            statement.bindNull(2 + start);
        }

        if (model.parentId != null) {
            statement.bindString(3 + start, model.parentId);
        } else {
            statement.bindNull(3 + start);
        }
    }

    /**
     * Binds did at 1 and then calls bindToInsertStatement with start 1, so the rest fill
     * placeholders 2 to 4 of getCompiledStatementQuery's four.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, DBAreaInfo model) {
        statement.bindLong(1, model.did);
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * Looks up each column by name, so column order in the cursor does not matter. A missing or
     * NULL column sets did to 0 or the text field to null.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DBAreaInfo model) {
        int index = cursor.getColumnIndex("did");
        if (index != -1 && !cursor.isNull(index)) {
            model.did = cursor.getLong(index);
        } else {
            model.did = 0;
        }

        index = cursor.getColumnIndex("areaName");
        if (index != -1 && !cursor.isNull(index)) {
            model.areaName = cursor.getString(index);
        } else {
            model.areaName = null;
        }

        index = cursor.getColumnIndex("areaId");
        if (index != -1 && !cursor.isNull(index)) {
            model.areaId = cursor.getString(index);
        } else {
            model.areaId = null;
        }

        index = cursor.getColumnIndex("parentId");
        if (index != -1 && !cursor.isNull(index)) {
            model.parentId = cursor.getString(index);
        } else {
            model.parentId = null;
        }
    }

    /**
     * A model with did 0 or below short-circuits to false without a query, so freshly built rows
     * are always inserted by save. Otherwise it counts rows with that did.
     */
    @Override
    public final boolean exists(DBAreaInfo model, DatabaseWrapper wrapper) {
        return model.did > 0
                && new Select(Method.count())
                .from(DBAreaInfo.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Rows are identified only by did; areaId is not part of the key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DBAreaInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DBAreaInfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final DBAreaInfo newInstance() {
        return new DBAreaInfo();
    }

    @Override
    public final BaseProperty getProperty(String s) {
        return DBAreaInfo_Table.getProperty(s);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    /**
     * Column order here must match bindToStatement's positions 1 to 4.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DBAreaInfo`(`did`,`areaName`,`areaId`,`parentId`) VALUES (?,?,?,?)";
    }

    /**
     * areaId has no unique constraint, so inserting the same area twice stores two rows.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DBAreaInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`areaName` TEXT,`areaId` TEXT,`parentId` TEXT);";
    }

    /**
     * Column order here must match bindToInsertStatement's positions 1 to 3.
     */
    @Override
    public final String getInsertStatementQuery() {return
            "INSERT INTO `DBAreaInfo`(`areaName`,`areaId`,`parentId`) VALUES (?,?,?)";
    }

    /**
     * Returned with backquotes, matching the quoting in the SQL strings above.
     */
    @Override
    public final String getTableName() {
        return "`DBAreaInfo`";
    }
}
