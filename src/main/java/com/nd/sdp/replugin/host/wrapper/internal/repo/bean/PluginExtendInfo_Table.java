/*
 * Declares one typed column property for each of the twelve PluginExtendInfo columns and resolves
 * column names back to those properties. The adapter uses these properties as ContentValues keys,
 * in its primary-key condition and for its column list. PROPERTY_CONVERTER gives content-provider
 * queries the same name lookup.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PluginExtendInfo_Table {
  /**
   * Delegates to getProperty, so an unknown name throws here too instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
        return PluginExtendInfo_Table.getProperty(name);
    }
  };

  public static final Property<String> name = new Property<String>(PluginExtendInfo.class, "name");

  public static final Property<String> md5 = new Property<String>(PluginExtendInfo.class, "md5");

  public static final Property<String> url = new Property<String>(PluginExtendInfo.class, "url");

  /**
   * version is the only IntProperty, which matches the primitive int the adapter binds with
   * bindLong.
   */
  public static final IntProperty version = new IntProperty(PluginExtendInfo.class, "version");

  public static final Property<String> size = new Property<String>(PluginExtendInfo.class, "size");

  /**
   * Typed as Boolean, although the adapter stores the value as the integer 1 or 0.
   */
  public static final Property<Boolean> preload = new Property<Boolean>(PluginExtendInfo.class, "preload");

  public static final Property<Boolean> forceUpdate = new Property<Boolean>(PluginExtendInfo.class, "forceUpdate");

  public static final Property<String> patchUrl = new Property<String>(PluginExtendInfo.class, "patchUrl");

  public static final Property<String> patchMd5 = new Property<String>(PluginExtendInfo.class, "patchMd5");

  public static final Property<String> patchSize = new Property<String>(PluginExtendInfo.class, "patchSize");

  public static final Property<String> updateTime = new Property<String>(PluginExtendInfo.class, "updateTime");

  public static final Property<String> oldPackageName = new Property<String>(PluginExtendInfo.class, "oldPackageName");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, in the same column order as the adapter's insert query.
    return new IProperty[]{name,md5,url,version,size,preload,forceUpdate,patchUrl,patchMd5,patchSize,updateTime,oldPackageName};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is backtick-quoted first, so both md5 and `md5` reach the case `md5`. String switch
    // matching is case-sensitive, so MD5 falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`md5`": {
        return md5;
      }
      case "`url`": {
        return url;
      }
      case "`version`": {
        return version;
      }
      case "`size`": {
        return size;
      }
      case "`preload`": {
        return preload;
      }
      case "`forceUpdate`": {
        return forceUpdate;
      }
      case "`patchUrl`": {
        return patchUrl;
      }
      case "`patchMd5`": {
        return patchMd5;
      }
      case "`patchSize`": {
        return patchSize;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`oldPackageName`": {
        return oldPackageName;
      }
      default: {
        // An unknown column name fails immediately here instead of producing a property that later
        // targets a column that does not exist.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
