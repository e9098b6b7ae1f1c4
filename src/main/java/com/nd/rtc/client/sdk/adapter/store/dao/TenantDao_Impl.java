/*
 * Stores and reads Tenant rows in the tenant table through the RoomDatabase given at construction.
 * Insert, delete by id, update by id and delete of every row each use a helper built in the
 * constructor. Each of these writes runs in its own transaction and commits only when no exception
 * escapes. queryTenant maps one stored row, of any id, into a new Tenant.
 */
package com.nd.rtc.client.sdk.adapter.store.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.rtc.client.sdk.adapter.model.Tenant;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

@SuppressWarnings("unchecked")
public final class TenantDao_Impl implements TenantDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTenant;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTenant;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTenant;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TenantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTenant = new EntityInsertionAdapter<Tenant>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE writes all five columns; a row that clashes on a unique key is
        // replaced, so if id is the key, storing a tenant whose id is already present overwrites
        // that row.
        return "INSERT OR REPLACE INTO `tenant`(`id`,`max_num`,`feedback_url`,`android_config`,`product_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tenant value) {
        // Placeholders follow the column list: id, max_num and product_type are bound as longs,
        // and the two strings are bound as text, or as SQL NULL when null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMaxNum());
        if (value.getFeedbackUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeedbackUrl());
        }
        if (value.getAndroidConfigJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAndroidConfigJson());
        }
        stmt.bindLong(5, value.getProductType());
      }
    };
    this.__deletionAdapterOfTenant = new EntityDeletionOrUpdateAdapter<Tenant>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tenant` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tenant value) {
        // Rows are matched by id alone, so deleting a tenant whose id is absent changes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTenant = new EntityDeletionOrUpdateAdapter<Tenant>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten and the WHERE uses the same id, so the row keeps its key.
        return "UPDATE OR REPLACE `tenant` SET `id` = ?,`max_num` = ?,`feedback_url` = ?,`android_config` = ?,`product_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tenant value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMaxNum());
        if (value.getFeedbackUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeedbackUrl());
        }
        if (value.getAndroidConfigJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAndroidConfigJson());
        }
        stmt.bindLong(5, value.getProductType());
        // Placeholder 6 is the WHERE id and, like placeholder 1, is taken from getId.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM tenant";
        return _query;
      }
    };
  }

  @Override
  public void insertTenant(Tenant tenant) {
    // endTransaction in the finally commits only if setTransactionSuccessful was reached, so a
    // failing insert is rolled back before the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTenant.insert(tenant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTenant(Tenant tenant) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTenant.handle(tenant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTenant(Tenant tenant) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is the count of rows the UPDATE changed: 0 when no tenant with this id is
      // stored, and 1 when one is.
      _total +=__updateAdapterOfTenant.handle(tenant);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released after endTransaction in
    // the finally, so it is returned for reuse even if the delete throws.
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
  public Tenant queryTenant() {
    // Reads the first stored row, whatever its id. Returns null when the table is empty.
    final String _sql = "SELECT * FROM Tenant LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if any of these column names is missing from the result,
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMaxNum = _cursor.getColumnIndexOrThrow("max_num");
      final int _cursorIndexOfFeedbackUrl = _cursor.getColumnIndexOrThrow("feedback_url");
      final int _cursorIndexOfAndroidConfigJson = _cursor.getColumnIndexOrThrow("android_config");
      final int _cursorIndexOfProductType = _cursor.getColumnIndexOrThrow("product_type");
      final Tenant _result;
      // id, max_num and product_type are read with getInt although they were written with
      // bindLong.
      if(_cursor.moveToFirst()) {
        _result = new Tenant();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setMaxNum(_cursor.getInt(_cursorIndexOfMaxNum));
        _result.setFeedbackUrl(_cursor.getString(_cursorIndexOfFeedbackUrl));
        _result.setAndroidConfigJson(_cursor.getString(_cursorIndexOfAndroidConfigJson));
        _result.setProductType(_cursor.getInt(_cursorIndexOfProductType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor goes to cursorClose and the query object is released in the finally, whether
      // the mapping returns or throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
