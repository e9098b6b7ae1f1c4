/*
 * Keeps one SQLite helper for the database "db_report_exception", version 1, and turns on
 * write-ahead logging when it is built. On first creation it adds the exception table and a unique
 * index on the hash code column. Because of that index, the replace in ExceptionDBOper overwrites
 * rows that have the same hash instead of adding duplicates. instance() builds the helper lazily
 * and returns null only when none exists and the context is null. onDestroy closes the stored
 * helper and clears it, so the next instance call builds a new one.
 */
package com.nd.exception.db

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.nd.exception.constant.Constant.COLUMN_EXTEND
import com.nd.exception.constant.Constant.COLUMN_HASHCODE
import com.nd.exception.constant.Constant.COLUMN_ID
import com.nd.exception.constant.Constant.COLUMN_MESSAGE
import com.nd.exception.constant.Constant.COLUMN_TAG
import com.nd.exception.constant.Constant.COLUMN_TIME
import com.nd.exception.constant.Constant.TABLE_NAME
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation

internal class DataBaseHelper private constructor(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {

    /**
     * Reading writableDatabase opens the file, which triggers onCreate the first time. Open
     * failures are printed and construction still completes.
     */
    init {
        try {
            writableDatabase?.enableWriteAheadLogging()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when the database file is new. An SQLException is printed and not rethrown, so the
     * table or index may be left uncreated.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            PlutoSqliteInstrumentation.execSQL(db, DATABASE_CREATE)
            PlutoSqliteInstrumentation.execSQL(db, CREATE_TABLE_INDEX)
        } catch (e: SQLException) {
            e.printStackTrace()
        }

    }

    /**
     * Left empty, so a version change performs no migration.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Closes whichever helper the companion holds, not necessarily this one, then clears it.
     * Throws NullPointerException if no helper is held.
     */
    fun onDestroy() {
        val dbHelper = databaseHelper ?: throw NullPointerException()
        dbHelper.close()
        databaseHelper = null
    }

    companion object {

        private const val TAG = "DatabaseHelper"

        private const val DATABASE_NAME = "db_report_exception"
        private const val DATABASE_VERSION = 1

        private const val DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$COLUMN_ID INTEGER primary key autoincrement, " +
                " $COLUMN_TAG text, " +
                " $COLUMN_MESSAGE text, " +
                " $COLUMN_EXTEND text, " +
                " $COLUMN_TIME varchar(50), " +
                "$COLUMN_HASHCODE int not null)"
        private const val CREATE_TABLE_INDEX = "CREATE Unique INDEX  IF NOT EXISTS MAIN.[" +
                "unique_index_" + TABLE_NAME +
                "] On [" + TABLE_NAME +
                "] (" + COLUMN_HASHCODE + ") ;"

        @Volatile
        private var databaseHelper: DataBaseHelper? = null

        @Synchronized
        fun instance(context: Context?): DataBaseHelper? {
            // The helper is built from the application context, so the singleton does not keep an
            // Activity alive.
            if (databaseHelper == null && context != null) {
                databaseHelper = DataBaseHelper(context.applicationContext)
            }
            return databaseHelper
        }
    }

}
