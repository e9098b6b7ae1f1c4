/*
 * Holds the DBFlow property objects for the UserDownSource table and maps column names to them.
 * getProperty adds backticks to a name when needed and matches it against the only known column.
 * PROPERTY_CONVERTER offers the same lookup in content-provider form.
 */
package com.nd.hy.android.content.lib.player.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserDownSource_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return UserDownSource_Table.getProperty(columnName);
    }
  };

  public static final Property<String> primaryKey = new Property<String>(UserDownSource.class, "primaryKey");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{primaryKey};
  }

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // After quoting, both primaryKey and `primaryKey` match this case; any other name, including a
    // different letter case, throws IllegalArgumentException.
    switch (columnName) {
      case '`' + "primaryKey" + '`': {
        return primaryKey;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
