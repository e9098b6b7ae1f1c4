/*
 * Creates and upgrades the local SQLite database ErpGx.db at schema version 2, which holds three
 * tables: OftenUseForm, MyFavoriteForm and PersonInfo. SQLiteOpenHelper calls onCreate the first
 * time the file is opened, and that creates all three tables. It calls onUpgrade when the stored
 * version is lower than 2. Each statement runs through PlutoSqliteInstrumentation.execSQL instead
 * of db.execSQL. The two form tables share one column layout, and every table carries ComId and
 * UserId columns.
 */
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

/**
 * 
 * ClassName: ErpGxDBHelp.java <br/>
 * Function: 该模块的数据库帮助类 <br/>
 *
 */
public class ErpGxDBHelp extends SQLiteOpenHelper {

	// 创建SQL语句
	private final String CREATE_TABLE_OFTEN_USEFORM = "create table OftenUseForm(" 
															+ "_id integer,"
															+ "LVoucherCode integer," 
															+ "SVoucherName text,"
															+ "SVoucherType text," 
															+ "SRemark text," 
															+ "SLink text,"
															+ "LSuppostMobile integer," 
															+ "ComId text,"
															+ "UserId text)";

	/**
	 * The column list is the same as OftenUseForm's. No table declares a primary key, so _id has
	 * no uniqueness constraint.
	 */
	private final String CREATE_TABLE_MYFAVORITE_USERFORM = "create table MyFavoriteForm("
																+ "_id integer,"
																+ "LVoucherCode integer," 
																+ "SVoucherName text," 
																+ "SVoucherType text," 
																+ "SRemark text,"
																+ "SLink text,"
																+ "LSuppostMobile integer,"
																+ "ComId text,"
																+ "UserId text)";

	private final String CREATE_TABLE_PERSONBASEINFO = "create table PersonInfo("
			+ "_id integer,"
			+ "ComId text,"
			+ "UserId text,"
			+ "name text,"
			+ "workId text,"
			+ "percent integer,"
			+ "department text,"
			+ "gwName text,"
			+ "inComDate text,"
			+ "lever text,"
			+ "gameLever integer,"
			+ "mobileNub text,"
			+ "email text,"
			+ "birthDay text,"
			+ "sex text,"
			+ "nation text,"
			+ "political text,"
			+ "graSchool text,"
			+ "specialty text,"
			+ "degree text,"
			+ "address text,"
			+ "maritalStatus text,"
			+ "pregment text,"
			+ "noticePeople text,"
			+ "noticeNub text,"
			+ "love text,"
			+ "music text,"
			+ "movie text,"
			+ "sport text,"
			+ "book text,"
			+ "photo text)";

	// 构造方法 名称是 ErpGx.db，版本号是 2
	public ErpGxDBHelp(Context context) {
		// Version 2 must agree with the branch in onUpgrade. If the number is raised with no new
		// branch there, onUpgrade runs but changes nothing.
		super(context, "ErpGx.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建 常用表单数据
		PlutoSqliteInstrumentation
					.execSQL(db, CREATE_TABLE_OFTEN_USEFORM);
		// 创建 收藏表单数据
		PlutoSqliteInstrumentation.execSQL(db, CREATE_TABLE_MYFAVORITE_USERFORM);
		// 创建 个人资料表 数据
		PlutoSqliteInstrumentation.execSQL(db, CREATE_TABLE_PERSONBASEINFO);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从第二个版本起，增加个人资料信息表
		if (newVersion == 2 && oldVersion == 1) {
			// Only the 1 to 2 step is handled. A version-1 file has no PersonInfo table, so only
			// that table is created and the rows in both form tables stay as they are.
			PlutoSqliteInstrumentation.execSQL(db, CREATE_TABLE_PERSONBASEINFO);
		}

	}

}
