package com.nd.rtc.client.sdk.adapter.store.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.rtc.client.sdk.adapter.model.User;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room implementation of {@link UserDao} (table `user`, keyed by uid), in the form of the
 * other generated DAOs of this database.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`account_type`,`avatar_url`,`user_id`,`nick_name`,`account_id`,`country_code`,`disk_id`,`gender`,`mobile`,`number`,`tenant_id`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getAccountType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountType());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarUrl());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountryCode());
        }
        if (value.getDiskId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDiskId());
        }
        stmt.bindLong(8, value.getGender());
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNumber());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTenantId());
        }
        stmt.bindString(12, value.getUid());
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindString(1, value.getUid());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `user` SET `account_type` = ?,`avatar_url` = ?,`user_id` = ?,`nick_name` = ?,`account_id` = ?,`country_code` = ?,`disk_id` = ?,`gender` = ?,`mobile` = ?,`number` = ?,`tenant_id` = ?,`uid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getAccountType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountType());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarUrl());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountryCode());
        }
        if (value.getDiskId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDiskId());
        }
        stmt.bindLong(8, value.getGender());
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNumber());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTenantId());
        }
        stmt.bindString(12, value.getUid());
        stmt.bindString(13, value.getUid());
      }
    };
  }

  @Override
  public int updateUsers(User... users) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUsers(User... users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers(User... users) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User queryUser(String uid) {
    final String _sql = "SELECT * FROM User where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  @Override
  public List<User> queryUsers(String... uid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM User where uid in (");
    final int _inputSize = uid.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : uid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }

  private static User read(Cursor _cursor) {
    final User _item = new User();
      _item.setAccountType(_cursor.getString(_cursor.getColumnIndexOrThrow("account_type")));
      _item.setAvatarUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("avatar_url")));
      _item.setUserId(_cursor.getString(_cursor.getColumnIndexOrThrow("user_id")));
      _item.setNickName(_cursor.getString(_cursor.getColumnIndexOrThrow("nick_name")));
      _item.setAccountId(_cursor.getString(_cursor.getColumnIndexOrThrow("account_id")));
      _item.setCountryCode(_cursor.getString(_cursor.getColumnIndexOrThrow("country_code")));
      _item.setDiskId(_cursor.getString(_cursor.getColumnIndexOrThrow("disk_id")));
      _item.setGender(_cursor.getInt(_cursor.getColumnIndexOrThrow("gender")));
      _item.setMobile(_cursor.getString(_cursor.getColumnIndexOrThrow("mobile")));
      _item.setNumber(_cursor.getString(_cursor.getColumnIndexOrThrow("number")));
      _item.setTenantId(_cursor.getString(_cursor.getColumnIndexOrThrow("tenant_id")));
      _item.setUid(_cursor.getString(_cursor.getColumnIndexOrThrow("uid")));
    return _item;
  }
}
