/*
 * Describes eleChannelDatabaseNew, version 3, to DBFlow. The constructor maps four channel model
 * classes to this definition, then records a table name and a model adapter for each, built with
 * the holder and this definition. No container adapters or migrations are registered, and foreign
 * keys, consistency checks, backup and in-memory storage are off.
 */
package com.raizlabs.android.dbflow.config;

public final class EleChannelDatabaseeleChannelDatabaseNew_Database extends DatabaseDefinition {
  public EleChannelDatabaseeleChannelDatabaseNew_Database(DatabaseHolder holder) {
    // These holder entries let DBFlow resolve this database from any of the four model classes.
    holder.putDatabaseForTable(com.nd.hy.ele.channel.module.ChannelSectionsListVo.class, this);
    holder.putDatabaseForTable(com.nd.hy.ele.channel.module.ChannelItemListVo.class, this);
    holder.putDatabaseForTable(com.nd.hy.ele.channel.module.ChannelResItemListVo.class, this);
    holder.putDatabaseForTable(com.nd.hy.ele.channel.module.TagDbVo.class, this);
    // Each model follows the same three steps: it is added to models, its table name is mapped to
    // the class, and its generated _Adapter is registered.
    models.add(com.nd.hy.ele.channel.module.ChannelSectionsListVo.class);
    modelTableNames.put("ChannelSectionsListVo", com.nd.hy.ele.channel.module.ChannelSectionsListVo.class);
    modelAdapters.put(com.nd.hy.ele.channel.module.ChannelSectionsListVo.class, new com.nd.hy.ele.channel.module.ChannelSectionsListVo_Adapter(holder, this));
    models.add(com.nd.hy.ele.channel.module.ChannelItemListVo.class);
    modelTableNames.put("ChannelItemListVoVo", com.nd.hy.ele.channel.module.ChannelItemListVo.class);
    modelAdapters.put(com.nd.hy.ele.channel.module.ChannelItemListVo.class, new com.nd.hy.ele.channel.module.ChannelItemListVo_Adapter(holder, this));
    models.add(com.nd.hy.ele.channel.module.ChannelResItemListVo.class);
    modelTableNames.put("ChannelResItemListVo", com.nd.hy.ele.channel.module.ChannelResItemListVo.class);
    modelAdapters.put(com.nd.hy.ele.channel.module.ChannelResItemListVo.class, new com.nd.hy.ele.channel.module.ChannelResItemListVo_Adapter(holder, this));
    models.add(com.nd.hy.ele.channel.module.TagDbVo.class);
    modelTableNames.put("TagDbVo", com.nd.hy.ele.channel.module.TagDbVo.class);
    modelAdapters.put(com.nd.hy.ele.channel.module.TagDbVo.class, new com.nd.hy.ele.channel.module.TagDbVo_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return com.nd.hy.ele.channel.module.db.EleChannelDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "eleChannelDatabaseNew";
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Reported to DBFlow as the schema version; with no migrations registered here, an upgrade
    // from an earlier version gets no migration steps from this definition.
    return 3;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
