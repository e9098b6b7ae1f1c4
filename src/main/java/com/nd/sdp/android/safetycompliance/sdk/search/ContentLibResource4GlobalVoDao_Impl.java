/*
 * Implements the resource DAO on a RoomDatabase. Inserts bind the thirteen entity fields to a
 * reusable INSERT OR ABORT statement, and the clear reuses a pooled DELETE statement. Both run
 * inside a transaction that is marked successful only after the statement completes. Raw searches
 * run the caller's query and map each row through a converter that looks columns up by name and
 * tolerates missing ones. The cursor is handed to instrumentation afterwards, even if mapping
 * fails.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ContentLibResource4GlobalVoDao_Impl implements ContentLibResource4GlobalVoDao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO and reused for every insertResource call.
   */
  private final EntityInsertionAdapter<ContentLibResource4GlobalVoImpl> __insertionAdapterOfContentLibResource4GlobalVoImpl;

  /**
   * acquire hands out the cached compiled DELETE, and release returns it for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllResource;

  public ContentLibResource4GlobalVoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentLibResource4GlobalVoImpl = new EntityInsertionAdapter<ContentLibResource4GlobalVoImpl>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 13 follow this column list. Any column added or reordered
        // here must be matched in bind.
        return "INSERT OR ABORT INTO `table_resource4global` (`unit_id`,`resource_type`,`title`,`cover_url`,`description`,`user_count`,`extra_period`,`extra_remark`,`extra_unit_count`,`web_url`,`mobile_url`,`library_id`,`library_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentLibResource4GlobalVoImpl value) {
        // bindString and bindLong take no null, so each absent field is bound as SQL NULL instead.
        if (value.getUnitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnitId());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // userCount is an Integer bound as a long. The null check keeps it from being unboxed when
        // absent.
        if (value.getUserCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserCount());
        }
        if (value.getExtraPeriod() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtraPeriod());
        }
        if (value.getExtraRemark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExtraRemark());
        }
        if (value.getExtraUnitCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtraUnitCount());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWebUrl());
        }
        if (value.getMobileUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobileUrl());
        }
        if (value.getLibraryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLibraryId());
        }
        if (value.getLibraryName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLibraryName());
        }
      }
    };
    this.__preparedStmtOfClearAllResource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM  table_resource4global";
        return _query;
      }
    };
  }

  @Override
  public void insertResource(ContentLibResource4GlobalVoImpl vo) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentLibResource4GlobalVoImpl.insert(vo);
      // Reached only if insert returned. An ABORT conflict exception leaves the transaction
      // unmarked, and endTransaction then rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllResource() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllResource.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every row of the table is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllResource.release(_stmt);
    }
  }

  @Override
  public List<ContentLibResource4GlobalVoImpl> searchConditional(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the result into a window first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count, so an empty result gives an empty list and never null.
      final List<ContentLibResource4GlobalVoImpl> _result = new ArrayList<ContentLibResource4GlobalVoImpl>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comNdSdpAndroidSafetycomplianceSdkSearchContentLibResource4GlobalVoImpl(_cursor));
      }
      return _result;
    } finally {
      // Runs in finally, so the cursor is handed over even when row conversion throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
    }
  }

  private ContentLibResource4GlobalVoImpl __entityCursorConverter_comNdSdpAndroidSafetycomplianceSdkSearchContentLibResource4GlobalVoImpl(
      Cursor cursor) {
    // Columns are looked up by name because a raw query may select any subset. An index of -1
    // means the column is absent, and that field keeps whatever the no-argument constructor set.
    final int _columnIndexOfUnitId = cursor.getColumnIndex("unit_id");
    final int _columnIndexOfResourceType = cursor.getColumnIndex("resource_type");
    final int _columnIndexOfTitle = cursor.getColumnIndex("title");
    final int _columnIndexOfCoverUrl = cursor.getColumnIndex("cover_url");
    final int _columnIndexOfDescription = cursor.getColumnIndex("description");
    final int _columnIndexOfUserCount = cursor.getColumnIndex("user_count");
    final int _columnIndexOfExtraPeriod = cursor.getColumnIndex("extra_period");
    final int _columnIndexOfExtraRemark = cursor.getColumnIndex("extra_remark");
    final int _columnIndexOfExtraUnitCount = cursor.getColumnIndex("extra_unit_count");
    final int _columnIndexOfWebUrl = cursor.getColumnIndex("web_url");
    final int _columnIndexOfMobileUrl = cursor.getColumnIndex("mobile_url");
    final int _columnIndexOfLibraryId = cursor.getColumnIndex("library_id");
    final int _columnIndexOfLibraryName = cursor.getColumnIndex("library_name");
    final ContentLibResource4GlobalVoImpl _entity = new ContentLibResource4GlobalVoImpl();
    if (_columnIndexOfUnitId != -1) {
      final String _tmpUnitId;
      _tmpUnitId = cursor.getString(_columnIndexOfUnitId);
      _entity.setUnitId(_tmpUnitId);
    }
    if (_columnIndexOfResourceType != -1) {
      final String _tmpResourceType;
      _tmpResourceType = cursor.getString(_columnIndexOfResourceType);
      _entity.setResourceType(_tmpResourceType);
    }
    if (_columnIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_columnIndexOfTitle);
      _entity.setTitle(_tmpTitle);
    }
    if (_columnIndexOfCoverUrl != -1) {
      final String _tmpCoverUrl;
      _tmpCoverUrl = cursor.getString(_columnIndexOfCoverUrl);
      _entity.setCoverUrl(_tmpCoverUrl);
    }
    if (_columnIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_columnIndexOfDescription);
      _entity.setDescription(_tmpDescription);
    }
    if (_columnIndexOfUserCount != -1) {
      final Integer _tmpUserCount;
      // getInt would read SQL NULL as 0, so isNull keeps a missing count as null.
      if (cursor.isNull(_columnIndexOfUserCount)) {
        _tmpUserCount = null;
      } else {
        _tmpUserCount = cursor.getInt(_columnIndexOfUserCount);
      }
      _entity.setUserCount(_tmpUserCount);
    }
    if (_columnIndexOfExtraPeriod != -1) {
      final String _tmpExtraPeriod;
      _tmpExtraPeriod = cursor.getString(_columnIndexOfExtraPeriod);
      _entity.setExtraPeriod(_tmpExtraPeriod);
    }
    if (_columnIndexOfExtraRemark != -1) {
      final String _tmpExtraRemark;
      _tmpExtraRemark = cursor.getString(_columnIndexOfExtraRemark);
      _entity.setExtraRemark(_tmpExtraRemark);
    }
    if (_columnIndexOfExtraUnitCount != -1) {
      final String _tmpExtraUnitCount;
      _tmpExtraUnitCount = cursor.getString(_columnIndexOfExtraUnitCount);
      _entity.setExtraUnitCount(_tmpExtraUnitCount);
    }
    if (_columnIndexOfWebUrl != -1) {
      final String _tmpWebUrl;
      _tmpWebUrl = cursor.getString(_columnIndexOfWebUrl);
      _entity.setWebUrl(_tmpWebUrl);
    }
    if (_columnIndexOfMobileUrl != -1) {
      final String _tmpMobileUrl;
      _tmpMobileUrl = cursor.getString(_columnIndexOfMobileUrl);
      _entity.setMobileUrl(_tmpMobileUrl);
    }
    if (_columnIndexOfLibraryId != -1) {
      final String _tmpLibraryId;
      _tmpLibraryId = cursor.getString(_columnIndexOfLibraryId);
      _entity.setLibraryId(_tmpLibraryId);
    }
    if (_columnIndexOfLibraryName != -1) {
      final String _tmpLibraryName;
      _tmpLibraryName = cursor.getString(_columnIndexOfLibraryName);
      _entity.setLibraryName(_tmpLibraryName);
    }
    return _entity;
  }
}
