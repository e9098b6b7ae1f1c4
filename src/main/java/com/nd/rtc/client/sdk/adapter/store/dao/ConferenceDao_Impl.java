/*
 * Stores Conference objects in the SQLite table `conference` through Room and reads them back. The
 * constructor builds three statement adapters on the shared database once. Each one turns a
 * Conference into positional parameters for insert-or-replace, delete by conference_id, or
 * update-or-replace. Each write method wraps its adapter call in a transaction. queryConference
 * maps the first matching row back into a Conference using the same Converters that the write side
 * uses for dates and extend_json.
 */
package com.nd.rtc.client.sdk.adapter.store.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.store.db.Converters;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

/**
 * The adapter fields are declared with raw types, so calls such as insert(conferences) are
 * unchecked; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class ConferenceDao_Impl implements ConferenceDao {
  /**
   * All three adapters and the query run against this one database, and every write method begins
   * and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that would break a uniqueness constraint is replaced
   * instead of making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConference;

  /**
   * Deletes match on conference_id alone; no other field of the passed Conference affects which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConference;

  /**
   * Rewrites every column of the row whose conference_id matches the object's own id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConference;

  /**
   * Only builds the adapters; no SQL runs until one of the DAO methods below hands objects to an
   * adapter.
   */
  public ConferenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConference = new EntityInsertionAdapter<Conference>(__db) {
      @Override
      public String createQuery() {
        // The column at position n in this list receives parameter n in bind below, so adding or
        // moving a column means renumbering every bind call after it. For example, begin_time is
        // 15th here and is bound at index 15.
        return "INSERT OR REPLACE INTO `conference`(`tenant_id`,`uid`,`name`,`user_name`,`room_id`,`host`,`prompt`,`conf_lock`,`conference_type`,`conference_status`,`host_video`,`host_audio`,`participant_video`,`options_audio`,`begin_time`,`duration`,`end_time`,`add_status`,`create_time`,`extend_json`,`if_replay`,`if_attendee`,`attendee_key`,`max_num`,`mode`,`cycle`,`conference_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conference value) {
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomId());
        }
        if (value.getHost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHost());
        }
        if (value.getPrompt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPrompt());
        }
        if (value.getConfLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getConfLock());
        }
        if (value.getConferenceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getConferenceType());
        }
        if (value.getConferenceStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getConferenceStatus());
        }
        if (value.getHostVideo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getHostVideo());
        }
        if (value.getHostAudio() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getHostAudio());
        }
        if (value.getParticipantVideo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getParticipantVideo());
        }
        if (value.getOptionsAudio() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getOptionsAudio());
        }
        // Dates are not stored directly: Converters.dateToTimestamp turns the begin time into a
        // Long, and a null result is stored as NULL. queryConference reverses this with
        // Converters.fromTimestamp.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getBeginTime());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        if (value.getDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDuration());
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.getAddStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAddStatus());
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        // The extend JSON object is stored as text produced by Converters.fromExtendJson. It is
        // read back with Converters.stringToExtendJson, so the two must stay inverse to each
        // other.
        final String _tmp_3;
        _tmp_3 = Converters.fromExtendJson(value.getExtendJson());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        if (value.getReplay() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getReplay());
        }
        if (value.getIfAttendee() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getIfAttendee());
        }
        if (value.getAttendeeKey() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAttendeeKey());
        }
        if (value.getMaxNum() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getMaxNum());
        }
        // mode and cycle are bound with no null branch, unlike the other numeric fields.
        // queryConference also reads them as primitive int with no isNull check.
        stmt.bindLong(25, value.getMode());
        stmt.bindLong(26, value.getCycle());
        // conference_id is the last column, parameter 27, and it is also the key that the delete
        // and update statements match on.
        if (value.getConferenceId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getConferenceId());
        }
      }
    };
    this.__deletionAdapterOfConference = new EntityDeletionOrUpdateAdapter<Conference>(__db) {
      @Override
      public String createQuery() {
        // A single placeholder, filled from the object's conference_id; the adapter runs this once
        // per Conference passed in.
        return "DELETE FROM `conference` WHERE `conference_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conference value) {
        // A null id binds NULL, and in SQL `conference_id = NULL` is never true, so such an object
        // deletes nothing.
        if (value.getConferenceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConferenceId());
        }
      }
    };
    this.__updateAdapterOfConference = new EntityDeletionOrUpdateAdapter<Conference>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order for parameters 1 to 27, and parameter 28 is
        // the WHERE key. OR REPLACE means that if the new values collide with another row's unique
        // value, the colliding row is removed instead of the update failing.
        return "UPDATE OR REPLACE `conference` SET `tenant_id` = ?,`uid` = ?,`name` = ?,`user_name` = ?,`room_id` = ?,`host` = ?,`prompt` = ?,`conf_lock` = ?,`conference_type` = ?,`conference_status` = ?,`host_video` = ?,`host_audio` = ?,`participant_video` = ?,`options_audio` = ?,`begin_time` = ?,`duration` = ?,`end_time` = ?,`add_status` = ?,`create_time` = ?,`extend_json` = ?,`if_replay` = ?,`if_attendee` = ?,`attendee_key` = ?,`max_num` = ?,`mode` = ?,`cycle` = ?,`conference_id` = ? WHERE `conference_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conference value) {
        // Parameters 1 to 27 are bound exactly as in the insert adapter; keep the two bind bodies
        // in step whenever a column changes.
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoomId());
        }
        if (value.getHost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHost());
        }
        if (value.getPrompt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPrompt());
        }
        if (value.getConfLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getConfLock());
        }
        if (value.getConferenceType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getConferenceType());
        }
        if (value.getConferenceStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getConferenceStatus());
        }
        if (value.getHostVideo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getHostVideo());
        }
        if (value.getHostAudio() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getHostAudio());
        }
        if (value.getParticipantVideo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getParticipantVideo());
        }
        if (value.getOptionsAudio() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getOptionsAudio());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getBeginTime());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
        if (value.getDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDuration());
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        if (value.getAddStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAddStatus());
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getCreateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.fromExtendJson(value.getExtendJson());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        if (value.getReplay() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getReplay());
        }
        if (value.getIfAttendee() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getIfAttendee());
        }
        if (value.getAttendeeKey() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAttendeeKey());
        }
        if (value.getMaxNum() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getMaxNum());
        }
        stmt.bindLong(25, value.getMode());
        stmt.bindLong(26, value.getCycle());
        if (value.getConferenceId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getConferenceId());
        }
        // Parameter 28 is the WHERE key and takes the same id as parameter 27. The statement
        // therefore rewrites the row in place and can never move it to a different conference_id.
        if (value.getConferenceId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getConferenceId());
        }
      }
    };
  }

  @Override
  public void insertConferences(Conference... conferences) {
    // setTransactionSuccessful runs only after every object has been inserted. If insert throws,
    // endTransaction runs without that mark and rolls back, so either all the conferences are
    // written or none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConference.insert(conferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConferences(Conference... conferences) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per Conference inside this single transaction. Its
      // count of deleted rows is discarded because this method returns void.
      __deletionAdapterOfConference.handleMultiple(conferences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateConferences(Conference... conferences) {
    __db.beginTransaction();
    try {
      // Counts the rows changed across all objects. For example, updating three conferences of
      // which only two ids exist in the table returns 2.
      int _total = 0;
      _total += __updateAdapterOfConference.handleMultiple(conferences);
      __db.setTransactionSuccessful();
      // The return happens inside try, but finally still calls endTransaction, which commits
      // because the transaction was already marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Conference queryConference(String conferenceId) {
    // In SQLite `==` means the same as `=`. A null conferenceId is bound as NULL, which matches no
    // row, so the method then returns null.
    final String _sql = "SELECT * FROM conference WHERE conference_id == ?";
    // The statement comes from a shared pool sized for one argument; it must be released in the
    // finally block below or the pooled object is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conferenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conferenceId);
    }
    // The read runs outside any explicit transaction, so it sees whatever the write methods last
    // committed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved once by name, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema mismatch surfaces here and not during
      // mapping.
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenant_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
      final int _cursorIndexOfPrompt = _cursor.getColumnIndexOrThrow("prompt");
      final int _cursorIndexOfConfLock = _cursor.getColumnIndexOrThrow("conf_lock");
      final int _cursorIndexOfConferenceType = _cursor.getColumnIndexOrThrow("conference_type");
      final int _cursorIndexOfConferenceStatus = _cursor.getColumnIndexOrThrow("conference_status");
      final int _cursorIndexOfHostVideo = _cursor.getColumnIndexOrThrow("host_video");
      final int _cursorIndexOfHostAudio = _cursor.getColumnIndexOrThrow("host_audio");
      final int _cursorIndexOfParticipantVideo = _cursor.getColumnIndexOrThrow("participant_video");
      final int _cursorIndexOfOptionsAudio = _cursor.getColumnIndexOrThrow("options_audio");
      final int _cursorIndexOfBeginTime = _cursor.getColumnIndexOrThrow("begin_time");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfAddStatus = _cursor.getColumnIndexOrThrow("add_status");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfExtendJson = _cursor.getColumnIndexOrThrow("extend_json");
      // The column if_replay feeds the Replay property, the same pairing the write side uses with
      // getReplay.
      final int _cursorIndexOfReplay = _cursor.getColumnIndexOrThrow("if_replay");
      final int _cursorIndexOfIfAttendee = _cursor.getColumnIndexOrThrow("if_attendee");
      final int _cursorIndexOfAttendeeKey = _cursor.getColumnIndexOrThrow("attendee_key");
      final int _cursorIndexOfMaxNum = _cursor.getColumnIndexOrThrow("max_num");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfCycle = _cursor.getColumnIndexOrThrow("cycle");
      final int _cursorIndexOfConferenceId = _cursor.getColumnIndexOrThrow("conference_id");
      final Conference _result;
      // Only the first row is mapped. If several rows shared the id the rest would be ignored, and
      // an empty result leaves _result null.
      if(_cursor.moveToFirst()) {
        final String _tmpConferenceId;
        _tmpConferenceId = _cursor.getString(_cursorIndexOfConferenceId);
        // The id is passed through the constructor; every other field is filled in afterwards
        // through setters.
        _result = new Conference(_tmpConferenceId);
        final String _tmpTenantId;
        _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
        _result.setTenantId(_tmpTenantId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _result.setRoomId(_tmpRoomId);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _result.setHost(_tmpHost);
        // The isNull check keeps a NULL column as null. getInt alone would give no way to tell a
        // NULL apart from a stored number.
        final Integer _tmpPrompt;
        if (_cursor.isNull(_cursorIndexOfPrompt)) {
          _tmpPrompt = null;
        } else {
          _tmpPrompt = _cursor.getInt(_cursorIndexOfPrompt);
        }
        _result.setPrompt(_tmpPrompt);
        final Integer _tmpConfLock;
        if (_cursor.isNull(_cursorIndexOfConfLock)) {
          _tmpConfLock = null;
        } else {
          _tmpConfLock = _cursor.getInt(_cursorIndexOfConfLock);
        }
        _result.setConfLock(_tmpConfLock);
        final Integer _tmpConferenceType;
        if (_cursor.isNull(_cursorIndexOfConferenceType)) {
          _tmpConferenceType = null;
        } else {
          _tmpConferenceType = _cursor.getInt(_cursorIndexOfConferenceType);
        }
        _result.setConferenceType(_tmpConferenceType);
        final Integer _tmpConferenceStatus;
        if (_cursor.isNull(_cursorIndexOfConferenceStatus)) {
          _tmpConferenceStatus = null;
        } else {
          _tmpConferenceStatus = _cursor.getInt(_cursorIndexOfConferenceStatus);
        }
        _result.setConferenceStatus(_tmpConferenceStatus);
        final Integer _tmpHostVideo;
        if (_cursor.isNull(_cursorIndexOfHostVideo)) {
          _tmpHostVideo = null;
        } else {
          _tmpHostVideo = _cursor.getInt(_cursorIndexOfHostVideo);
        }
        _result.setHostVideo(_tmpHostVideo);
        final Integer _tmpHostAudio;
        if (_cursor.isNull(_cursorIndexOfHostAudio)) {
          _tmpHostAudio = null;
        } else {
          _tmpHostAudio = _cursor.getInt(_cursorIndexOfHostAudio);
        }
        _result.setHostAudio(_tmpHostAudio);
        final Integer _tmpParticipantVideo;
        if (_cursor.isNull(_cursorIndexOfParticipantVideo)) {
          _tmpParticipantVideo = null;
        } else {
          _tmpParticipantVideo = _cursor.getInt(_cursorIndexOfParticipantVideo);
        }
        _result.setParticipantVideo(_tmpParticipantVideo);
        final Integer _tmpOptionsAudio;
        if (_cursor.isNull(_cursorIndexOfOptionsAudio)) {
          _tmpOptionsAudio = null;
        } else {
          _tmpOptionsAudio = _cursor.getInt(_cursorIndexOfOptionsAudio);
        }
        _result.setOptionsAudio(_tmpOptionsAudio);
        // Timestamps are read as Long with the same null check, then converted back into dates by
        // Converters.fromTimestamp, the inverse of dateToTimestamp on the write side.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBeginTime);
        }
        _result.setBeginTime(Converters.fromTimestamp(_tmp));
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.setEndTime(Converters.fromTimestamp(_tmp_1));
        final Integer _tmpAddStatus;
        if (_cursor.isNull(_cursorIndexOfAddStatus)) {
          _tmpAddStatus = null;
        } else {
          _tmpAddStatus = _cursor.getInt(_cursorIndexOfAddStatus);
        }
        _result.setAddStatus(_tmpAddStatus);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(Converters.fromTimestamp(_tmp_2));
        final String _tmp_3;
        // A NULL extend_json column yields a null string, and that null is handed to
        // Converters.stringToExtendJson as is.
        _tmp_3 = _cursor.getString(_cursorIndexOfExtendJson);
        _result.setExtendJson(Converters.stringToExtendJson(_tmp_3));
        final Integer _tmpReplay;
        if (_cursor.isNull(_cursorIndexOfReplay)) {
          _tmpReplay = null;
        } else {
          _tmpReplay = _cursor.getInt(_cursorIndexOfReplay);
        }
        _result.setReplay(_tmpReplay);
        final Integer _tmpIfAttendee;
        if (_cursor.isNull(_cursorIndexOfIfAttendee)) {
          _tmpIfAttendee = null;
        } else {
          _tmpIfAttendee = _cursor.getInt(_cursorIndexOfIfAttendee);
        }
        _result.setIfAttendee(_tmpIfAttendee);
        final String _tmpAttendeeKey;
        // attendee_key is text, so getString is used directly with no isNull branch.
        _tmpAttendeeKey = _cursor.getString(_cursorIndexOfAttendeeKey);
        _result.setAttendeeKey(_tmpAttendeeKey);
        final Integer _tmpMaxNum;
        if (_cursor.isNull(_cursorIndexOfMaxNum)) {
          _tmpMaxNum = null;
        } else {
          _tmpMaxNum = _cursor.getInt(_cursorIndexOfMaxNum);
        }
        _result.setMaxNum(_tmpMaxNum);
        // mode and cycle are read as primitive int with no isNull branch, which matches how bind
        // writes them with no null branch.
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
        final int _tmpCycle;
        _tmpCycle = _cursor.getInt(_cursorIndexOfCycle);
        _result.setCycle(_tmpCycle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed through PlutoSqliteInstrumentation.cursorClose instead of calling
      // close directly. The pooled statement is released after that, and both steps also run when
      // mapping throws.
      PlutoSqliteInstrumentation.cursorClose(_cursor);
      _statement.release();
    }
  }
}
