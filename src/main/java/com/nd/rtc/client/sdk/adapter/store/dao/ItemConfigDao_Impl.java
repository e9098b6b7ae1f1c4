/*
 * Stores and reads ItemConfig rows in the config table through the RoomDatabase given at
 * construction. The constructor builds four reusable statement helpers: insert, delete by id,
 * update by id, and delete of every row. Each public write runs one helper inside its own
 * transaction, which commits only if the call returns without throwing. The five text fields are
 * written as SQL NULL when null. queryItemConfig maps the row with id 1 back into a new
 * ItemConfig, or returns null when that row is absent.
 */
package com.nd.rtc.client.sdk.adapter.store.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.rtc.client.sdk.adapter.model.ItemConfig;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

@SuppressWarnings("unchecked")
public final class ItemConfigDao_Impl implements ItemConfigDao {
  private final RoomDatabase __db;

  /**
   * Writes a whole ItemConfig with INSERT OR REPLACE, so a row that clashes on a unique key is
   * replaced instead of failing; if id is the key, inserting id 1 twice leaves one id 1 row
   * holding the second values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemConfig;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfItemConfig;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfItemConfig;

  /**
   * Holds one compiled DELETE FROM config statement, which deleteAll acquires and must release
   * after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItemConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemConfig = new EntityInsertionAdapter<ItemConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `config`(`id`,`function_config`,`plugin_config`,`code_config`,`other_config`,`version`,`createTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemConfig value) {
        // Placeholders are numbered from 1 in the order of the INSERT column list, so these
        // bindings must follow that list; the codec string goes into the code_config column.
        stmt.bindLong(1, value.getId());
        // A null string is bound with bindNull, so the column holds SQL NULL and queryItemConfig
        // reads it back as null.
        if (value.getFunctionConfigString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFunctionConfigString());
        }
        if (value.getPluginConfigString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPluginConfigString());
        }
        if (value.getCodecConfigString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodecConfigString());
        }
        if (value.getOtherConfigString() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherConfigString());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVersion());
        }
        stmt.bindLong(7, value.getCreateTime());
      }
    };
    this.__deletionAdapterOfItemConfig = new EntityDeletionOrUpdateAdapter<ItemConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `config` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemConfig value) {
        // Only the id is bound, so a config whose other fields differ from the stored row still
        // deletes that row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfItemConfig = new EntityDeletionOrUpdateAdapter<ItemConfig>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, id included, and the WHERE uses the same id, so the
        // row keeps its key while every other column takes the new values.
        return "UPDATE OR REPLACE `config` SET `id` = ?,`function_config` = ?,`plugin_config` = ?,`code_config` = ?,`other_config` = ?,`version` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemConfig value) {
        stmt.bindLong(1, value.getId());
        if (value.getFunctionConfigString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFunctionConfigString());
        }
        if (value.getPluginConfigString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPluginConfigString());
        }
        if (value.getCodecConfigString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodecConfigString());
        }
        if (value.getOtherConfigString() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherConfigString());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVersion());
        }
        stmt.bindLong(7, value.getCreateTime());
        // Placeholder 8 is the WHERE id; both 1 and 8 come from getId, so an update cannot move a
        // row to a different id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM config";
        return _query;
      }
    };
  }

  @Override
  public void insertItemConfig(ItemConfig config) {
    // endTransaction in the finally commits only when setTransactionSuccessful was reached, so an
    // exception from the adapter rolls the insert back and then propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItemConfig(ItemConfig config) {
    __db.beginTransaction();
    try {
      // Deleting an id with no stored row changes nothing and raises no error; the affected-row
      // count is not returned.
      __deletionAdapterOfItemConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateItemConfig(ItemConfig config) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed: 1 when a row with this id exists and
      // 0 when none does. That count becomes the method's result.
      _total +=__updateAdapterOfItemConfig.handle(config);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in the finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ItemConfig queryItemConfig() {
    // Only the row with id 1 is read; rows with any other id are never returned by this method.
    final String _sql = "SELECT * FROM config WHERE id == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws if the result
      // lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFunctionConfigString = _cursor.getColumnIndexOrThrow("function_config");
      final int _cursorIndexOfPluginConfigString = _cursor.getColumnIndexOrThrow("plugin_config");
      final int _cursorIndexOfCodecConfigString = _cursor.getColumnIndexOrThrow("code_config");
      final int _cursorIndexOfOtherConfigString = _cursor.getColumnIndexOrThrow("other_config");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final ItemConfig _result;
      // moveToFirst is false for an empty result, which yields null; otherwise the one matching
      // row fills a new ItemConfig.
      if(_cursor.moveToFirst()) {
        _result = new ItemConfig();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFunctionConfigString(_cursor.getString(_cursorIndexOfFunctionConfigString));
        _result.setPluginConfigString(_cursor.getString(_cursorIndexOfPluginConfigString));
        _result.setCodecConfigString(_cursor.getString(_cursorIndexOfCodecConfigString));
        _result.setOtherConfigString(_cursor.getString(_cursorIndexOfOtherConfigString));
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor goes to cursorClose and the query object is released in the finally, so both
      // steps run whether the mapping succeeds or throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
