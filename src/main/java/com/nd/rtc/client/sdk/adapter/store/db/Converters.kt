/*
 * Room type converters that let the database store Date values as epoch-millisecond Longs and
 * Conference.ExtendJson values as JSON text from the shared object mapper. Nulls pass through
 * unchanged in both directions.
 */
package com.nd.rtc.client.sdk.adapter.store.db

import androidx.room.TypeConverter

import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.model.Conference

import java.util.Date

import kotlin.jvm.JvmStatic

object Converters {

    @TypeConverter
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? {
        return if (value != null) Date(value) else null
    }

    @TypeConverter
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? {
        return if (date != null) date.time else null
    }

    @TypeConverter
    @JvmStatic
    fun fromExtendJson(extendJson: Conference.ExtendJson?): String? {
        return if (extendJson != null) {
            ObjectMapperUtils.getMapperInstance().writeValueAsString(extendJson)
        }else{
            null
        }
    }

    @TypeConverter
    @JvmStatic
    fun stringToExtendJson(value: String?): Conference.ExtendJson? {
        // Any read failure, such as malformed or incompatible stored text, yields null instead of
        // an exception, so a bad column value reads back as a missing ExtendJson.
        return try {
            if (value != null){
                ObjectMapperUtils.getMapperInstance().readValue(value, Conference.ExtendJson::class.java)
            }else{
                null
            }
        }catch (e:Exception){
            null
        }

    }

}
