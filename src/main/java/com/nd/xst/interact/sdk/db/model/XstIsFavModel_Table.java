/*
 * Declares one static query property for each column of xst_is_fav and maps a column name string
 * back to its property. getAllColumnProperties lists the five properties in the same order as the
 * adapter's insert columns. getProperty and PROPERTY_CONVERTER resolve names through one shared
 * switch.
 */
package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Table of the {@link XstIsFavModel}
 */
public final class XstIsFavModel_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyLocalName) {
      // Routes through getProperty, so an unknown name throws IllegalArgumentException here as
      // well.
      return XstIsFavModel_Table.getProperty(propertyLocalName);
    }

  };

  /**
   * The column name is generated as: "uid".
   */
  public static final Property<String> uid = new Property<>(XstIsFavModel.class, "uid");

  /**
   * The column name is generated as: "target_id".
   */
  public static final Property<String> target_id = new Property<>(XstIsFavModel.class, "target_id");

  /**
   * The column name is generated as: "is_fav".
   */
  public static final Property<Boolean> is_fav = new Property<>(XstIsFavModel.class, "is_fav");

  /**
   * The column name is generated as: "update_time_millis".
   */
  public static final LongProperty update_time_millis = new LongProperty(XstIsFavModel.class, "update_time_millis");

  /**
   * The column name is generated as: "app_id".
   */
  public static final Property<String> app_id = new Property<>(XstIsFavModel.class, "app_id");

  public static final IProperty[] getAllColumnProperties() {
    // Each call builds a new array, so a caller that edits it does not change later results.
    return new IProperty[]{uid,target_id,is_fav,update_time_millis,app_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Normalising to the backtick-quoted form lets "is_fav" and "`is_fav`" reach the same case.
    // The match is otherwise exact, so "IS_FAV" falls through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`target_id`": {
        return target_id;
      }
      case "`is_fav`": {
        return is_fav;
      }
      case "`update_time_millis`": {
        return update_time_millis;
      }
      case "`app_id`": {
        return app_id;
      }
      // Any name other than the five columns ends here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
