package com.raizlabs.android.dbflow.config;

import com.nd.sdp.replugin.host.wrapper.internal.repo.NDRepluginDatabase;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo_Adapter;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * NDRepluginDatabase: the table PluginExtendInfo, and the migration to version 2.
 */
public final class NDRepluginDatabaseNDRepluginDatabase_Database extends DatabaseDefinition {
  public NDRepluginDatabaseNDRepluginDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(PluginExtendInfo.class, this);
    {
      List<Migration> migrations = new ArrayList<Migration>();
      migrations.add(new NDRepluginDatabase.Migration(PluginExtendInfo.class));
      migrationMap.put(2, migrations);
    }
    models.add(PluginExtendInfo.class);
    modelTableNames.put("PluginExtendInfo", PluginExtendInfo.class);
    modelAdapters.put(PluginExtendInfo.class, new PluginExtendInfo_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return NDRepluginDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return NDRepluginDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return NDRepluginDatabase.VERSION;
  }
}
