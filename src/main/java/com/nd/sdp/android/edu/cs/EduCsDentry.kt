package com.nd.sdp.android.edu.cs

/**
 * Read-only view of an uploaded entry, built by EduCsUtil.toEduCsDentry.
 */
interface EduCsDentry {
    fun getDentryId(): String
    fun getParentId(): String
    fun getName(): String
    fun getPath():String
    fun getType():Int
    fun getScope(): Int
}
