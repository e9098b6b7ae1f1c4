/*
 * Maps the four columns of the DBAreaInfo table to DBFlow property objects for building queries,
 * and turns a column name back into its property. The content-provider converter and getProperty
 * share one lookup, so both reject unknown names the same way.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DBAreaInfo_Table {
    /**
     * Delegates to getProperty, so a content-provider column name outside the four known ones
     * throws instead of returning null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Table.getProperty(name);
        }
    };

    public static final LongProperty did = new LongProperty(DBAreaInfo.class, "did");

    public static final Property<String> areaName = new Property<String>(DBAreaInfo.class, "areaName");

    public static final Property<String> areaId = new Property<String>(DBAreaInfo.class, "areaId");

    public static final Property<String> parentId = new Property<String>(DBAreaInfo.class, "parentId");

    /**
     * Builds a new array on each call, in the order did, areaName, areaId, parentId.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, areaName, areaId, parentId};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both did and `did` match the backtick-quoted case labels below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`did`": {
                return did;
            }
            case "`areaName`": {
                return areaName;
            }
            case "`areaId`": {
                return areaId;
            }
            case "`parentId`": {
                return parentId;
            }
            default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
