package com.nd.xst.interact.sdk.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Table of the {@link XstInteractItemModel}
 */
public final class XstInteractItemModel_Table {
  /**
   * Lets a content provider turn a column name into its property. It delegates to getProperty, so
   * an unknown name throws instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyLocalName) {
      return XstInteractItemModel_Table.getProperty(propertyLocalName);
    }

  };

  /**
   * The column name is generated as: "uid".
   */
  public static final Property<String> uid = new Property<>(XstInteractItemModel.class, "uid");

  /**
   * The column name is generated as: "target_id".
   */
  public static final Property<String> target_id = new Property<>(XstInteractItemModel.class, "target_id");

  /**
   * The column name is generated as: "interact_type".
   */
  public static final Property<String> interact_type = new Property<>(XstInteractItemModel.class, "interact_type");

  /**
   * The column name is generated as: "target_type".
   */
  public static final Property<String> target_type = new Property<>(XstInteractItemModel.class, "target_type");

  /**
   * The column name is generated as: "extra_json".
   */
  public static final Property<String> extra_json = new Property<>(XstInteractItemModel.class, "extra_json");

  /**
   * The column name is generated as: "title".
   */
  public static final Property<String> title = new Property<>(XstInteractItemModel.class, "title");

  /**
   * The column name is generated as: "sub_title".
   */
  public static final Property<String> sub_title = new Property<>(XstInteractItemModel.class, "sub_title");

  /**
   * The column name is generated as: "cover".
   */
  public static final Property<String> cover = new Property<>(XstInteractItemModel.class, "cover");

  /**
   * The column name is generated as: "url".
   */
  public static final Property<String> url = new Property<>(XstInteractItemModel.class, "url");

  /**
   * The column name is generated as: "res_type".
   */
  public static final Property<String> res_type = new Property<>(XstInteractItemModel.class, "res_type");

  /**
   * The column name is generated as: "subType".
   */
  public static final Property<String> subType = new Property<>(XstInteractItemModel.class, "subType");

  /**
   * The column name is generated as: "update_time_millis".
   */
  public static final LongProperty update_time_millis = new LongProperty(XstInteractItemModel.class, "update_time_millis");

  /**
   * The column name is generated as: "collection_id".
   */
  public static final Property<String> collection_id = new Property<>(XstInteractItemModel.class, "collection_id");

  /**
   * The column name is generated as: "app_id".
   */
  public static final Property<String> app_id = new Property<>(XstInteractItemModel.class, "app_id");

  /**
   * Returns a new array on each call, so a caller may reorder or edit it without affecting later
   * callers. It lists all fourteen columns, and update_time_millis is the only long-typed one.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{uid,target_id,interact_type,target_type,extra_json,title,sub_title,cover,url,res_type,subType,update_time_millis,collection_id,app_id};
  }

  /**
   * Names are compared in backtick-quoted form. quoteIfNeeded wraps a bare name, so "uid" and
   * "`uid`" both return uid. The match is exact and case-sensitive.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`target_id`": {
        return target_id;
      }
      case "`interact_type`": {
        return interact_type;
      }
      case "`target_type`": {
        return target_type;
      }
      case "`extra_json`": {
        return extra_json;
      }
      case "`title`": {
        return title;
      }
      case "`sub_title`": {
        return sub_title;
      }
      case "`cover`": {
        return cover;
      }
      case "`url`": {
        return url;
      }
      case "`res_type`": {
        return res_type;
      }
      // This column alone keeps camel case, so a lookup must pass exactly "subType". A name such
      // as "sub_type" or "subtype" falls through to the exception.
      case "`subType`": {
        return subType;
      }
      case "`update_time_millis`": {
        return update_time_millis;
      }
      case "`collection_id`": {
        return collection_id;
      }
      case "`app_id`": {
        return app_id;
      }
      // Any name not listed above throws IllegalArgumentException rather than returning null,
      // including a valid column from another table.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
