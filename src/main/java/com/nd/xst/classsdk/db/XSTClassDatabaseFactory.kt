/*
 * Holds one process-wide Room database, built when the object is first accessed, using the
 * application context.
 */
package com.nd.xst.classsdk.db

import androidx.room.Room

import com.nd.smartcan.appfactory.AppFactory

object XSTClassDatabaseFactory {
    /**
     * Naming the getter dataBase avoids a JVM signature clash with the explicit getDataBase()
     * below.
     */
    @get:JvmName("dataBase")
    val dataBase: XSTClassDatabase

    fun getDataBase(): XSTClassDatabase = dataBase

    init{
        dataBase = Room.databaseBuilder(AppFactory.instance().iApfApplication.applicationContext,
                XSTClassDatabase::class.java, "xstclassdatabase.db")
                .fallbackToDestructiveMigration()    //版本升级时  直接把原来的表删了重来
                .build()
    }
}
