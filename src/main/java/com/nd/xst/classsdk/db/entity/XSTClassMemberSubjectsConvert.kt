/*
 * Room type converter for a list of strings, stored as JSON array text.
 */
package com.nd.xst.classsdk.db.entity

import android.text.TextUtils
import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.commons.util.language.Json2Std

class XSTClassMemberSubjectsConvert {

    @TypeConverter
    fun stringToObject(value: String?): List<String> {
        // Null or empty text gives an empty list. A null list is written as empty text, so it
        // reads back empty rather than null.
        if(TextUtils.isEmpty(value)){
            return ArrayList()
        }
        return Json2Std.getObectMapper().readValue(value, object : TypeReference<List<String>>() {})
    }

    @TypeConverter
    fun objectToString(list: List<String>?): String {
        if(list == null){
            return ""
        }
        // For example, listOf("math", "art") is written as ["math","art"].
        return Json2Std.getObectMapper().writeValueAsString(list)
    }
}
