/*
 * Opens the org module's database through the WCDB open helper with a fixed file name, a
 * byte-array password and schema version 1, and on first creation runs the department and people
 * CREATE statements kept in the two table classes.
 */
package com.nd.cloud.org.database;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**     
 *  类描述：   用于创建数据库  更新数据库
 */
public class CloudOrgDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "com.nd.cloud.org.db";
    private static final byte[] PASSPHRASE = "com.nd.cloud".getBytes();
	
	public CloudOrgDbHelper(Context context) {
		super(context, DATABASE_NAME, PASSPHRASE,null, DB_VERSION, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 // 创建数据表
		db.execSQL(DepartmentTable.CREATE_DEPARTMENT);
		// Both statements carry IF NOT EXISTS, so a table that is already present is left as it
		// is.
		db.execSQL(PeopleTable.CREATE_PEOPLE);
	}

	/**
	 * 数据库升级时用到
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
