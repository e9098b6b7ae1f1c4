/*
 * Room database holding the Authorization, Tenant, ItemConfig, Conference and User tables, handing
 * out their data-access objects through one process-wide instance. initialize must run first to
 * store the application context. The first get then builds ndrtc.db lazily, and every later get
 * sees that same result.
 */
package com.nd.rtc.client.sdk.adapter.store.db

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.model.Tenant
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.dao.AuthorizationDao
import com.nd.rtc.client.sdk.adapter.store.dao.ConferenceDao
import com.nd.rtc.client.sdk.adapter.store.dao.ItemConfigDao
import com.nd.rtc.client.sdk.adapter.store.dao.TenantDao
import com.nd.rtc.client.sdk.adapter.store.dao.UserDao

import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

import kotlin.jvm.JvmStatic

@Database(
    entities = [Authorization::class, Tenant::class, ItemConfig::class, Conference::class, User::class],
    version = 1
)
@TypeConverters(Converters::class)
abstract class NdRtcDatabase : RoomDatabase() {

    abstract fun authorizationDao(): AuthorizationDao

    abstract fun tenantDao(): TenantDao

    abstract fun itemConfigDao(): ItemConfigDao

    abstract fun conferenceDao(): ConferenceDao

    abstract fun userDao(): UserDao

    companion object{
        /**
         * Holds only the application context set by initialize; reading it before then throws,
         * which the lazy builder catches.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var ctx: Context

        // Built once on first access; a failed build is logged and kept as null
        private val sNdRtcDatabase : NdRtcDatabase? by lazy {
            try {
                // Main-thread queries are permitted, and a schema version change without a
                // migration drops and recreates all tables, losing stored rows.
                Room.databaseBuilder(ctx, NdRtcDatabase::class.java, "ndrtc.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }catch (e: Exception){
                Logger.error("NdRtcDatabase", "initialize database failed:${e.message}", NDRtcException("ERROR-INIT-DATABASE-FAIL", e))
                // Because lazy caches this null, a later initialize call cannot recover, and get
                // keeps throwing.
                null
            }
        }

        fun initialize(context: Context){
            ctx = context.applicationContext
        }

        @JvmStatic
        fun get(): NdRtcDatabase {
            return sNdRtcDatabase ?: throw IllegalStateException("database hasn't been initialized")
        }
    }
}
