/*
 * Maps XstTargetInteractModel objects to and from rows of the xst_target_interact SQLite table for
 * DBFlow's ModelAdapter. Writes go through bindToInsertValues, which fills ContentValues keyed by
 * the column properties of XstTargetInteractModel_Table, or through bindToInsertStatement, which
 * binds the same seven columns by position into the INSERT from getInsertStatementQuery. Reads go
 * through loadFromCursor, which looks up each column by name. A row is identified by the pair
 * target_id and interact_type. That pair is both the table's composite primary key and the
 * condition behind exists. There is no auto-increment column, so the insert and full-row bind
 * paths write the same values.
 */
package com.nd.xst.interact.sdk.db.model;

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

/**
 * This is generated code. Please do not modify
 */
public final class XstTargetInteractModel_Adapter extends ModelAdapter<XstTargetInteractModel> {
    /**
     * The holder argument is not used; only the database definition reaches the superclass.
     */
    public XstTargetInteractModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<XstTargetInteractModel> getModelClass() {
        return XstTargetInteractModel.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to the table class, whose array order (target_id, interact_type,
        // positive_count, time_gap, total_pv, total_uv, app_id) matches the column order of the
        // queries below.
        return XstTargetInteractModel_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues,
                                         XstTargetInteractModel model) {
        // A null text field is written as an explicit SQL NULL rather than left out, so the
        // ContentValues always carries all seven keys.
        if (model.getTargetId() != null) {
            contentValues.put(XstTargetInteractModel_Table.target_id.getCursorKey(), model.getTargetId());
        } else {
            contentValues.putNull(XstTargetInteractModel_Table.target_id.getCursorKey());
        }

        if (model.getInteractType() != null) {
            contentValues.put(XstTargetInteractModel_Table.interact_type.getCursorKey(), model.getInteractType());
        } else {
            contentValues.putNull(XstTargetInteractModel_Table.interact_type.getCursorKey());
        }

        // The three counters are put with no null check, unlike the text columns.
        contentValues.put(XstTargetInteractModel_Table.positive_count.getCursorKey(), model.getPositiveCount());

        if (model.getTimeGap() != null) {
            contentValues.put(XstTargetInteractModel_Table.time_gap.getCursorKey(), model.getTimeGap());
        } else {
            contentValues.putNull(XstTargetInteractModel_Table.time_gap.getCursorKey());
        }

        contentValues.put(XstTargetInteractModel_Table.total_pv.getCursorKey(), model.getTotalPV());

        contentValues.put(XstTargetInteractModel_Table.total_uv.getCursorKey(), model.getTotalUV());

        if (model.getAppId() != null) {
            contentValues.put(XstTargetInteractModel_Table.app_id.getCursorKey(), model.getAppId());
        } else {
            contentValues.putNull(XstTargetInteractModel_Table.app_id.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,
                                          XstTargetInteractModel model) {
        // With no generated id column, full-row values are the same as insert values, so this only
        // reuses bindToInsertValues.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,
                                            XstTargetInteractModel model, int start) {
        // Positions are 1-based and shifted by start. With start 0, target_id binds at 1 and
        // app_id at 7, matching the seven placeholders of both INSERT queries.
        if (model.getTargetId() != null) {
            databaseStatement.bindString(start + 1, model.getTargetId());
        } else {
            databaseStatement.bindNull(start + 1);
        }

        if (model.getInteractType() != null) {
            databaseStatement.bindString(start + 2, model.getInteractType());
        } else {
            databaseStatement.bindNull(start + 2);
        }

        // The counters are always bound as integers, never as NULL.
        databaseStatement.bindLong(start + 3, model.getPositiveCount());

        if (model.getTimeGap() != null) {
            databaseStatement.bindString(start + 4, model.getTimeGap());
        } else {
            databaseStatement.bindNull(start + 4);
        }

        databaseStatement.bindLong(start + 5, model.getTotalPV());

        databaseStatement.bindLong(start + 6, model.getTotalUV());

        if (model.getAppId() != null) {
            databaseStatement.bindString(start + 7, model.getAppId());
        } else {
            databaseStatement.bindNull(start + 7);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement,
                                      XstTargetInteractModel model) {
        // start is 0 because no id column comes before the insert columns. The user assessments
        // adapter passes 1 here for its id.
        bindToInsertStatement(databaseStatement, model, 0);
    }

    /**
     * A column missing from the cursor (index -1) is handled like SQL NULL. target_id, interact_type
     * and time_gap become "", app_id null, and the three counters 0, so a stored 0 and a NULL count
     * read back the same.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, XstTargetInteractModel model) {
        // Each column is looked up by name, so the cursor's column order does not matter, and a
        // projection with fewer columns still loads.
        int index_target_id = cursor.getColumnIndex("target_id");
        if (index_target_id != -1 && !cursor.isNull(index_target_id)) {
            model.setTargetId(cursor.getString(index_target_id));
        } else {
            model.setTargetId("");
        }

        int index_interact_type = cursor.getColumnIndex("interact_type");
        if (index_interact_type != -1 && !cursor.isNull(index_interact_type)) {
            model.setInteractType(cursor.getString(index_interact_type));
        } else {
            model.setInteractType("");
        }

        int index_positive_count = cursor.getColumnIndex("positive_count");
        if (index_positive_count != -1 && !cursor.isNull(index_positive_count)) {
            model.setPositiveCount(cursor.getLong(index_positive_count));
        } else {
            model.setPositiveCount(0);
        }

        int index_time_gap = cursor.getColumnIndex("time_gap");
        if (index_time_gap != -1 && !cursor.isNull(index_time_gap)) {
            model.setTimeGap(cursor.getString(index_time_gap));
        } else {
            model.setTimeGap("");
        }

        int index_total_pv = cursor.getColumnIndex("total_pv");
        if (index_total_pv != -1 && !cursor.isNull(index_total_pv)) {
            model.setTotalPV(cursor.getLong(index_total_pv));
        } else {
            model.setTotalPV(0);
        }

        int index_total_uv = cursor.getColumnIndex("total_uv");
        if (index_total_uv != -1 && !cursor.isNull(index_total_uv)) {
            model.setTotalUV(cursor.getLong(index_total_uv));
        } else {
            model.setTotalUV(0);
        }

        int index_app_id = cursor.getColumnIndex("app_id");
        if (index_app_id != -1 && !cursor.isNull(index_app_id)) {
            model.setAppId(cursor.getString(index_app_id));
        } else {
            // Unlike the other text fields, app_id keeps null across a save and reload: null is
            // stored as NULL and read back as null.
            model.setAppId(null);
        }

    }

    @Override
    public final boolean exists(XstTargetInteractModel model, DatabaseWrapper wrapper) {
        // Counts rows matching the composite key and reports true for any count above zero. There
        // is no id guard as in the assessments adapter, so this always queries the database.
        return new Select(Method.count()).from(XstTargetInteractModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(XstTargetInteractModel model) {
        // Builds target_id = value AND interact_type = value from the model's current fields. Both
        // must equal the stored pair for exists to find the row.
        ConditionGroup clause = ConditionGroup.clause();

        clause.and(XstTargetInteractModel_Table.target_id.eq(model.getTargetId()));
        clause.and(XstTargetInteractModel_Table.interact_type.eq(model.getInteractType()));

        return clause;
    }

    @Override
    public final XstTargetInteractModel newInstance() {
        return new XstTargetInteractModel();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return XstTargetInteractModel_Table.getProperty(name);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to getInsertStatementQuery, because every column, key included, is supplied by
        // the caller.
        return "INSERT INTO `xst_target_interact`(`target_id`,`interact_type`,`positive_count`,`time_gap`,`total_pv`,`total_uv`,`app_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key spans two TEXT columns. A second row with the same non-null target_id
        // and interact_type pair breaks the constraint and fails a plain INSERT.
        return "CREATE TABLE IF NOT EXISTS `xst_target_interact`(`target_id` TEXT,`interact_type` TEXT,`positive_count` INTEGER,`time_gap` TEXT,`total_pv` INTEGER,`total_uv` INTEGER,`app_id` TEXT, PRIMARY KEY(`target_id`,`interact_type`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `xst_target_interact`(`target_id`,`interact_type`,`positive_count`,`time_gap`,`total_pv`,`total_uv`,`app_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, ready to drop into SQL.
        return "`xst_target_interact`";
    }
}
