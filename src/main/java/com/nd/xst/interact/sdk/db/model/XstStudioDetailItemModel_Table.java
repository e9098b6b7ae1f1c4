package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Table of the {@link XstStudioDetailItemModel}
 */
public final class XstStudioDetailItemModel_Table {
  /**
   * Lets a content provider turn a column name into its property. Unknown names throw via
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyLocalName) {
      return XstStudioDetailItemModel_Table.getProperty(propertyLocalName);
    }

  };

  /**
   * The column name is generated as: "resource_id".
   */
  public static final Property<String> resource_id = new Property<>(XstStudioDetailItemModel.class, "resource_id");

  /**
   * The column name is generated as: "resource_type".
   */
  public static final Property<String> resource_type = new Property<>(XstStudioDetailItemModel.class, "resource_type");

  /**
   * The column name is generated as: "title".
   */
  public static final Property<String> title = new Property<>(XstStudioDetailItemModel.class, "title");

  /**
   * The column name is generated as: "cover_url".
   */
  public static final Property<String> cover_url = new Property<>(XstStudioDetailItemModel.class, "cover_url");

  /**
   * The column name is generated as: "cover".
   */
  public static final Property<String> cover = new Property<>(XstStudioDetailItemModel.class, "cover");

  /**
   * The column name is generated as: "user_count".
   */
  public static final IntProperty user_count = new IntProperty(XstStudioDetailItemModel.class, "user_count");

  /**
   * The column name is generated as: "resource_count".
   */
  public static final Property<Integer> resource_count = new Property<>(XstStudioDetailItemModel.class, "resource_count");

  /**
   * The column name is generated as: "intro".
   */
  public static final Property<String> intro = new Property<>(XstStudioDetailItemModel.class, "intro");

  /**
   * The column name is generated as: "app_id".
   */
  public static final Property<String> app_id = new Property<>(XstStudioDetailItemModel.class, "app_id");

  /**
   * Returns a new array on each call, in the adapter's insert column order. user_count is an
   * IntProperty, while resource_count is a plain Property<Integer> matching its boxed, nullable
   * value.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{resource_id,resource_type,title,cover_url,cover,user_count,resource_count,intro,app_id};
  }

  /**
   * Accepts a bare or a backtick-quoted name, so "title" and "`title`" both return title. The
   * match is exact and case-sensitive.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`resource_id`": {
        return resource_id;
      }
      case "`resource_type`": {
        return resource_type;
      }
      case "`title`": {
        return title;
      }
      case "`cover_url`": {
        return cover_url;
      }
      // Only an exact match counts, so "cover" and "cover_url" resolve to two different columns
      // and a prefix never matches.
      case "`cover`": {
        return cover;
      }
      case "`user_count`": {
        return user_count;
      }
      case "`resource_count`": {
        return resource_count;
      }
      case "`intro`": {
        return intro;
      }
      case "`app_id`": {
        return app_id;
      }
      // Any other name throws IllegalArgumentException rather than returning null, including a
      // valid column from another table.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
