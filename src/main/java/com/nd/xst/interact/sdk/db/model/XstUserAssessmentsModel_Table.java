/*
 * Holds one typed DBFlow property per column of xst_interact_user_assessment, used by its adapter
 * for keys and bindings and by callers to build queries. getAllColumnProperties lists them in
 * table column order, with id first. getProperty resolves a quoted or unquoted column name to its
 * property. PROPERTY_CONVERTER hands that same lookup to a content provider.
 */
package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class XstUserAssessmentsModel_Table {
    /**
     * id, user_id and create_time are LongProperty, and assessed is an IntProperty, so comparisons
     * on them take primitive values.
     */
    public static final LongProperty id = new LongProperty(XstUserAssessmentsModel.class, "id");

    public static final LongProperty user_id = new LongProperty(XstUserAssessmentsModel.class, "user_id");

    public static final Property<String> assessment_id = new Property<String>(XstUserAssessmentsModel.class, "assessment_id");

    public static final Property<String> assessment_type = new Property<String>(XstUserAssessmentsModel.class, "assessment_type");

    /**
     * score is a generic Property<Integer> rather than an IntProperty, matching the nullable
     * Integer the model holds for it.
     */
    public static final Property<Integer> score = new Property<Integer>(XstUserAssessmentsModel.class, "score");

    public static final IntProperty assessed = new IntProperty(XstUserAssessmentsModel.class, "assessed");

    public static final LongProperty create_time = new LongProperty(XstUserAssessmentsModel.class, "create_time");

    public static final Property<String> app_id = new Property<String>(XstUserAssessmentsModel.class, "app_id");

    public static final IProperty[] getAllColumnProperties() {
        // A fresh array each call, in the same order as the CREATE TABLE and compiled INSERT
        // column lists.
        return new IProperty[]{id, user_id, assessment_id, assessment_type, score, assessed, create_time, app_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is first brought to its backtick-quoted form, so "score" and "`score`" match
        // the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`assessment_id`": {
                return assessment_id;
            }
            case "`assessment_type`": {
                return assessment_type;
            }
            case "`score`": {
                return score;
            }
            case "`assessed`": {
                return assessed;
            }
            case "`create_time`": {
                return create_time;
            }
            case "`app_id`": {
                return app_id;
            }
            // Names from other tables or misspellings throw instead of yielding null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets a content provider map column names to properties through getProperty; unknown names
     * throw there as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
}
