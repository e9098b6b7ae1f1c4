/*
 * SQLiteOpenHelper variant whose database file is opened by an ISQLiteAsset handler rather than by
 * the framework. getWritableDatabase opens through the handler, reconciles the stored version with
 * the constructor version and caches the connection. getReadableDatabase prefers that cached or
 * writable connection and only falls back to a read-only open. mIsInitializing guards both against
 * recursive calls while opening.
 */
package nd.erp.sdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import nd.erp.android.app.NDLog;

public class SQLiteAssetHelper extends SQLiteOpenHelper {
	private static final String TAG = SQLiteAssetHelper.class.getSimpleName();
	private final Context context;
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int newVersion;
	private SQLiteDatabase db = null;

	private boolean mIsInitializing = false;
	public ISQLiteAsset handler;

	public SQLiteAssetHelper(Context context, String name, boolean sleep, String dirSavePath,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// Versions below 1 are rejected; 0 is the stored version that getWritableDatabase treats
		// as a fresh database.
		if (version < 1)
			throw new IllegalArgumentException("版本号必须大等1, 传入" + version);
		if (name == null)
			throw new IllegalArgumentException("数据库名称不能为空");
		if (dirSavePath == null || TextUtils.isEmpty(dirSavePath)){
			throw new IllegalArgumentException("数据库存放路径不能为空");	
		}
		this.context = context;
		this.name = name;
		this.factory = factory;
		this.newVersion = version;
	}

	/**
	 * Close any open database object.
	 */
	@Override
	public synchronized void close() {
		// Throws if called while a get*Database call is still opening.
		if (mIsInitializing)
			throw new IllegalStateException("Closed during initialization");
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Any open cached connection is returned, writable or not.
		if (db != null && db.isOpen())
			return db;

		if (mIsInitializing) {
			throw new IllegalStateException(
					"getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			if (name == null)
				throw e;

			NDLog.e(TAG,
					"Couldn't open " + name
							+ " for writing (will try read-only):", e);
		}
		SQLiteDatabase db = null;
		try {
			mIsInitializing = true;
            // 以只读方式打开数据库
			String path = context.getDatabasePath(name).getPath();
            db = SQLiteDatabase.openDatabase(path, factory,
				SQLiteDatabase.OPEN_READONLY);
			// A read-only database cannot be upgraded, so any version mismatch fails instead of
			// opening.
			if (db.getVersion() != newVersion) {
				throw new SQLiteException(
						"Can't upgrade read-only database from version "
								+ db.getVersion() + " to " + newVersion + ": "
								+ path);
			}
			onOpen(db);
			NDLog.w(TAG, "Opened " + name + " in read-only mode");
			this.db = db;
		} finally {
			mIsInitializing = false;
			// If the read-only connection was not adopted as the cache, it is closed here.
			if (db != null && db != this.db)
				db.close();
		}
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (db != null && db.isOpen() && !db.isReadOnly()) {
			return db; // The database is already open for business
		}

		if (mIsInitializing) {
			throw new IllegalStateException(
					"getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			mIsInitializing = true;

			db = handler.createOrOpenDatabase(false);
			
			int version = db.getVersion();
			// Version 0 runs the empty onCreate and is stamped with newVersion without any handler
			// upgrade steps. A lower version is upgraded step by step. A higher version is opened
			// as it is and keeps its number.
			if (version != newVersion) {
				if (version == 0) {
					onCreate(db);
				} else {
					if (version < newVersion){
						onUpgrade(db, version, newVersion);						
					}
				}
				if (version < newVersion) {
					db.setVersion(newVersion);
				}
			}

			onOpen(db);
			success = true;

			return db;
		} finally {
			mIsInitializing = false;
			// On success the previous cached connection, such as a read-only one, is closed and
			// replaced; on failure the new connection is closed and the cache is kept.
			if (success) {
				if (this.db != null) {
					try {
						this.db.close();
					} catch (Exception e) {
					}
				}
				this.db = db;				
			} else {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param db
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Hands each single version step from oldVersion to newVersion to the
	 * handler, if one is set.
	 *
	 * @param db
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Example: old 2, new 4 calls the handler with (2,3) then (3,4). With no handler the steps
		// are skipped, but getWritableDatabase still stamps the new version.
		for (int i = oldVersion; ++i <= newVersion;) {
			if(handler!=null){
			handler.onDBUpgrade(db, i - 1, i);
			}
		}
	}
}
