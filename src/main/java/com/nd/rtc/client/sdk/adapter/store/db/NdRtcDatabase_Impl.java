/*
 * Defines the concrete SQLite database behind the RTC client store, with five tables and a lazily
 * created DAO for each. createOpenHelper wraps a RoomOpenHelper delegate that creates the tables
 * on first open and drops them for a rebuild. After migration, the delegate compares each table's
 * real shape with the expected columns and throws on any mismatch. onOpen stores the opened handle
 * and starts invalidation tracking before user callbacks run, so the tracker's table list must
 * match the schema. clearAllTables empties the five entity tables in one transaction, then
 * checkpoints the WAL and vacuums.
 */
package com.nd.rtc.client.sdk.adapter.store.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.rtc.client.sdk.adapter.store.dao.AuthorizationDao;
import com.nd.rtc.client.sdk.adapter.store.dao.AuthorizationDao_Impl;
import com.nd.rtc.client.sdk.adapter.store.dao.ConferenceDao;
import com.nd.rtc.client.sdk.adapter.store.dao.ConferenceDao_Impl;
import com.nd.rtc.client.sdk.adapter.store.dao.ItemConfigDao;
import com.nd.rtc.client.sdk.adapter.store.dao.ItemConfigDao_Impl;
import com.nd.rtc.client.sdk.adapter.store.dao.TenantDao;
import com.nd.rtc.client.sdk.adapter.store.dao.TenantDao_Impl;
import com.nd.rtc.client.sdk.adapter.store.dao.UserDao;
import com.nd.rtc.client.sdk.adapter.store.dao.UserDao_Impl;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The five DAO fields below share one lazy-initialisation scheme. Each field is volatile and is
 * written only inside synchronized(this), so a reader that sees a non-null value also sees a fully
 * constructed DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NdRtcDatabase_Impl extends NdRtcDatabase {
  private volatile AuthorizationDao _authorizationDao;

  private volatile UserDao _userDao;

  private volatile ConferenceDao _conferenceDao;

  private volatile TenantDao _tenantDao;

  private volatile ItemConfigDao _itemConfigDao;

  // Builds the helper that opens the file named in the configuration. A null name gives an
  // in-memory database under SupportSQLiteOpenHelper rules. Every schema step below runs only
  // through the callback built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 21 is the schema version. The first string after the delegate must equal the
    // identity hash that createAllTables writes, because RoomOpenHelper compares the stored hash
    // with it on open. The second string is the legacy hash that RoomOpenHelper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table without failing. In
        // conference, mode, cycle and conference_id are NOT NULL, and conference_id, a TEXT
        // column, is the sole primary key. The other columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conference` (`tenant_id` TEXT, `uid` TEXT, `name` TEXT, `user_name` TEXT, `room_id` TEXT, `host` TEXT, `prompt` INTEGER, `conf_lock` INTEGER, `conference_type` INTEGER, `conference_status` INTEGER, `host_video` INTEGER, `host_audio` INTEGER, `participant_video` INTEGER, `options_audio` INTEGER, `begin_time` INTEGER, `duration` INTEGER, `end_time` INTEGER, `add_status` INTEGER, `create_time` INTEGER, `extend_json` TEXT, `if_replay` INTEGER, `if_attendee` INTEGER, `attendee_key` TEXT, `max_num` INTEGER, `mode` INTEGER NOT NULL, `cycle` INTEGER NOT NULL, `conference_id` TEXT NOT NULL, PRIMARY KEY(`conference_id`))");
        // The user table is keyed by uid. Only uid and gender are NOT NULL, so the other profile
        // fields may be missing in stored rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`account_type` TEXT, `avatar_url` TEXT, `user_id` TEXT, `nick_name` TEXT, `account_id` TEXT, `country_code` TEXT, `disk_id` TEXT, `gender` INTEGER NOT NULL, `mobile` TEXT, `number` TEXT, `tenant_id` TEXT, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // The authorization, tenant and config tables each use an INTEGER id as primary key. Each
        // table's columns must match the expected column set built in validateMigration, or
        // validation throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authorization` (`id` INTEGER NOT NULL, `json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tenant` (`id` INTEGER NOT NULL, `max_num` INTEGER NOT NULL, `feedback_url` TEXT, `android_config` TEXT, `product_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`id` INTEGER NOT NULL, `function_config` TEXT, `plugin_config` TEXT, `code_config` TEXT, `other_config` TEXT, `version` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash. RoomOpenHelper reads it on later opens to
        // detect a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, so rerunning table creation
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2af1e4f14ddc1bf7a6bc0d552d6a753c\")");
      }

      // Drops only the five entity tables and leaves room_master_table in place. A destructive
      // rebuild then calls createAllTables, which replaces the stored hash.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `conference`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `authorization`");
        _db.execSQL("DROP TABLE IF EXISTS `tenant`");
        _db.execSQL("DROP TABLE IF EXISTS `config`");
      }

      // Runs only when the database file is first created, after the tables exist. It forwards to
      // any callbacks registered on the database builder, in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before the tracker is initialised and before callbacks run, because
      // both may issue queries through this database object.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up change tracking on the newly opened connection. The tables it watches are the
        // ones named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations run. For each table it builds the expected
      // TableInfo, reads the actual one with TableInfo.read, and throws IllegalStateException
      // showing both on the first mismatch. Later tables are not checked once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity 27 equals the number of columns in the conference table.
        final HashMap<String, TableInfo.Column> _columnsConference = new HashMap<String, TableInfo.Column>(27);
        _columnsConference.put("tenant_id", new TableInfo.Column("tenant_id", "TEXT", false, 0));
        _columnsConference.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsConference.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsConference.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsConference.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0));
        _columnsConference.put("host", new TableInfo.Column("host", "TEXT", false, 0));
        _columnsConference.put("prompt", new TableInfo.Column("prompt", "INTEGER", false, 0));
        _columnsConference.put("conf_lock", new TableInfo.Column("conf_lock", "INTEGER", false, 0));
        _columnsConference.put("conference_type", new TableInfo.Column("conference_type", "INTEGER", false, 0));
        _columnsConference.put("conference_status", new TableInfo.Column("conference_status", "INTEGER", false, 0));
        _columnsConference.put("host_video", new TableInfo.Column("host_video", "INTEGER", false, 0));
        _columnsConference.put("host_audio", new TableInfo.Column("host_audio", "INTEGER", false, 0));
        _columnsConference.put("participant_video", new TableInfo.Column("participant_video", "INTEGER", false, 0));
        _columnsConference.put("options_audio", new TableInfo.Column("options_audio", "INTEGER", false, 0));
        _columnsConference.put("begin_time", new TableInfo.Column("begin_time", "INTEGER", false, 0));
        _columnsConference.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsConference.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0));
        _columnsConference.put("add_status", new TableInfo.Column("add_status", "INTEGER", false, 0));
        _columnsConference.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsConference.put("extend_json", new TableInfo.Column("extend_json", "TEXT", false, 0));
        _columnsConference.put("if_replay", new TableInfo.Column("if_replay", "INTEGER", false, 0));
        _columnsConference.put("if_attendee", new TableInfo.Column("if_attendee", "INTEGER", false, 0));
        _columnsConference.put("attendee_key", new TableInfo.Column("attendee_key", "TEXT", false, 0));
        _columnsConference.put("max_num", new TableInfo.Column("max_num", "INTEGER", false, 0));
        // In TableInfo.Column the third argument is NOT NULL and the fourth is the 1-based
        // position in the primary key, where 0 means not part of the key. Here mode is (true, 0):
        // required, but not a key column.
        _columnsConference.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsConference.put("cycle", new TableInfo.Column("cycle", "INTEGER", true, 0));
        // Position 1 with no other key column means conference_id alone forms the primary key,
        // matching PRIMARY KEY(`conference_id`) in the CREATE statement.
        _columnsConference.put("conference_id", new TableInfo.Column("conference_id", "TEXT", true, 1));
        // The empty foreign-key set is part of the comparison, so an existing conference table
        // that declares any foreign key fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConference = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConference = new TableInfo("conference", _columnsConference, _foreignKeysConference, _indicesConference);
        final TableInfo _existingConference = TableInfo.read(_db, "conference");
        // The comparison covers table name, columns, types, nullability and key positions. A
        // column added by a migration but missing here, or a different NOT NULL flag, is enough to
        // throw.
        if (! _infoConference.equals(_existingConference)) {
          throw new IllegalStateException("Migration didn't properly handle conference(com.nd.rtc.client.sdk.adapter.model.Conference).\n"
                  + " Expected:\n" + _infoConference + "\n"
                  + " Found:\n" + _existingConference);
        }
        // Same check for user, with capacity 12 matching its column count. uid is the only key
        // column, and gender is the only other NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0));
        _columnsUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsUser.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0));
        _columnsUser.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsUser.put("disk_id", new TableInfo.Column("disk_id", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUser.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsUser.put("tenant_id", new TableInfo.Column("tenant_id", "TEXT", false, 0));
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.nd.rtc.client.sdk.adapter.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The authorization table is checked as id, an INTEGER key, plus a nullable json text
        // column.
        final HashMap<String, TableInfo.Column> _columnsAuthorization = new HashMap<String, TableInfo.Column>(2);
        _columnsAuthorization.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAuthorization.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthorization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthorization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthorization = new TableInfo("authorization", _columnsAuthorization, _foreignKeysAuthorization, _indicesAuthorization);
        final TableInfo _existingAuthorization = TableInfo.read(_db, "authorization");
        if (! _infoAuthorization.equals(_existingAuthorization)) {
          throw new IllegalStateException("Migration didn't properly handle authorization(com.nd.rtc.client.sdk.adapter.model.Authorization).\n"
                  + " Expected:\n" + _infoAuthorization + "\n"
                  + " Found:\n" + _existingAuthorization);
        }
        // For tenant, max_num and product_type must be NOT NULL as well as id. A migration that
        // adds either as a nullable column would fail here.
        final HashMap<String, TableInfo.Column> _columnsTenant = new HashMap<String, TableInfo.Column>(5);
        _columnsTenant.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTenant.put("max_num", new TableInfo.Column("max_num", "INTEGER", true, 0));
        _columnsTenant.put("feedback_url", new TableInfo.Column("feedback_url", "TEXT", false, 0));
        _columnsTenant.put("android_config", new TableInfo.Column("android_config", "TEXT", false, 0));
        _columnsTenant.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTenant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTenant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTenant = new TableInfo("tenant", _columnsTenant, _foreignKeysTenant, _indicesTenant);
        final TableInfo _existingTenant = TableInfo.read(_db, "tenant");
        if (! _infoTenant.equals(_existingTenant)) {
          throw new IllegalStateException("Migration didn't properly handle tenant(com.nd.rtc.client.sdk.adapter.model.Tenant).\n"
                  + " Expected:\n" + _infoTenant + "\n"
                  + " Found:\n" + _existingTenant);
        }
        // For config the column is createTime, in camel case, unlike the snake_case names
        // elsewhere. Names are matched exactly, so a migration must use this spelling.
        final HashMap<String, TableInfo.Column> _columnsConfig = new HashMap<String, TableInfo.Column>(7);
        _columnsConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConfig.put("function_config", new TableInfo.Column("function_config", "TEXT", false, 0));
        _columnsConfig.put("plugin_config", new TableInfo.Column("plugin_config", "TEXT", false, 0));
        _columnsConfig.put("code_config", new TableInfo.Column("code_config", "TEXT", false, 0));
        _columnsConfig.put("other_config", new TableInfo.Column("other_config", "TEXT", false, 0));
        _columnsConfig.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsConfig.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfig = new TableInfo("config", _columnsConfig, _foreignKeysConfig, _indicesConfig);
        final TableInfo _existingConfig = TableInfo.read(_db, "config");
        if (! _infoConfig.equals(_existingConfig)) {
          throw new IllegalStateException("Migration didn't properly handle config(com.nd.rtc.client.sdk.adapter.model.ItemConfig).\n"
                  + " Expected:\n" + _infoConfig + "\n"
                  + " Found:\n" + _existingConfig);
        }
      }
    }, "2af1e4f14ddc1bf7a6bc0d552d6a753c", "5b62598fdefaaa7d3065b3171aac71e9");
    // Only the context, file name and callback are passed on. Other open options come from
    // whatever factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. A table added to the schema but not named here
  // would not trigger invalidation.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "conference","user","authorization","tenant","config");
  }

  // Empties the five entity tables without dropping them, so the schema and room_master_table stay
  // intact.
  @Override
  public void clearAllTables() {
    // Blocking work on the main thread is rejected here before any SQL runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All five deletes share one transaction. If any throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the deletes back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conference`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `authorization`");
      _db.execSQL("DELETE FROM `tenant`");
      _db.execSQL("DELETE FROM `config`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is closed even when a delete fails. The
      // checkpoint and VACUUM that follow also run on failure.
      super.endTransaction();
      // A FULL WAL checkpoint copies logged changes into the main file before VACUUM. The
      // checkpoint cursor is passed to PlutoSqliteInstrumentation.cursorClose instead of being
      // kept.
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      // SQLite cannot VACUUM inside a transaction. If clearAllTables ran within an outer
      // transaction, the connection is still inside it here, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the first unsynchronised read returns an existing DAO cheaply. The
  // check is repeated under the lock because two threads may both see null.
  @Override
  public AuthorizationDao authorizationDao() {
    if (_authorizationDao != null) {
      return _authorizationDao;
    } else {
      // All five getters lock on this database object, so creating one DAO briefly blocks creation
      // of the others.
      synchronized(this) {
        // Without this second check, a thread that waited on the lock would build a second
        // AuthorizationDao_Impl and overwrite the first.
        if(_authorizationDao == null) {
          _authorizationDao = new AuthorizationDao_Impl(this);
        }
        return _authorizationDao;
      }
    }
  }

  // Same lazy scheme as authorizationDao: at most one UserDao_Impl is kept per database instance.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy scheme: at most one ConferenceDao_Impl is created and reused.
  @Override
  public ConferenceDao conferenceDao() {
    if (_conferenceDao != null) {
      return _conferenceDao;
    } else {
      synchronized(this) {
        if(_conferenceDao == null) {
          _conferenceDao = new ConferenceDao_Impl(this);
        }
        return _conferenceDao;
      }
    }
  }

  // Same lazy scheme for TenantDao_Impl, guarded by the shared lock.
  @Override
  public TenantDao tenantDao() {
    if (_tenantDao != null) {
      return _tenantDao;
    } else {
      synchronized(this) {
        if(_tenantDao == null) {
          _tenantDao = new TenantDao_Impl(this);
        }
        return _tenantDao;
      }
    }
  }

  // Same lazy scheme for ItemConfigDao_Impl, which works on the config table.
  @Override
  public ItemConfigDao itemConfigDao() {
    if (_itemConfigDao != null) {
      return _itemConfigDao;
    } else {
      synchronized(this) {
        if(_itemConfigDao == null) {
          _itemConfigDao = new ItemConfigDao_Impl(this);
        }
        return _itemConfigDao;
      }
    }
  }
}
