package com.nd.exception

import android.content.Context
import android.util.Log
import com.nd.exception.constant.Constant
import com.nd.exception.constant.ExceptionLevel
import com.nd.exception.db.DataBaseHelper
import com.nd.exception.db.ExceptionDBOper
import com.nd.exception.entity.ExceptionEntity
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Keeps the exceptions that the app reports in the module's database (at most DB_LIMIT_COUNT, one row for each distinct
 * tag and stack trace) until they are reported. The module has no report API in this build: its HTTP reporter
 * (DefReportApiImpl) is written against OkHttp 3 and stays out, so startReport only tells how many wait.
 */
internal object ExceptionModule {
    private val executor = Executors.newSingleThreadExecutor()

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
            val db = DataBaseHelper.instance(context)?.readableDatabase ?: return@execute
            val waiting = ExceptionDBOper.getExceptionList(db, 0, Constant.DB_LIMIT_COUNT).size
            Log.i(Constant.TAG, "$waiting exceptions wait: no report API in this build")
        }
    }
}
