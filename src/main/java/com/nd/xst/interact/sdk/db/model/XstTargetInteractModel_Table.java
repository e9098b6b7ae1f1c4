/*
 * Holds one typed DBFlow property per column of xst_target_interact, for building queries and for
 * the adapter's key lookups and bindings. getAllColumnProperties lists them in table column order.
 * getProperty resolves a column name, quoted or not, to its property. PROPERTY_CONVERTER exposes
 * that same lookup to a content provider.
 */
package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class XstTargetInteractModel_Table {
    /**
     * Field declaration order differs from column order: total_pv is declared first but is fifth
     * in getAllColumnProperties. Only the array order has to line up with the queries.
     */
    public static final LongProperty total_pv = new LongProperty(XstTargetInteractModel.class, "total_pv");

    /**
     * Text columns are plain Property<String>. The counters are LongProperty, so comparisons on
     * them take long values.
     */
    public static final Property<String> target_id = new Property<String>(XstTargetInteractModel.class, "target_id");

    public static final Property<String> interact_type = new Property<String>(XstTargetInteractModel.class, "interact_type");

    public static final LongProperty positive_count = new LongProperty(XstTargetInteractModel.class, "positive_count");

    public static final Property<String> time_gap = new Property<String>(XstTargetInteractModel.class, "time_gap");

    public static final LongProperty total_uv = new LongProperty(XstTargetInteractModel.class, "total_uv");

    public static final Property<String> app_id = new Property<String>(XstTargetInteractModel.class, "app_id");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in the same order as the adapter's CREATE TABLE and
        // INSERT column lists.
        return new IProperty[]{target_id, interact_type, positive_count, time_gap, total_pv, total_uv, app_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is normalised to its backtick-quoted form first, so "total_pv" and "`total_pv`"
        // reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`total_pv`": {
                return total_pv;
            }
            case "`target_id`": {
                return target_id;
            }
            case "`interact_type`": {
                return interact_type;
            }
            case "`positive_count`": {
                return positive_count;
            }
            case "`time_gap`": {
                return time_gap;
            }
            case "`total_uv`": {
                return total_uv;
            }
            case "`app_id`": {
                return app_id;
            }
            // Any name not in this table, including a column of another table, throws rather than
            // returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets a content provider turn incoming column names into properties through getProperty, so
     * unknown names throw there too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };
}
