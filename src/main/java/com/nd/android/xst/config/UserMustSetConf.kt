/*
 * Holds two role-name lists read from a JSON object, school_role_is and guide_role_is, each filled
 * with only the String elements of the matching array.
 */
package com.nd.android.xst.config

import org.json.JSONArray
import org.json.JSONObject

data class UserMustSetConf(
    var schoolRoleIs: List<String> = mutableListOf(),
    var guideRoleIs: List<String> = mutableListOf()
) {
    companion object {
        /**
         * A null object gives two empty lists; a key that is absent or not an array gives an empty
         * list for that field alone.
         */
        fun create(jsonObject: JSONObject?): UserMustSetConf {
            if (jsonObject == null) {
                return UserMustSetConf()
            }

            // Non-string elements are dropped, so ["student", null, 5] yields ["student"];
            // duplicates are kept in their original order.
            val schoolRoleIs = jsonObject.optJSONArray("school_role_is").let { array: JSONArray? ->
                mutableListOf<String>().apply {
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            val roleName = array[i]
                            if (roleName is String) {
                                add(roleName)
                            }
                        }
                    }
                }
            }

            val guideRoleIs = jsonObject.optJSONArray("guide_role_is").let { array: JSONArray? ->
                mutableListOf<String>().apply {
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            val roleName = array[i]
                            if (roleName is String) {
                                add(roleName)
                            }
                        }
                    }
                }
            }

            return UserMustSetConf(schoolRoleIs, guideRoleIs)
        }
    }
}
