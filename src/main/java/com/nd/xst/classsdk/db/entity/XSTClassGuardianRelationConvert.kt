/*
 * Room type converter that turns a guardian-relation list into JSON text and back, using the
 * Jackson mapper from Json2Std.
 */
package com.nd.xst.classsdk.db.entity

import android.text.TextUtils
import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.commons.util.language.Json2Std
import com.nd.xst.classsdk.bean.XSTClassGuardianRelation

class XSTClassGuardianRelationConvert {

    @TypeConverter
    fun stringToObject(value: String?): List<XSTClassGuardianRelation> {
        // Null and empty text both give a new empty list. A null list is saved as empty text, so
        // it reads back as empty rather than null.
        if(TextUtils.isEmpty(value)){
            return ArrayList()
        }
        // The anonymous TypeReference keeps the element type, so Jackson builds
        // XSTClassGuardianRelation objects instead of maps. Malformed JSON makes readValue throw
        // out of the read.
        return Json2Std.getObectMapper().readValue(value, object : TypeReference<List<XSTClassGuardianRelation>>() {})
    }

    @TypeConverter
    fun objectToString(list: List<XSTClassGuardianRelation>?): String {
        if(list == null){
            return ""
        }
        return Json2Std.getObectMapper().writeValueAsString(list)
    }
}
