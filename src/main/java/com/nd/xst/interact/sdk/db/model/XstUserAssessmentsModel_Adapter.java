/*
 * Maps XstUserAssessmentsModel objects to rows of xst_interact_user_assessment, whose primary key
 * is an auto-increment id. Inserts bind seven columns without id so SQLite assigns it, and
 * updateAutoIncrement writes the new id back into the model. Full-row binds put id first and shift
 * every other column by one position. Identity rests on id alone, and exists returns false without
 * a query while id is not positive. Reads come back through loadFromCursor, which falls back to 0
 * or null for missing or NULL columns.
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
public final class XstUserAssessmentsModel_Adapter extends ModelAdapter<XstUserAssessmentsModel> {
    public XstUserAssessmentsModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<XstUserAssessmentsModel> getModelClass() {
        return XstUserAssessmentsModel.class;
    }

    @Override
    public final void updateAutoIncrement(XstUserAssessmentsModel model, Number id) {
        // Stores the generated row id in the model. longValue turns whatever Number type arrives
        // into the model's long id.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(XstUserAssessmentsModel model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Names the column that getInsertStatementQuery leaves out and that bindToStatement binds
        // separately at position 1.
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return XstUserAssessmentsModel_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues,
                                         XstUserAssessmentsModel model) {
        // user_id, assessed and create_time are written with no null check. The four text and
        // score fields fall back to explicit NULL.
        contentValues.put(XstUserAssessmentsModel_Table.user_id.getCursorKey(), model.getUserId());

        if (model.getAssessmentId() != null) {
            contentValues.put(XstUserAssessmentsModel_Table.assessment_id.getCursorKey(), model.getAssessmentId());
        } else {
            contentValues.putNull(XstUserAssessmentsModel_Table.assessment_id.getCursorKey());
        }

        if (model.getAssessmentType() != null) {
            contentValues.put(XstUserAssessmentsModel_Table.assessment_type.getCursorKey(), model.getAssessmentType());
        } else {
            contentValues.putNull(XstUserAssessmentsModel_Table.assessment_type.getCursorKey());
        }

        // A null score is stored as NULL, and loadFromCursor returns it as null, so "no score"
        // stays distinct from a score of 0.
        if (model.getScore() != null) {
            contentValues.put(XstUserAssessmentsModel_Table.score.getCursorKey(), model.getScore());
        } else {
            contentValues.putNull(XstUserAssessmentsModel_Table.score.getCursorKey());
        }

        contentValues.put(XstUserAssessmentsModel_Table.assessed.getCursorKey(), model.getAssessed());

        contentValues.put(XstUserAssessmentsModel_Table.create_time.getCursorKey(), model.getCreateTime());

        if (model.getAppId() != null) {
            contentValues.put(XstUserAssessmentsModel_Table.app_id.getCursorKey(), model.getAppId());
        } else {
            contentValues.putNull(XstUserAssessmentsModel_Table.app_id.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,
                                          XstUserAssessmentsModel model) {
        // Full-row values carry eight keys: id first, then the seven insert columns.
        contentValues.put(XstUserAssessmentsModel_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,
                                            XstUserAssessmentsModel model, int start) {
        // With start 0, the seven columns bind at 1 to 7, matching the placeholders of
        // getInsertStatementQuery.
        databaseStatement.bindLong(start + 1, model.getUserId());

        if (model.getAssessmentId() != null) {
            databaseStatement.bindString(start + 2, model.getAssessmentId());
        } else {
            databaseStatement.bindNull(start + 2);
        }

        if (model.getAssessmentType() != null) {
            databaseStatement.bindString(start + 3, model.getAssessmentType());
        } else {
            databaseStatement.bindNull(start + 3);
        }

        if (model.getScore() != null) {
            // The score is widened to long for binding. The column is INTEGER either way.
            databaseStatement.bindLong(start + 4, model.getScore());
        } else {
            databaseStatement.bindNull(start + 4);
        }

        databaseStatement.bindLong(start + 5, model.getAssessed());

        databaseStatement.bindLong(start + 6, model.getCreateTime());

        if (model.getAppId() != null) {
            databaseStatement.bindString(start + 7, model.getAppId());
        } else {
            databaseStatement.bindNull(start + 7);
        }

    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement,
                                      XstUserAssessmentsModel model) {
        // id takes position 1 and the rest are offset by 1, so user_id lands at 2 and app_id at 8,
        // matching the eight placeholders of getCompiledStatementQuery.
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, XstUserAssessmentsModel model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            // A missing or NULL id reads as 0, which exists treats as a row not yet saved.
            model.setId(0);
        }

        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getLong(index_user_id));
        } else {
            model.setUserId(0);
        }

        int index_assessment_id = cursor.getColumnIndex("assessment_id");
        if (index_assessment_id != -1 && !cursor.isNull(index_assessment_id)) {
            model.setAssessmentId(cursor.getString(index_assessment_id));
        } else {
            model.setAssessmentId(null);
        }

        int index_assessment_type = cursor.getColumnIndex("assessment_type");
        if (index_assessment_type != -1 && !cursor.isNull(index_assessment_type)) {
            model.setAssessmentType(cursor.getString(index_assessment_type));
        } else {
            model.setAssessmentType(null);
        }

        int index_score = cursor.getColumnIndex("score");
        if (index_score != -1 && !cursor.isNull(index_score)) {
            // score and assessed are read with getInt even though they are bound with bindLong.
            model.setScore(cursor.getInt(index_score));
        } else {
            model.setScore(null);
        }

        int index_assessed = cursor.getColumnIndex("assessed");
        if (index_assessed != -1 && !cursor.isNull(index_assessed)) {
            model.setAssessed(cursor.getInt(index_assessed));
        } else {
            // assessed falls back to 0, so a NULL and a stored 0 read back alike. Only score keeps
            // null.
            model.setAssessed(0);
        }

        int index_create_time = cursor.getColumnIndex("create_time");
        if (index_create_time != -1 && !cursor.isNull(index_create_time)) {
            model.setCreateTime(cursor.getLong(index_create_time));
        } else {
            model.setCreateTime(0);
        }

        int index_app_id = cursor.getColumnIndex("app_id");
        if (index_app_id != -1 && !cursor.isNull(index_app_id)) {
            model.setAppId(cursor.getString(index_app_id));
        } else {
            model.setAppId(null);
        }

    }

    @Override
    public final boolean exists(XstUserAssessmentsModel model, DatabaseWrapper wrapper) {
        // Short-circuits on id. A fresh model with id 0 gets false with no database access, while
        // id 5 counts rows where id = 5 and returns true if one exists.
        return model.getId() > 0 && new Select(Method.count()).from(XstUserAssessmentsModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(XstUserAssessmentsModel model) {
        ConditionGroup clause = ConditionGroup.clause();

        // Only id forms the key, so two rows with the same user_id and assessment_id remain
        // separate rows.
        clause.and(XstUserAssessmentsModel_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final XstUserAssessmentsModel newInstance() {
        return new XstUserAssessmentsModel();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return XstUserAssessmentsModel_Table.getProperty(name);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This query includes id as its first column with eight placeholders, pairing with
        // bindToStatement.
        return "INSERT INTO `xst_interact_user_assessment`(`id`,`user_id`,`assessment_id`,`assessment_type`,`score`,`assessed`,`create_time`,`app_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite hands out increasing ids and does not reuse the ids of
        // deleted rows. The other columns carry no constraints.
        return "CREATE TABLE IF NOT EXISTS `xst_interact_user_assessment`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`user_id` INTEGER,`assessment_id` TEXT,`assessment_type` TEXT,`score` INTEGER,`assessed` INTEGER,`create_time` INTEGER,`app_id` TEXT);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so the database assigns it on insert.
        return "INSERT INTO `xst_interact_user_assessment`(`user_id`,`assessment_id`,`assessment_type`,`score`,`assessed`,`create_time`,`app_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`xst_interact_user_assessment`";
    }
}
