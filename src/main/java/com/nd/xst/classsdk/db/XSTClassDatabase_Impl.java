/*
 * Builds and opens the SQLite store behind XSTClassDatabase through Room. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates eight tables at schema version
 * 8, then passes that callback to the configured open-helper factory. createInvalidationTracker
 * registers the same eight table names so that observers hear about writes, and clearAllTables
 * empties those tables in one transaction. Eight getters each lazily build one DAO bound to this
 * database object. The table names are spelled out separately in the CREATE, DROP, validation,
 * tracker and DELETE lists, so adding or renaming a table means changing every list.
 */
package com.nd.xst.classsdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.xst.classsdk.db.dao.XSTClassDetailDao;
import com.nd.xst.classsdk.db.dao.XSTClassDetailDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassFamilyDao;
import com.nd.xst.classsdk.db.dao.XSTClassFamilyDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassFamilyMemberDao;
import com.nd.xst.classsdk.db.dao.XSTClassFamilyMemberDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassGuardianRelationDao;
import com.nd.xst.classsdk.db.dao.XSTClassGuardianRelationDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassMemberDao;
import com.nd.xst.classsdk.db.dao.XSTClassMemberDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassMyClassDao;
import com.nd.xst.classsdk.db.dao.XSTClassMyClassDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassRoleDao;
import com.nd.xst.classsdk.db.dao.XSTClassRoleDao_Impl;
import com.nd.xst.classsdk.db.dao.XSTClassUpdateTimeDao;
import com.nd.xst.classsdk.db.dao.XSTClassUpdateTimeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database: the abstract DAO accessors of XSTClassDatabase are answered here, and the
 * schema callbacks run from the open helper built in createOpenHelper. Each DAO field starts null
 * and is set at most once per instance, by its own getter under the lock on this object.
 */
@SuppressWarnings("unchecked")
public final class XSTClassDatabase_Impl extends XSTClassDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked null check in classDetailDao sees an instance
   * published by another thread only after its construction has finished.
   */
  private volatile XSTClassDetailDao _xSTClassDetailDao;

  /**
   * Every DAO field below follows the same lazy, volatile caching and is written only by its
   * matching getter.
   */
  private volatile XSTClassUpdateTimeDao _xSTClassUpdateTimeDao;

  private volatile XSTClassMyClassDao _xSTClassMyClassDao;

  private volatile XSTClassMemberDao _xSTClassMemberDao;

  private volatile XSTClassGuardianRelationDao _xSTClassGuardianRelationDao;

  private volatile XSTClassRoleDao _xSTClassRoleDao;

  private volatile XSTClassFamilyMemberDao _xSTClassFamilyMemberDao;

  private volatile XSTClassFamilyDao _xSTClassFamilyDao;

  /**
   * RoomDatabase calls this during initialisation with the builder's configuration. No file is
   * opened here: the returned helper opens it later and then drives the delegate callbacks defined
   * below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 8 is the schema version that the open helper compares with the version stored in the file to
    // decide whether to create, migrate or simply open. A schema change means bumping this number
    // together with the two strings passed after the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Member rows are keyed by (uid, classId, type, memberId), so one member can appear once
        // for each uid, class and type. Nullable INTEGER columns such as isHeadTeacher and
        // seatNumber may hold NULL, unlike the four key columns. IF NOT EXISTS keeps the statement
        // from failing when the table already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassMemberDBEntity` (`classId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `orgUserCode` TEXT, `classNickName` TEXT, `userRealName` TEXT, `userNickName` TEXT, `joinTime` TEXT, `displayName` TEXT, `displayRealName` TEXT, `isHeadTeacher` INTEGER, `subjectList` TEXT, `seatNumber` INTEGER, `studentGuardiansList` TEXT, PRIMARY KEY(`uid`, `classId`, `type`, `memberId`))");
        // Keyed by (uid, type, classId). This key order differs from the member table, and the
        // validation below checks those positions as uid 1, type 2, classId 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassMyClassDBEntity` (`type` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `classId` INTEGER NOT NULL, `joinTime` TEXT, `isHeadTeacher` INTEGER, PRIMARY KEY(`uid`, `type`, `classId`))");
        // One detail row per uid and class, keyed by (uid, classId). className, classType and
        // classCode are NOT NULL TEXT, so an insert that passes null for any of them is rejected
        // by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassDetailDBEntity` (`updateTime` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `classId` INTEGER NOT NULL, `className` TEXT NOT NULL, `classType` TEXT NOT NULL, `classNo` INTEGER NOT NULL, `gradeId` INTEGER NOT NULL, `gradeName` TEXT, `gradeCode` TEXT, `gradeBeginYear` INTEGER NOT NULL, `gradeSection` TEXT, `gradeSectionName` TEXT, `schoolId` INTEGER NOT NULL, `schoolName` TEXT, `classCode` TEXT NOT NULL, `classCoverUrl` TEXT, `joinPolicy` TEXT, `joinVerifyAuthId` INTEGER NOT NULL, `joinverifyidentity` TEXT, `createTime` TEXT, `activeImGroupClass` INTEGER NOT NULL, `activeImGroupGuardian` INTEGER NOT NULL, `shareLink` TEXT, `classImGroupId` INTEGER, `guardianImGroupId` INTEGER, `teacherCount` INTEGER, `studentCount` INTEGER, `guardianCount` INTEGER, PRIMARY KEY(`uid`, `classId`))");
        // One timestamp per (uid, type) pair. Here type is TEXT, while the member and class tables
        // store their type column as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassUpdateTimeDBEntity` (`updateTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `uid` INTEGER NOT NULL, PRIMARY KEY(`uid`, `type`))");
        // This is the only table with an AUTOINCREMENT surrogate key. uid is neither unique nor
        // part of the key, so several rows may exist for the same uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassGuardianRelationDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mRelationList` TEXT, `updateTime` INTEGER NOT NULL, `uid` INTEGER NOT NULL)");
        // Keyed by (uid, classId), giving one role-list row per uid and class. mRoleList is stored
        // as nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassRoleDBEntity` (`classId` INTEGER NOT NULL, `mRoleList` TEXT, `updateTime` INTEGER NOT NULL, `uid` INTEGER NOT NULL, PRIMARY KEY(`uid`, `classId`))");
        // familyId and memberId are TEXT key columns here, unlike the INTEGER memberId of the
        // member table. isActive and isConfirmed are NOT NULL INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassFamilyMemberDBEntity` (`uid` INTEGER NOT NULL, `familyId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT, `role` TEXT, `relation` TEXT, `mobile` TEXT, `loginName` TEXT, `isActive` INTEGER NOT NULL, `isConfirmed` INTEGER NOT NULL, PRIMARY KEY(`uid`, `familyId`, `memberId`))");
        // uid alone is the key, so at most one family row exists per uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XSTClassFamilyDBEntity` (`uid` INTEGER NOT NULL, `familyId` TEXT NOT NULL, `ownerId` INTEGER NOT NULL, `createTime` TEXT, `h5SmartLink` TEXT, PRIMARY KEY(`uid`))");
        // Room's bookkeeping table. It holds the schema hash that later opens compare with the
        // strings given to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string written here equals the first string passed to RoomOpenHelper below. If the
        // two ever differed, the next open would find a stored hash that does not match the
        // expected one. OR REPLACE keeps a single row with id 42 however often this statement
        // runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79322da95a33fd72afb1724d39c308c8')");
      }

      // RoomOpenHelper uses this during a destructive migration. Every entity table is dropped,
      // room_master_table is kept so the helper can rewrite it, and createAllTables then rebuilds
      // the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassMemberDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassMyClassDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassDetailDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassUpdateTimeDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassGuardianRelationDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassRoleDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassFamilyMemberDBEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `XSTClassFamilyDBEntity`");
        // Builder callbacks are told of the data loss only after all drops have run, so they see
        // the emptied database. The null check covers a database built without callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, when the file is first created and after createAllTables. It forwards to each
      // registered callback in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the invalidation tracker is initialised and before callbacks
      // run. Both therefore have a usable connection; callbacks that query through this database
      // would otherwise find the field still unset.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes triggers that Room
        // named as FTS sync triggers, so migrations can rewrite tables without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo from the entity definition and compares it
      // with what TableInfo.read finds in the open file. The checks run in the order below, and
      // the first mismatch returns false with an Expected/Found message, so later tables are not
      // checked. Only if all eight tables match does the method return true.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are, in order: name, SQL type, NOT NULL flag, position in the primary
        // key (0 for non-key columns), default value and origin. The capacity of 15 matches the
        // fifteen columns. Key positions follow PRIMARY KEY(uid, classId, type, memberId): uid 1,
        // classId 2, type 3, memberId 4. That is why classId is put first yet carries position 2.
        final HashMap<String, TableInfo.Column> _columnsXSTClassMemberDBEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsXSTClassMemberDBEntity.put("classId", new TableInfo.Column("classId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("orgUserCode", new TableInfo.Column("orgUserCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("classNickName", new TableInfo.Column("classNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("userRealName", new TableInfo.Column("userRealName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("userNickName", new TableInfo.Column("userNickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("joinTime", new TableInfo.Column("joinTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("displayRealName", new TableInfo.Column("displayRealName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("isHeadTeacher", new TableInfo.Column("isHeadTeacher", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("subjectList", new TableInfo.Column("subjectList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("seatNumber", new TableInfo.Column("seatNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMemberDBEntity.put("studentGuardiansList", new TableInfo.Column("studentGuardiansList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets require the file to have none on this table either.
        // An index added to the file outside this schema would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassMemberDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassMemberDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassMemberDBEntity = new TableInfo("XSTClassMemberDBEntity", _columnsXSTClassMemberDBEntity, _foreignKeysXSTClassMemberDBEntity, _indicesXSTClassMemberDBEntity);
        // TableInfo.read queries the table's columns, foreign keys and indices from the live file.
        // A missing table therefore yields info without columns, which never equals the expected
        // value.
        final TableInfo _existingXSTClassMemberDBEntity = TableInfo.read(_db, "XSTClassMemberDBEntity");
        // A mismatch returns at once with both descriptions in the message, which shows which
        // column type, nullability or key position differs.
        if (! _infoXSTClassMemberDBEntity.equals(_existingXSTClassMemberDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassMemberDBEntity(com.nd.xst.classsdk.db.entity.XSTClassMemberDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassMemberDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassMemberDBEntity);
        }
        // Five columns with key positions uid 1, type 2, classId 3, matching the column order in
        // its CREATE statement's PRIMARY KEY.
        final HashMap<String, TableInfo.Column> _columnsXSTClassMyClassDBEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsXSTClassMyClassDBEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMyClassDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMyClassDBEntity.put("classId", new TableInfo.Column("classId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMyClassDBEntity.put("joinTime", new TableInfo.Column("joinTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassMyClassDBEntity.put("isHeadTeacher", new TableInfo.Column("isHeadTeacher", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassMyClassDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassMyClassDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassMyClassDBEntity = new TableInfo("XSTClassMyClassDBEntity", _columnsXSTClassMyClassDBEntity, _foreignKeysXSTClassMyClassDBEntity, _indicesXSTClassMyClassDBEntity);
        final TableInfo _existingXSTClassMyClassDBEntity = TableInfo.read(_db, "XSTClassMyClassDBEntity");
        if (! _infoXSTClassMyClassDBEntity.equals(_existingXSTClassMyClassDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassMyClassDBEntity(com.nd.xst.classsdk.db.entity.XSTClassMyClassDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassMyClassDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassMyClassDBEntity);
        }
        // 28 columns, of which only uid (1) and classId (2) are key columns. updateTime is NOT
        // NULL but outside the key. The NOT NULL flags must agree with the CREATE statement, for
        // example className true and gradeName false, or every open fails validation.
        final HashMap<String, TableInfo.Column> _columnsXSTClassDetailDBEntity = new HashMap<String, TableInfo.Column>(28);
        _columnsXSTClassDetailDBEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classId", new TableInfo.Column("classId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classType", new TableInfo.Column("classType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classNo", new TableInfo.Column("classNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeId", new TableInfo.Column("gradeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeName", new TableInfo.Column("gradeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeCode", new TableInfo.Column("gradeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeBeginYear", new TableInfo.Column("gradeBeginYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeSection", new TableInfo.Column("gradeSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("gradeSectionName", new TableInfo.Column("gradeSectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("schoolName", new TableInfo.Column("schoolName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classCode", new TableInfo.Column("classCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classCoverUrl", new TableInfo.Column("classCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("joinPolicy", new TableInfo.Column("joinPolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("joinVerifyAuthId", new TableInfo.Column("joinVerifyAuthId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("joinverifyidentity", new TableInfo.Column("joinverifyidentity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("activeImGroupClass", new TableInfo.Column("activeImGroupClass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("activeImGroupGuardian", new TableInfo.Column("activeImGroupGuardian", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("classImGroupId", new TableInfo.Column("classImGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("guardianImGroupId", new TableInfo.Column("guardianImGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("teacherCount", new TableInfo.Column("teacherCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("studentCount", new TableInfo.Column("studentCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassDetailDBEntity.put("guardianCount", new TableInfo.Column("guardianCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassDetailDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassDetailDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassDetailDBEntity = new TableInfo("XSTClassDetailDBEntity", _columnsXSTClassDetailDBEntity, _foreignKeysXSTClassDetailDBEntity, _indicesXSTClassDetailDBEntity);
        final TableInfo _existingXSTClassDetailDBEntity = TableInfo.read(_db, "XSTClassDetailDBEntity");
        if (! _infoXSTClassDetailDBEntity.equals(_existingXSTClassDetailDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassDetailDBEntity(com.nd.xst.classsdk.db.entity.XSTClassDetailDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassDetailDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassDetailDBEntity);
        }
        // type is checked as TEXT with key position 2. Storing it as INTEGER would fail here
        // unless this check and the CREATE statement change together.
        final HashMap<String, TableInfo.Column> _columnsXSTClassUpdateTimeDBEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsXSTClassUpdateTimeDBEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassUpdateTimeDBEntity.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassUpdateTimeDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassUpdateTimeDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassUpdateTimeDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassUpdateTimeDBEntity = new TableInfo("XSTClassUpdateTimeDBEntity", _columnsXSTClassUpdateTimeDBEntity, _foreignKeysXSTClassUpdateTimeDBEntity, _indicesXSTClassUpdateTimeDBEntity);
        final TableInfo _existingXSTClassUpdateTimeDBEntity = TableInfo.read(_db, "XSTClassUpdateTimeDBEntity");
        if (! _infoXSTClassUpdateTimeDBEntity.equals(_existingXSTClassUpdateTimeDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassUpdateTimeDBEntity(com.nd.xst.classsdk.db.entity.XSTClassUpdateTimeDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassUpdateTimeDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassUpdateTimeDBEntity);
        }
        // id is the only key column (position 1). uid has position 0, in line with its absence
        // from the key.
        final HashMap<String, TableInfo.Column> _columnsXSTClassGuardianRelationDBEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsXSTClassGuardianRelationDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassGuardianRelationDBEntity.put("mRelationList", new TableInfo.Column("mRelationList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassGuardianRelationDBEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassGuardianRelationDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassGuardianRelationDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassGuardianRelationDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassGuardianRelationDBEntity = new TableInfo("XSTClassGuardianRelationDBEntity", _columnsXSTClassGuardianRelationDBEntity, _foreignKeysXSTClassGuardianRelationDBEntity, _indicesXSTClassGuardianRelationDBEntity);
        final TableInfo _existingXSTClassGuardianRelationDBEntity = TableInfo.read(_db, "XSTClassGuardianRelationDBEntity");
        if (! _infoXSTClassGuardianRelationDBEntity.equals(_existingXSTClassGuardianRelationDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassGuardianRelationDBEntity(com.nd.xst.classsdk.db.entity.XSTClassGuardianRelationDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassGuardianRelationDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassGuardianRelationDBEntity);
        }
        // Key positions uid 1, classId 2. mRoleList is checked as nullable TEXT and updateTime as
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsXSTClassRoleDBEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsXSTClassRoleDBEntity.put("classId", new TableInfo.Column("classId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassRoleDBEntity.put("mRoleList", new TableInfo.Column("mRoleList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassRoleDBEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassRoleDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassRoleDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassRoleDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassRoleDBEntity = new TableInfo("XSTClassRoleDBEntity", _columnsXSTClassRoleDBEntity, _foreignKeysXSTClassRoleDBEntity, _indicesXSTClassRoleDBEntity);
        final TableInfo _existingXSTClassRoleDBEntity = TableInfo.read(_db, "XSTClassRoleDBEntity");
        if (! _infoXSTClassRoleDBEntity.equals(_existingXSTClassRoleDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassRoleDBEntity(com.nd.xst.classsdk.db.entity.XSTClassRoleDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassRoleDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassRoleDBEntity);
        }
        // Eleven columns with key positions uid 1, familyId 2, memberId 3, the latter two checked
        // as TEXT.
        final HashMap<String, TableInfo.Column> _columnsXSTClassFamilyMemberDBEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsXSTClassFamilyMemberDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("familyId", new TableInfo.Column("familyId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("loginName", new TableInfo.Column("loginName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyMemberDBEntity.put("isConfirmed", new TableInfo.Column("isConfirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassFamilyMemberDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassFamilyMemberDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassFamilyMemberDBEntity = new TableInfo("XSTClassFamilyMemberDBEntity", _columnsXSTClassFamilyMemberDBEntity, _foreignKeysXSTClassFamilyMemberDBEntity, _indicesXSTClassFamilyMemberDBEntity);
        final TableInfo _existingXSTClassFamilyMemberDBEntity = TableInfo.read(_db, "XSTClassFamilyMemberDBEntity");
        if (! _infoXSTClassFamilyMemberDBEntity.equals(_existingXSTClassFamilyMemberDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassFamilyMemberDBEntity(com.nd.xst.classsdk.db.entity.XSTClassFamilyMemberDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassFamilyMemberDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassFamilyMemberDBEntity);
        }
        // Five columns with uid as the only key column. familyId is NOT NULL but not part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsXSTClassFamilyDBEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsXSTClassFamilyDBEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyDBEntity.put("familyId", new TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyDBEntity.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyDBEntity.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXSTClassFamilyDBEntity.put("h5SmartLink", new TableInfo.Column("h5SmartLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXSTClassFamilyDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXSTClassFamilyDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXSTClassFamilyDBEntity = new TableInfo("XSTClassFamilyDBEntity", _columnsXSTClassFamilyDBEntity, _foreignKeysXSTClassFamilyDBEntity, _indicesXSTClassFamilyDBEntity);
        final TableInfo _existingXSTClassFamilyDBEntity = TableInfo.read(_db, "XSTClassFamilyDBEntity");
        if (! _infoXSTClassFamilyDBEntity.equals(_existingXSTClassFamilyDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "XSTClassFamilyDBEntity(com.nd.xst.classsdk.db.entity.XSTClassFamilyDBEntity).\n"
                  + " Expected:\n" + _infoXSTClassFamilyDBEntity + "\n"
                  + " Found:\n" + _existingXSTClassFamilyDBEntity);
        }
        // Reached only after all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "79322da95a33fd72afb1724d39c308c8", "260da2532c516dcbd3750f97c909cf66");
    // The context and file name come from the builder configuration, and the callback above is
    // attached, so every open of the file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's sqliteOpenHelperFactory chooses the concrete helper; this method only supplies
    // its configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches the listed tables, and a write to any of them notifies observers
   * registered on that table name. Both maps are empty because this schema declares no FTS shadow
   * tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "XSTClassMemberDBEntity","XSTClassMyClassDBEntity","XSTClassDetailDBEntity","XSTClassUpdateTimeDBEntity","XSTClassGuardianRelationDBEntity","XSTClassRoleDBEntity","XSTClassFamilyMemberDBEntity","XSTClassFamilyDBEntity");
  }

  /**
   * Deletes every row while keeping the tables. assertNotMainThread throws on the main thread
   * unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so if any statement throws, none of the deletes
      // is kept. Their order does not matter because no table declares foreign keys.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `XSTClassMemberDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassMyClassDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassDetailDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassUpdateTimeDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassGuardianRelationDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassRoleDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassFamilyMemberDBEntity`");
      _db.execSQL("DELETE FROM `XSTClassFamilyDBEntity`");
      // Without this mark, endTransaction would roll back the deletes.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failure. The transaction is ended first, then a FULL
      // WAL checkpoint is requested so the logged changes reach the main database file.
      super.endTransaction();
      PlutoSqliteInstrumentation.cursorClose(_db.query("PRAGMA wal_checkpoint(FULL)"));
      // SQLite refuses VACUUM inside a transaction. When clearAllTables was called within an outer
      // transaction that is still open, the file is not compacted and only the deletes take
      // effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the volatile read returns the cached DAO without taking a lock. On
   * first use the lock on this database object is taken and the field is checked again, so two
   * racing threads still build only one XSTClassDetailDao_Impl, constructed with this database.
   */
  @Override
  public XSTClassDetailDao classDetailDao() {
    if (_xSTClassDetailDao != null) {
      return _xSTClassDetailDao;
    } else {
      synchronized(this) {
        if(_xSTClassDetailDao == null) {
          _xSTClassDetailDao = new XSTClassDetailDao_Impl(this);
        }
        return _xSTClassDetailDao;
      }
    }
  }

  /**
   * Same pattern as classDetailDao, and the same lock on this object. A thread building one DAO
   * briefly blocks threads building any other.
   */
  @Override
  public XSTClassUpdateTimeDao updateTimeDao() {
    if (_xSTClassUpdateTimeDao != null) {
      return _xSTClassUpdateTimeDao;
    } else {
      synchronized(this) {
        if(_xSTClassUpdateTimeDao == null) {
          _xSTClassUpdateTimeDao = new XSTClassUpdateTimeDao_Impl(this);
        }
        return _xSTClassUpdateTimeDao;
      }
    }
  }

  /**
   * After the first call, returns the same instance every time; the cached object lives as long as
   * this database instance.
   */
  @Override
  public XSTClassMyClassDao myClassDao() {
    if (_xSTClassMyClassDao != null) {
      return _xSTClassMyClassDao;
    } else {
      synchronized(this) {
        if(_xSTClassMyClassDao == null) {
          _xSTClassMyClassDao = new XSTClassMyClassDao_Impl(this);
        }
        return _xSTClassMyClassDao;
      }
    }
  }

  /**
   * On first call, creates XSTClassMemberDao_Impl bound to this database and caches it in its
   * volatile field.
   */
  @Override
  public XSTClassMemberDao classMemberDao() {
    if (_xSTClassMemberDao != null) {
      return _xSTClassMemberDao;
    } else {
      synchronized(this) {
        if(_xSTClassMemberDao == null) {
          _xSTClassMemberDao = new XSTClassMemberDao_Impl(this);
        }
        return _xSTClassMemberDao;
      }
    }
  }

  /**
   * The second null check inside the lock prevents a second XSTClassGuardianRelationDao_Impl when
   * two threads both saw null outside it.
   */
  @Override
  public XSTClassGuardianRelationDao guardianRelationDao() {
    if (_xSTClassGuardianRelationDao != null) {
      return _xSTClassGuardianRelationDao;
    } else {
      synchronized(this) {
        if(_xSTClassGuardianRelationDao == null) {
          _xSTClassGuardianRelationDao = new XSTClassGuardianRelationDao_Impl(this);
        }
        return _xSTClassGuardianRelationDao;
      }
    }
  }

  /**
   * Lazily builds XSTClassRoleDao_Impl on first call; later calls skip the lock entirely.
   */
  @Override
  public XSTClassRoleDao classRoleDao() {
    if (_xSTClassRoleDao != null) {
      return _xSTClassRoleDao;
    } else {
      synchronized(this) {
        if(_xSTClassRoleDao == null) {
          _xSTClassRoleDao = new XSTClassRoleDao_Impl(this);
        }
        return _xSTClassRoleDao;
      }
    }
  }

  /**
   * Lazily builds XSTClassFamilyMemberDao_Impl under the shared lock on this object.
   */
  @Override
  public XSTClassFamilyMemberDao familyMemberDao() {
    if (_xSTClassFamilyMemberDao != null) {
      return _xSTClassFamilyMemberDao;
    } else {
      synchronized(this) {
        if(_xSTClassFamilyMemberDao == null) {
          _xSTClassFamilyMemberDao = new XSTClassFamilyMemberDao_Impl(this);
        }
        return _xSTClassFamilyMemberDao;
      }
    }
  }

  /**
   * Lazily builds XSTClassFamilyDao_Impl; like every getter here, it never returns null once
   * construction succeeds.
   */
  @Override
  public XSTClassFamilyDao familyDao() {
    if (_xSTClassFamilyDao != null) {
      return _xSTClassFamilyDao;
    } else {
      synchronized(this) {
        if(_xSTClassFamilyDao == null) {
          _xSTClassFamilyDao = new XSTClassFamilyDao_Impl(this);
        }
        return _xSTClassFamilyDao;
      }
    }
  }
}
