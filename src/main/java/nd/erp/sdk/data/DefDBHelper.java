/*
 * Thin SQL front end over a SQLiteAssetHelper: each operation asks the helper for a readable or
 * writable database, stores it in db and runs the statement through PlutoSqliteInstrumentation.
 * setHandler must be called before the first database access, because the helper opens the
 * database through that handler. Some methods log SQLException and return false or -1, while
 * others let it propagate. The transaction methods reuse the db field, so they depend on
 * beginTransaction having run first.
 */
package nd.erp.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import nd.erp.android.app.NDLog;

public class DefDBHelper {
	public static final String TAG = DefDBHelper.class.getSimpleName();
	protected SQLiteAssetHelper helper;
	protected SQLiteDatabase db;

	public DefDBHelper(Context context, String dbName, String dirSavePath, SQLiteDatabase.CursorFactory factory, int version) {
		helper = new SQLiteAssetHelper(context, dbName, false, dirSavePath, factory, version);
	}

	public void setHandler(ISQLiteAsset handler) {
		// Writes the handler straight into the helper; without it, getWritableDatabase fails on
		// its first open.
		if (helper != null)
			helper.handler = handler;
	}

	public boolean close() {
		try {
			// Closes the helper's cached connection; the next operation reopens it through the
			// helper.
			helper.close();
			db = null;
			return true;
		} catch (SQLException e) {
			NDLog.e(TAG, "close db error:" + e.toString());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取最后插入行的 ID，失败返回 -1
	 */
	public int getLastInsertRowId() {
		Cursor cursor = null;
		try {
			// last_insert_rowid is tracked per connection, and this works because
			// getReadableDatabase hands back the helper's open cached connection, the one the
			// preceding insert used.
			cursor = query("select last_insert_rowid();");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getInt(0);
			}
			return -1;
		} finally {
			if (cursor != null)
				PlutoSqliteInstrumentation.cursorClose(cursor);
		}
	}

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] selectionArgs) {
		db = helper.getReadableDatabase();
	    return PlutoSqliteInstrumentation.rawQuery(db, sql, selectionArgs);
	}
	
	public void execSQL(String sql, boolean where) {
		// With where true the statement goes through the logging variant, which swallows
		// SQLException; with false the exception reaches the caller.
		if(where)
			execSQL(sql);
		else {
			db = helper.getWritableDatabase();
	        PlutoSqliteInstrumentation.execSQL(db, sql);
		}
	}
	
	public boolean execSQL(String sql) {
		db = helper.getWritableDatabase();
		try{
	    PlutoSqliteInstrumentation.execSQL(db, sql);
		return true;
		}
		catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
			return false;
		}
	}

	public boolean execSQL(String sql, Object[] args) {
		db = helper.getWritableDatabase();
		try {
	    PlutoSqliteInstrumentation.execSQL(db, sql, args);
		return true;
		}
		catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
			return false;
		}
	}
	
	public void execSQL(String sql, Object[] args, boolean where) {
		if(where)
			execSQL(sql,args);
		else{
			db = helper.getWritableDatabase();
	        PlutoSqliteInstrumentation.execSQL(db, sql, args);
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		return PlutoSqliteInstrumentation.delete(db, table, whereClause, whereArgs);
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		db = helper.getWritableDatabase();
		return PlutoSqliteInstrumentation.update(db, table, values, whereClause, whereArgs);
	}

	/**
	 * 开启事务
	 */
	public void beginTransaction() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}

	/**
	 * 提交事务
	 */
	public void setTransactionSuccessful() {
		// Uses the db field set by beginTransaction without reopening, so it must follow
		// beginTransaction on this helper.
		db.setTransactionSuccessful();
	}

	/**
	 * 关闭事务
	 */
	public void endTransaction() {
		// The inTransaction check turns a second endTransaction, or one without a matching begin,
		// into a no-op, provided db is set.
		if (db.inTransaction())
			db.endTransaction();
	}

	public long replace(String table, String nullColumnHack, ContentValues values) {
		db = helper.getWritableDatabase();
		try{
		return PlutoSqliteInstrumentation.replace(db, table, nullColumnHack, values);
		}
		catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + table + " ex:" + e.toString());
			e.printStackTrace();
			return -1;
		}
	}
	
	public long insert(String table, String nullColumnHack, ContentValues values) {
		db = helper.getWritableDatabase();
		try{
		return PlutoSqliteInstrumentation.insert(db, table, nullColumnHack, values);
		}
		catch (SQLException e) {
			NDLog.e(TAG, "execSQL:" + table + " ex:" + e.toString());
			e.printStackTrace();
			return -1;
		}
	}
	
	public boolean execBatchSQL(String[] sql, boolean useTransaction) {
		db = helper.getWritableDatabase();
		if (useTransaction)
			db.beginTransaction();
		// Null entries are skipped, and the batch stops at the first failing statement and returns
		// false. With a transaction, ending it without marking success rolls back every earlier
		// statement; without one, they stay applied.
		for (String sqlStr : sql) {
			if (sqlStr == null)
				continue;
			try {
				PlutoSqliteInstrumentation.execSQL(db, sqlStr);
			} catch (Exception e) {
				NDLog.e(TAG, "execSQL:[" + sqlStr + "] ex:" + e.toString());
				e.printStackTrace();
				if (useTransaction)
					db.endTransaction();
				return false;
			}
		}
		if (useTransaction){
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 关闭游标
	 * 
	 * @param cursor
	 */
	public static void tryClose(Cursor cursor) {
		if (cursor != null) {
			PlutoSqliteInstrumentation.cursorClose(cursor);
		}
	}

	public static String SqlParser(String sql, Object[] args) {
		String result = "";
		// Limit -1 keeps trailing empty pieces, so "a=? and b=?" with {1, null} splits into "a=",
		// " and b=", "" and yields "a='1' and b=null".
		String[] sqls = sql.split("[?]", -1);
		for (int i = 0; i < sqls.length; i++) {
			if (i == sqls.length - 1) {
				result += sqls[i];
				continue;
			}
			// Extra args are ignored, and placeholders beyond the supplied args stay as "?".
			if (i >= args.length) {
				result += sqls[i] + "?";
				continue;
			}
			if (args[i] != null)
				result += sqls[i] + "'" + args[i] + "'";
			else
				result += sqls[i] + "null";
		}
		return result;
	}

}
