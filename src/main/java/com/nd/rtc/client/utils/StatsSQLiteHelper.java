/*
 * Stores periodic media statistics as rows in one SQLite table and keeps that table bounded in age
 * and file size. A process-wide instance is created lazily by getInstance, which immediately runs
 * cleanup. Cleanup removes rows older than 30 days and then, if the database file still exceeds 10
 * MiB, the oldest third of the remaining rows. insertStatsData maps one StatsData object onto one
 * row and leaves the timestamp to the column default. exportDatabase copies the raw database file
 * into a chosen directory through copyFile.
 */
package com.nd.rtc.client.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.rtc.logger.Logger;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StatsSQLiteHelper extends SQLiteOpenHelper {
  private static final String TAG = "StatsSQLiteHelper";

  private static final String DATABASE_NAME = "ndrtc_stats.db";
  private static final int DATABASE_VERSION = 1;

  /**
   * Lazily created shared instance; it is only assigned inside the synchronized getInstance.
   */
  private static StatsSQLiteHelper instance;

  private Context context;

  private StatsSQLiteHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    // The application context is kept because the singleton outlives whichever context first asked
    // for it; cleanup and exportDatabase use it to locate the database file.
    this.context = context.getApplicationContext();
  }

  public static synchronized StatsSQLiteHelper getInstance(Context context) {
    if (instance == null) {
      instance = new StatsSQLiteHelper(context);
      // Runs once per process, on first creation, with a 30-day retention and a cap of 10 * 1024 *
      // 1024 = 10,485,760 bytes.
      instance.cleanup(30, 10 * 1024 * 1024);
    }
    return instance;
  }

  private static final String TABLE_NAME = "stats";

  private static final String COLUMN_PID = "pid";
  private static final String COLUMN_USER_ID = "user_id";
  private static final String COLUMN_SESSION_ID = "session_id";
  private static final String COLUMN_STREAM_ID = "stream_id";
  private static final String COLUMN_AUDIO_SOURCE = "audio_source";
  private static final String COLUMN_AUDIO_DEVICE_ID = "audio_device_id";
  private static final String COLUMN_VIDEO_SOURCE = "video_source";
  private static final String COLUMN_VIDEO_DEVICE_ID = "video_device_id";

  private static final String COLUMN_JITTER = "jitter";
  private static final String COLUMN_CURRENT_ROUND_TRIP_TIME = "current_round_trip_time";
  private static final String COLUMN_AVAILABLE_OUTGOING_BITRATE = "available_outgoing_bitrate";

  private static final String COLUMN_AUDIO_CODEC = "audio_codec";
  private static final String COLUMN_AUDIO_BITRATE = "audio_bitrate";
  private static final String COLUMN_AUDIO_LEVEL = "audio_level";
  private static final String COLUMN_CONCEALMENT_EVENTS = "concealment_events";
  private static final String COLUMN_AUDIO_PACKETS_LOST = "audio_packets_lost";
  private static final String COLUMN_AUDIO_FREEZE_RATE = "audioFreezeRate";

  private static final String COLUMN_VIDEO_CODEC = "video_codec";
  private static final String COLUMN_VIDEO_BITRATE = "video_bitrate";
  private static final String COLUMN_VIDEO_PACKETS_LOST = "video_packets_lost";
  private static final String COLUMN_VIDEO_FREEZE_RATE = "videoFreezeRate";

  private static final String COLUMN_WIDTH = "width";
  private static final String COLUMN_HEIGHT = "height";
  private static final String COLUMN_FRAME_RATE = "frame_rate";

  /**
   * Never written by insertStatsData, so it is filled by CURRENT_TIMESTAMP, which SQLite stores as
   * UTC text in the form yyyy-MM-dd HH:mm:ss; cleanup relies on that exact text form.
   */
  private static final String COLUMN_TIMESTAMP = "timestamp";

  @Override
  public void onCreate(SQLiteDatabase db) {
    Logger.info(TAG, "onCreate");
    // Identifiers and codec names are TEXT, counters and bitrates INTEGER, and level, packet-loss
    // and freeze-rate values REAL.
    String createTableSQL = "CREATE TABLE " + TABLE_NAME + " ("
        + COLUMN_PID + " TEXT, "
        + COLUMN_USER_ID + " TEXT, "
        + COLUMN_SESSION_ID + " TEXT, "
        + COLUMN_STREAM_ID + " TEXT, "
        + COLUMN_AUDIO_SOURCE + " TEXT, "
        + COLUMN_AUDIO_DEVICE_ID + " TEXT, "
        + COLUMN_VIDEO_SOURCE + " TEXT, "
        + COLUMN_VIDEO_DEVICE_ID + " TEXT, "
        + COLUMN_JITTER + " INTEGER, "
        + COLUMN_CURRENT_ROUND_TRIP_TIME + " INTEGER, "
        + COLUMN_AVAILABLE_OUTGOING_BITRATE + " INTEGER, "
        + COLUMN_AUDIO_CODEC + " TEXT, "
        + COLUMN_AUDIO_BITRATE + " INTEGER, "
        + COLUMN_AUDIO_LEVEL + " REAL, "
        + COLUMN_CONCEALMENT_EVENTS + " INTEGER, "
        + COLUMN_AUDIO_PACKETS_LOST + " REAL, "
        + COLUMN_AUDIO_FREEZE_RATE + " REAL, "
        + COLUMN_VIDEO_CODEC + " TEXT, "
        + COLUMN_VIDEO_BITRATE + " INTEGER, "
        + COLUMN_VIDEO_PACKETS_LOST + " REAL, "
        + COLUMN_VIDEO_FREEZE_RATE + " REAL, "
        + COLUMN_WIDTH + " INTEGER, "
        + COLUMN_HEIGHT + " INTEGER, "
        + COLUMN_FRAME_RATE + " INTEGER, "
        + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
        + ")";
    PlutoSqliteInstrumentation.execSQL(db, createTableSQL);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger.info(TAG, "onUpgrade old:" + oldVersion + " new:" + newVersion);
    // Any version change discards every stored row before onCreate rebuilds the schema.
    PlutoSqliteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }

  /**
   * Writes one row per call and closes the database handle when done, so each call opens the
   * database again.
   */
  public void insertStatsData(StatsReportPrinter.StatsData statsData) {
    Logger.debug(TAG, "insertStatsData");
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_PID, statsData.ids.pid);
    values.put(COLUMN_USER_ID, statsData.ids.userId);
    values.put(COLUMN_SESSION_ID, statsData.ids.sessionId);
    values.put(COLUMN_STREAM_ID, statsData.ids.streamId);
    values.put(COLUMN_AUDIO_SOURCE, statsData.ids.audioSource);
    values.put(COLUMN_AUDIO_DEVICE_ID, statsData.ids.audioDeviceId);
    values.put(COLUMN_VIDEO_SOURCE, statsData.ids.videoSource);
    values.put(COLUMN_VIDEO_DEVICE_ID, statsData.ids.videoDeviceId);
    values.put(COLUMN_JITTER, statsData.jitter);
    values.put(COLUMN_CURRENT_ROUND_TRIP_TIME, statsData.currentRoundTripTime);
    values.put(COLUMN_AVAILABLE_OUTGOING_BITRATE, statsData.availableOutgoingBitrate);
    values.put(COLUMN_AUDIO_CODEC, statsData.audioCodec);
    values.put(COLUMN_AUDIO_BITRATE, statsData.audioBitrate);
    values.put(COLUMN_AUDIO_LEVEL, statsData.audioLevel);
    values.put(COLUMN_CONCEALMENT_EVENTS, statsData.concealmentEvents);
    values.put(COLUMN_AUDIO_PACKETS_LOST, statsData.audioPacketsLost);
    values.put(COLUMN_AUDIO_FREEZE_RATE, statsData.audioFreezeRate);
    values.put(COLUMN_VIDEO_CODEC, statsData.videoCodec);
    values.put(COLUMN_VIDEO_BITRATE, statsData.videoBitrate);
    values.put(COLUMN_WIDTH, statsData.width);
    values.put(COLUMN_HEIGHT, statsData.height);
    values.put(COLUMN_FRAME_RATE, statsData.frameRate);
    values.put(COLUMN_VIDEO_PACKETS_LOST, statsData.videoPacketsLost);
    values.put(COLUMN_VIDEO_FREEZE_RATE, statsData.videoFreezeRate);

    // With no timestamp in the values, the row receives the insert time from the column default.
    PlutoSqliteInstrumentation.insert(db, TABLE_NAME, null, values);
    db.close();
  }

  /**
   * maxSizeInDays is a count of days of history to keep, and maxSizeInBytes is the file-size limit
   * that triggers the second, count-based pass.
   */
  public void cleanup(int maxSizeInDays, long maxSizeInBytes) {
    Logger.info(TAG, "cleanup maxSizeInDays:" + maxSizeInDays + " maxSizeInBytes:" + maxSizeInBytes);
    SQLiteDatabase db = this.getWritableDatabase();


    Calendar calendar = Calendar.getInstance();
    // Example: with maxSizeInDays 30 the cutoff is the current moment moved back 30 days.
    calendar.add(Calendar.DAY_OF_YEAR, -maxSizeInDays);
    Date cutoffDate = calendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // Formatting in UTC with the same pattern as CURRENT_TIMESTAMP makes the text comparison below
    // match time order; a local-time cutoff would shift the boundary by the device's UTC offset.
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    String cutoffDateString = sdf.format(cutoffDate);

    String deleteExpiredQuery = "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_TIMESTAMP
        + " < ?";
    PlutoSqliteInstrumentation.execSQL(db, deleteExpiredQuery,
            new String[]{cutoffDateString});

    // File size is read after the expiry delete has run.
    long buffSize = context.getDatabasePath(DATABASE_NAME).length();
    if (buffSize > maxSizeInBytes) {
      int totalRecords = getTotalRecordsCount(db);
      // Integer division: 900 rows gives 300 deletions, while 1 or 2 rows gives 0, so nothing is
      // removed.
      int recordsToDelete = totalRecords / 3;

      // The subquery picks the rowids of the oldest rows by timestamp, which lets a row limit
      // apply to the delete.
      String deleteOldestQuery = "DELETE FROM " + TABLE_NAME +
          " WHERE rowid IN (SELECT rowid FROM " + TABLE_NAME +
          " ORDER BY " + COLUMN_TIMESTAMP + " ASC LIMIT ?)";

      PlutoSqliteInstrumentation.execSQL(db, deleteOldestQuery,
              new String[]{String.valueOf(recordsToDelete)});
    }

    db.close();
  }

  /**
   * Returns 0 when the cursor is null or holds no row; the cursor is closed either way.
   */
  private int getTotalRecordsCount(SQLiteDatabase db) {
    Logger.info(TAG, "getTotalRecordsCount");
    int count = 0;
    String countQuery = "SELECT COUNT(*) FROM " + TABLE_NAME;
    Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db, countQuery, null);
    if (cursor != null && cursor.moveToFirst()) {
      count = cursor.getInt(0);
    }
    if (cursor != null) {
      PlutoSqliteInstrumentation.cursorClose(cursor);
    }
    return count;
  }

  public void exportDatabase(String outPath) {
    Logger.info(TAG, "exportDatabase " + outPath);
    File currentDB = context.getDatabasePath(DATABASE_NAME);

    File outDir = new File(outPath);
    if (!outDir.exists()) {
      outDir.mkdirs();
    }

    // If the database file has never been created, nothing is exported and no error is logged.
    if (currentDB.exists()) {
      File backupDB = new File(outDir, DATABASE_NAME);
      try {
        // copyFile requires the destination to exist, so an empty file is made first; if a backup
        // is already there, the output stream truncates it before the copy.
        backupDB.createNewFile();
        copyFile(currentDB, backupDB);
      } catch (Exception e) {
        Logger.error(TAG, "exportDatabase failed " + e.getMessage());
      }
    }
  }

  /**
   * Copies the whole source through a single channel transfer that starts at offset 0 and covers
   * the source size measured at that moment.
   */
  public static void copyFile(File sourceFile, File destFile) throws IOException {
    if (!sourceFile.exists()) {
      throw new IllegalArgumentException("Source file does not exist.");
    }

    if (!destFile.exists()) {
      throw new IllegalArgumentException("Destination file already exists.");
    }

    FileChannel source = null;
    FileChannel destination = null;

    try {
      source = new FileInputStream(sourceFile).getChannel();
      destination = new FileOutputStream(destFile).getChannel();

      source.transferTo(0, source.size(), destination);

    } finally {
      if (source != null) {
        source.close();
      }
      if (destination != null) {
        destination.close();
      }
    }
  }
}
