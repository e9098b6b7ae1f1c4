/*
 * Manages the local "sync" SQLite database at schema version 6 through SQLiteOpenHelper. onCreate
 * builds six tables: Department, Person, Project, OftenProject, WPeopleOrder and YPeopleFeedback.
 * onUpgrade drops Project and OftenProject and then reruns the same definitions. Because every
 * CREATE uses IF NOT EXISTS, the other four tables keep their existing rows and columns across an
 * upgrade.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.commons.util.logger.Logger;

public class SyncDatabaseHelper extends SQLiteOpenHelper {
	private final static int DB_VERSION = 6;

	public SyncDatabaseHelper(Context context) {
		super(context, "sync", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Department and Person have no key, so inserting the same code twice stores two rows.
		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Department( " + "sDepCode Text, "
				+ "sDepName Text, " + "sFDepCode Text, " + "sDepPY Text, "
				+ "lDepGrade int" + ");");

		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Person( " + "sPersonCode Text, "
				+ "sPersonName Text, " + "sDepCode Text, " + "sPersonPY Text, "
				+ "sClassCode Text, " + "lPeoCode Integer" + ");");
				
		// sXmCode is the primary key, so each project code can appear only once.
		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Project("
				+ "sXmCode Text primary key, " + "sXmName Text, "
				+ "sXmFCode Text, " + "sXmPY Text, " + "lXmGrade int, "
				+ "bIsFinish int, " + "bdel int);");
		// sXmCode alone is the key, so a project code is stored once even if several sUserID
		// values would use it.
		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS OftenProject("
				+ "sUserID Text, " + "sXmCode Text primary key, "
				+ "lNum int);");

		// This definition already includes the four UcUid and ProjectName columns, so newly
		// created databases have them from the start.
		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS WPeopleOrder("
				+ "code int, sXmName Text, " + "sMark Text, " + "sState Text, "
				+ "lXMPercent REAL, " + "dDemDate Text, " + "sDepDemandTemp text, "
				+ "sInDepCode text, " + "sInPersoncode text,"
				+ "sMpeople text, "
				+ "sOuDepCode text, "
				+ "sOuPersonCode, text, "
				+ "sOuPeople text, "
				+ "lFcode int, " + "userID text, "
				+ "sXmCode text, lType text, " 
				+ "sXMFCode text, dDate text, "
				+ "lDelayTimes int, sOrderClass text, " 
				+ "sInPersonName text, "
				+ "sPersoncode text, "
				+ "SInPersonUcUid text, "
				+ "SPersonUcUid text, "
				+ "SOuPersonUcUid text, "
				+ "ProjectName text);");
		// YPeopleFeedback has no key; rows with repeated lcode values are allowed.
		PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS YPeopleFeedback("
				+ "lcode int, sMemo Text, " + "sPersoncode text, " + "dFdate text, "
				+ "sFettle text, " + "sState text, "
				+ "userID text, "
				+ "dFTime text, "
				+ "autoCode int);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Only these two tables are dropped, so their data is rebuilt empty after any version
			// change, whatever oldVersion is.
			PlutoSqliteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS Project;");
			PlutoSqliteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS OftenProject;");

			// A table that already exists keeps its old columns here, since IF NOT EXISTS skips
			// the whole statement.
			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Department( "
					+ "sDepCode Text, " + "sDepName Text, " + "sFDepCode Text, "
					+ "sDepPY Text, " + "lDepGrade int" + ");");

			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Person( "
					+ "sPersonCode Text, " + "sPersonName Text, "
					+ "sDepCode Text, " + "sPersonPY Text, "
					+ "sClassCode Text, " + "lPeoCode Integer" + ");");

			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS Project("
					+ "sXmCode Text primary key, " + "sXmName Text, "
					+ "sXmFCode Text, " + "sXmPY Text, " + "lXmGrade int, "
					+ "bIsFinish int, " + "bdel int);");
			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS OftenProject("
					+ "sUserID Text, " + "sXmCode Text primary key, "
					+ "lNum int);");

			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS WPeopleOrder("
					+ "code int, sXmName Text, " + "sMark Text, " + "sState Text, "
					+ "lXMPercent REAL, " + "dDemDate Text, " + "sDepDemandTemp text, "
					+ "sInDepCode text, " + "sInPersoncode text,"
					+ "sMpeople text, "
					+ "sOuDepCode text, "
					+ "sOuPersonCode, text, "
					+ "sOuPeople text, "
					+ "lFcode int, " + "userID text, "
					+ "sXmCode text, lType text, " 
					+ "sXMFCode text, dDate text, "
					+ "lDelayTimes int, sOrderClass text, " 
					+ "sInPersonName text, "
					+ "sPersoncode text, "
					+ "SInPersonUcUid text, "
					+ "SPersonUcUid text, "
					+ "SOuPersonUcUid text, "
					+ "ProjectName text);");
			PlutoSqliteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS YPeopleFeedback("
					+ "lcode int, sMemo Text, " + "sPersoncode text, " + "dFdate text, "
					+ "sFettle text, " + "sState text, "
					+ "userID text, "
					+ "dFTime text, "
					+ "autoCode int);");
		} catch (Exception e) {
			// A failing statement is only logged, so statements after it do not run, and the
			// upgrade still returns normally to SQLiteOpenHelper.
			Logger.i("SyncDatabaseHelper", "onUpgrade  error : " + e.getMessage());
		}
	}

	public void syncToDb() {

	}

}
