/*
 * Room type converter that stores a list of member guardian records as JSON text, using the
 * Json2Std Jackson mapper.
 */
package com.nd.xst.classsdk.db.entity

import android.text.TextUtils
import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.commons.util.language.Json2Std
import com.nd.xst.classsdk.bean.XSTClassMemberGuardians

class XSTClassMemberGuardiansConvert {

    @TypeConverter
    fun stringToObject(value: String?): List<XSTClassMemberGuardians> {
        // Null or empty text reads back as a new empty list. A null list is written as empty text,
        // so it does not round-trip to null.
        if(TextUtils.isEmpty(value)){
            return ArrayList()
        }
        // TypeReference keeps the element type so Jackson builds XSTClassMemberGuardians objects.
        // Malformed text makes readValue throw.
        return Json2Std.getObectMapper().readValue(value, object : TypeReference<List<XSTClassMemberGuardians>>() {})
    }

    @TypeConverter
    fun objectToString(list: List<XSTClassMemberGuardians>?): String {
        if(list == null){
            return ""
        }
        return Json2Std.getObectMapper().writeValueAsString(list)
    }
}
