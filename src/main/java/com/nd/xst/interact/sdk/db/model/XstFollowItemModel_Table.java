/*
 * Declares the column properties of the `xst_follow_item` table and resolves column names to them,
 * for the adapter and for DBFlow's content-provider name lookup.
 */
package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class XstFollowItemModel_Table {
  /**
   * Resolves a column name to its property.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  } ;
  /**
   * Builds a new array on each call, in the same order as the adapter's INSERT column list, so a
   * caller that changes it affects no one else.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty [] {user_id,resource_id,resource_type,title,create_time,is_followed,app_id};
  }

  public static final Property<String> user_id = new Property<>(XstFollowItemModel.class, "user_id");

  public static final Property<String> resource_id = new Property<>(XstFollowItemModel.class, "resource_id");

  public static final Property<String> resource_type = new Property<>(XstFollowItemModel.class, "resource_type");

  public static final Property<String> title = new Property<>(XstFollowItemModel.class, "title");

  public static final Property<String> create_time = new Property<>(XstFollowItemModel.class, "create_time");

  /**
   * Typed Boolean although the column is INTEGER; the adapter converts true and false to 1 and 0.
   */
  public static final Property<Boolean> is_followed = new Property<>(XstFollowItemModel.class, "is_followed");

  public static final Property<String> app_id = new Property<>(XstFollowItemModel.class, "app_id");

  /**
   * quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both return the title
   * property. Any other name, including another table's column, throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`user_id`":
        return user_id;

      case "`resource_id`":
        return resource_id;

      case "`resource_type`":
        return resource_type;

      case "`title`":
        return title;

      case "`create_time`":
        return create_time;

      case "`is_followed`":
        return is_followed;

      case "`app_id`":
        return app_id;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
