package com.nd.exception

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.nd.exception.config.IReportConfig
import com.nd.exception.constant.Constant
import com.nd.exception.constant.ExceptionLevel
import com.nd.exception.db.DataBaseHelper
import com.nd.exception.db.ExceptionDBOper
import com.nd.exception.entity.ExceptionEntity
import com.nd.exception.network.defImpl.DefReportApiImpl
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Keeps the exceptions that the app reports in the module's database (at most DB_LIMIT_COUNT, one row for each distinct
 * tag and stack trace) until they are reported. startReport sends them through DefReportApiImpl, reportCount at a time,
 * to the server that reportConfig names, and deletes each batch that the server takes. No first-commit caller hands a
 * config in, so until one is set (and while it disallows reporting) they stay stored.
 */
internal object ExceptionModule {
    private val executor = Executors.newSingleThreadExecutor()

    val mapperInstance = ObjectMapper()

    @Volatile
    var reportConfig: IReportConfig? = null

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var appForeground = false

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun setAppForeground(foreground: Boolean) {
        appForeground = foreground
    }

    fun postException(tag: String, level: ExceptionLevel, throwable: Throwable, extMap: Map<String, String>) {
        val context = appContext ?: return
        val message = Log.getStackTraceString(throwable)
        val extend = JSONObject(extMap).apply {
            put(Constant.EXT_LEVEL, level.name)
            put(Constant.EXT_PACKAGE, context.packageName)
            put(Constant.EXT_STATE, if (appForeground) "foreground" else "background")
            put(Constant.EXT_THREAD, Thread.currentThread().name)
        }
        val entity = ExceptionEntity().apply {
            this.tag = tag
            this.message = message
            this.extend = extend.toString()
            time = System.currentTimeMillis().toString()
            hashCode = (tag + message).hashCode()
        }
        executor.execute {
            val db = DataBaseHelper.instance(context)?.writableDatabase ?: return@execute
            ExceptionDBOper.saveException(db, entity)
            ExceptionDBOper.deleteEarlierData(db, Constant.DB_LIMIT_COUNT)
        }
    }

    fun startReport() {
        val context = appContext ?: return
        executor.execute {
            val db = DataBaseHelper.instance(context)?.writableDatabase ?: return@execute
            val config = reportConfig
            if (config == null || !config.allowReport()) {
                Log.i(Constant.TAG, "no report config that allows reporting: exceptions stay stored")
                return@execute
            }
            val api = DefReportApiImpl(config, Executors.newCachedThreadPool())
            try {
                var batch = ExceptionDBOper.getExceptionList(db, 0, config.reportCount)
                while (batch.isNotEmpty() && api.report(context, batch)) {
                    ExceptionDBOper.deleteExceptions(db, batch.last().id)
                    batch = ExceptionDBOper.getExceptionList(db, 0, config.reportCount)
                }
            } catch (e: Exception) {
                Log.w(Constant.TAG, "report failed", e)
            }
        }
    }
}
