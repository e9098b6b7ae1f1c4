package com.nd.rtc.client.sdk.adapter.store.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.rtc.client.sdk.adapter.model.Authorization;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

/**
 * The Room implementation of {@link AuthorizationDao} (table `authorization`: the id and the
 * authorization's Base64 JSON), in the form of the other generated DAOs of this database.
 */
@SuppressWarnings("unchecked")
public final class AuthorizationDao_Impl implements AuthorizationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAuthorization;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAuthorization;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAuthorization;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AuthorizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthorization = new EntityInsertionAdapter<Authorization>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `authorization`(`id`,`json`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Authorization value) {
        stmt.bindLong(1, value.getId());
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
      }
    };
    this.__deletionAdapterOfAuthorization = new EntityDeletionOrUpdateAdapter<Authorization>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `authorization` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Authorization value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAuthorization = new EntityDeletionOrUpdateAdapter<Authorization>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `authorization` SET `id` = ?,`json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Authorization value) {
        stmt.bindLong(1, value.getId());
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM Authorization";
        return _query;
      }
    };
  }

  @Override
  public int updateAuthorization(Authorization authorization) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAuthorization.handle(authorization);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAuthorization(Authorization authorization) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthorization.insert(authorization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAuthorization(Authorization authorization) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAuthorization.handle(authorization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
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
  public Authorization queryAuthorization() {
    final String _sql = "SELECT * FROM Authorization LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final Authorization _result;
      if(_cursor.moveToFirst()) {
        _result = new Authorization(_cursor.getString(_cursorIndexOfJson));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
