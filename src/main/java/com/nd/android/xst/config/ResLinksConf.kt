/*
 * Maps a resource type to a link template, built from the JSON object's entries.
 */
package com.nd.android.xst.config

import com.nd.android.xst.util.toMap
import org.json.JSONObject

data class ResLinksConf(val mapper: Map<String, String>) {

    constructor() : this(mutableMapOf())

    /**
     * A null type or one with no entry returns null.
     */
    fun linkTemplate(resType: String?): String? {
        resType ?: return null
        return mapper[resType]
    }

    companion object {

        fun create(obj: JSONObject?): ResLinksConf {
            // A null object gives the reflective no-arg instance with an empty map.
            if (obj == null) {
                val mCreate = ResLinksConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            }
            return ResLinksConf(obj.toMap())
        }
    }
}
