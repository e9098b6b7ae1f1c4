/*
 * Turns a map of regular-expression patterns to page names into a URI lookup. Patterns are
 * compiled once in init, and route tries them in the map's insertion order, taking the first that
 * matches anywhere in the URI.
 */
package com.nd.android.xst.config

import com.nd.android.xst.util.toMap
import org.json.JSONObject

data class RoutesConfig(val mapper: Map<String, String> = emptyMap()) {

    private val regexPageMapper = LinkedHashMap<Regex, String>()
    private val routesKeys: MutableList<Regex> = mutableListOf()

    init {
        mapper.forEach {
            // Keys that fail to compile as a Regex are dropped, so they never take part in
            // routing.
            runCatching {
                val regex = Regex(it.key)
                regexPageMapper[regex] = it.value
            }
            routesKeys.addAll(regexPageMapper.keys)
        }
    }

    companion object {
        fun create(jsonObject: JSONObject?): RoutesConfig = if (jsonObject == null) {
            RoutesConfig::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } else {
            RoutesConfig(jsonObject.toMap())
        }
    }

    internal fun route(uri: String?): String? {
        uri?.let {
            val matchedKey = routesKeys.firstOrNull { rg ->
                rg.containsMatchIn(it)
            }

            matchedKey?.let {
                val pageName = regexPageMapper[it]

                pageName?.let {
                    // Every match in the URI is replaced by the page name, and $-group references
                    // in that name are filled in.
                    return matchedKey.replace(uri, it)
                }
            }
        }

        return null
    }
}
