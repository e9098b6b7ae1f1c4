/*
 * Declares the DBFlow database for plugin records and the upgrade step that brings its table from
 * version 1 to version 2.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo;

import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 该插件的dbflow数据库配置，对应到插件信息数据库，
 * 作为数据持久化使用的数据库
 * 配置更改需要注意迁移数据，确保在新版本中该本地仓库内还是有之前安装的插件相关信息
 */

@Database(name = NDRepluginDatabase.NAME, version = NDRepluginDatabase.VERSION)
public class NDRepluginDatabase
{

    public static final String NAME = "NDRepluginDatabase";

    /**
     * The Migration below is bound to version 2, so a database opened at an older version has it
     * applied on upgrade.
     */
    public static final int VERSION = 2;

    @com.raizlabs.android.dbflow.annotation.Migration(version = 2, database = NDRepluginDatabase.class, priority = 0)
    public static class Migration extends AlterTableMigration<PluginExtendInfo>
    {
        public Migration(Class<PluginExtendInfo> table)
        {
            super(table);
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", " Database Migration class init");
        }


        @Override
        public void onPreMigrate()
        {
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "will do Database Migration");
            // Rows that existed before the upgrade get no updateTime value, which
            // DBUpdataObservable treats as stale and overwrites on the next registration of that
            // plugin.
            addColumn(SQLiteType.TEXT, "updateTime");

            addColumn(SQLiteType.TEXT, "oldPackageName");

        }

        @Override
        public void onPostMigrate()
        {
            // Calls the base class first so its own post-migration step still runs.
            super.onPostMigrate();
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Database migration finished");
        }
    }

}
