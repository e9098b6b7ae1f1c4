/*
 * Holds the typed column properties of xst_collection_item for building queries, plus a lookup
 * from a column name back to its property. getProperty normalizes the name with backtick quoting
 * before matching. PROPERTY_CONVERTER exposes that same lookup to content-provider code.
 */
package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class XstCollectionItemModel_Table {
  /**
   * Primary key for this column.
   */
  public static final Property<String> collection_id = new Property<String>(XstCollectionItemModel.class, "collection_id");

  /**
   * Primary key for this column.
   */
  public static final Property<String> uid = new Property<String>(XstCollectionItemModel.class, "uid");

  public static final Property<String> name = new Property<String>(XstCollectionItemModel.class, "name");

  public static final Property<String> app_id = new Property<String>(XstCollectionItemModel.class, "app_id");

  public static final IProperty[] getAllColumnProperties() {
    // The array order matches the column order of the adapter's insert statement.
    return new IProperty[]{collection_id,uid,name,app_id};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return XstCollectionItemModel_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are absent, so both "uid" and "`uid`" reach the same
    // case. A name from another table, or any other unknown name, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`collection_id`": return collection_id;
      case "`uid`": return uid;
      case "`name`": return name;
      case "`app_id`": return app_id;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
