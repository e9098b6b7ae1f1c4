/*
 * SQL helpers that work on a database supplied by the caller. They save entities with message and
 * extend Base64-encoded, read them back in ascending id pages, and delete rows. A caller pages by
 * passing the last id it has seen as startId to getExceptionList, then passes the last id it
 * handled to deleteExceptions. That removes that row and every row before it.
 */
package com.nd.exception.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.nd.exception.constant.Constant.COLUMN_EXTEND
import com.nd.exception.constant.Constant.COLUMN_HASHCODE
import com.nd.exception.constant.Constant.COLUMN_ID
import com.nd.exception.constant.Constant.COLUMN_MESSAGE
import com.nd.exception.constant.Constant.COLUMN_TAG
import com.nd.exception.constant.Constant.COLUMN_TIME
import com.nd.exception.constant.Constant.TABLE_NAME
import com.nd.exception.entity.ExceptionEntity
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation
import kotlin.io.use
import kotlin.text.Charsets

object ExceptionDBOper {

    fun saveException(db: SQLiteDatabase, entity: ExceptionEntity) {
        val values = ContentValues()
        values.put(COLUMN_TAG, entity.tag)
        values.put(COLUMN_MESSAGE, entity.message.encode())
        values.put(COLUMN_EXTEND, entity.extend.encode())
        values.put(COLUMN_TIME, entity.time)
        values.put(COLUMN_HASHCODE, entity.hashCode)
        try {
            // With the unique hashCode index, a row with the same hash is deleted and reinserted
            // under a new autoincrement id. Any error is printed and swallowed.
            PlutoSqliteInstrumentation.replace(db, TABLE_NAME, null, values)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getExceptionList(db: SQLiteDatabase, startId: Long, count: Int): List<ExceptionEntity> {
        val list = mutableListOf<ExceptionEntity>()
        // Returns at most count rows with id greater than startId, oldest first. For example,
        // startId 0 and count 50 on ids 1..80 returns ids 1..50.
        PlutoSqliteInstrumentation.query(db, TABLE_NAME, null, "$COLUMN_ID>?", arrayOf(startId.toString()), null, null, "$COLUMN_ID asc", count.toString())?.use {
            if (it.count > 0) {
                it.moveToFirst()
                do {
                    // hashCode is not read back, so returned entities keep ExceptionEntity's
                    // default value for it.
                    val entity = ExceptionEntity()
                    entity.id = it.getLong(it.getColumnIndex(COLUMN_ID))
                    entity.tag = it.getString(it.getColumnIndex(COLUMN_TAG))
                    // Base64.decode throws IllegalArgumentException if the stored text is not
                    // valid Base64.
                    entity.message = it.getString(it.getColumnIndex(COLUMN_MESSAGE)).decode()
                    entity.extend = it.getString(it.getColumnIndex(COLUMN_EXTEND)).decode()
                    entity.time = it.getString(it.getColumnIndex(COLUMN_TIME))
                    list.add(entity)
                } while (it.moveToNext())
            }
        }
        return list
    }

    fun deleteExceptions(db: SQLiteDatabase, startId: Long) {
        PlutoSqliteInstrumentation.execSQL(db, "delete from $TABLE_NAME where $COLUMN_ID<=?", arrayOf(startId))
    }

     fun deleteEarlierData(db: SQLiteDatabase, limit: Int) {
        // The subquery skips the newest `limit` ids and takes the next one. Deleting ids up to
        // that value keeps the newest `limit` rows. For example, ids 1..5010 with limit 5000
        // deletes ids 1..10. With `limit` rows or fewer, the subquery yields NULL and nothing is
        // deleted.
        PlutoSqliteInstrumentation.execSQL(db, "delete from $TABLE_NAME where $COLUMN_ID<=(select $COLUMN_ID from $TABLE_NAME order by $COLUMN_ID desc limit $limit, 1)")
    }

    private fun String.encode(): String {
        // Base64.DEFAULT inserts line breaks in the output, and decode with the same flag accepts
        // them.
        return Base64.encodeToString(this.toByteArray(Charsets.UTF_8),Base64.DEFAULT  )
    }

    private fun String.decode(): String {
        return Base64.decode(this, Base64.DEFAULT  ).toString(Charsets.UTF_8)
    }
}
