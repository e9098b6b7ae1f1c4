/*
 * Collects the string URLs listed under img_check_modify_url in JSON.
 */
package com.nd.android.xst.config

import org.json.JSONObject

data class UgcConf(
    var imgCheckModifyUrl: List<String> = listOf()
) {

    companion object {
        fun create(jsonObject: JSONObject?): UgcConf = if (jsonObject == null) {
            // Null JSON uses the default empty list.
            UgcConf::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } else {
            val urlArray = jsonObject.optJSONArray("img_check_modify_url")
            val checkModityUrl = mutableListOf<String>()
            // A missing or non-array value leaves the list empty.
            urlArray?.let {
                for (index in 0 until it.length()) {
                    it.get(index)?.let {
                        // Non-string entries are skipped, including JSON nulls, which JSONArray
                        // returns as JSONObject.NULL.
                        if (it is String) {
                            checkModityUrl.add(it)
                        }
                    }
                }
            }
            UgcConf(checkModityUrl)
        }
    }


}
