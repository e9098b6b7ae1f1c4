/*
 * Declares the Room database type through which callers reach the local class data stores. Room
 * generates the implementation of each abstract accessor, and XSTClassDatabaseFactory builds the
 * one shared instance from this class.
 */
package com.nd.xst.classsdk.db

import androidx.room.RoomDatabase
import com.nd.xst.classsdk.db.dao.XSTClassDetailDao
import com.nd.xst.classsdk.db.dao.XSTClassFamilyDao
import com.nd.xst.classsdk.db.dao.XSTClassFamilyMemberDao
import com.nd.xst.classsdk.db.dao.XSTClassGuardianRelationDao
import com.nd.xst.classsdk.db.dao.XSTClassMemberDao
import com.nd.xst.classsdk.db.dao.XSTClassMyClassDao
import com.nd.xst.classsdk.db.dao.XSTClassRoleDao
import com.nd.xst.classsdk.db.dao.XSTClassUpdateTimeDao

/**
 * 自定义数据库
 */
abstract class XSTClassDatabase: RoomDatabase() {
    /**
     * Each accessor hands out a DAO bound to this database instance, so DAOs should be taken from
     * the factory's shared database.
     */
    abstract fun classDetailDao(): XSTClassDetailDao
    abstract fun classRoleDao(): XSTClassRoleDao
    abstract fun classMemberDao(): XSTClassMemberDao
    abstract fun myClassDao(): XSTClassMyClassDao
    abstract fun familyDao(): XSTClassFamilyDao
    abstract fun familyMemberDao(): XSTClassFamilyMemberDao
    abstract fun guardianRelationDao(): XSTClassGuardianRelationDao
    abstract fun updateTimeDao(): XSTClassUpdateTimeDao
}
