/*
 * Holds the web performance settings and decides which URIs get recorded. create reads enable,
 * critical_value and white_list from JSON, and the constructor compiles each white-list entry into
 * a Pattern for isNeedRecord. A null JSON object gives the defaults: disabled, 2000 and no
 * patterns, so nothing is recorded.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByInt

import java.util.regex.Pattern

import org.json.JSONObject

/**
 * 描述：Web Performance Configuration
 */
data class WebPerformanceConf(
    var enable: Boolean = false,
    var criticalValue: Long = 2 * 1000L,
    var whiteList: List<String> = emptyList()
) {
    /**
     * Filled only once in init, so assigning whiteList later leaves these patterns unchanged.
     * Blank entries and entries that fail to compile are dropped without notice.
     */
    private val pats = mutableListOf<Pattern>()

    init {
        whiteList.forEach {
            try {
                if (it.isNotBlank()) {
                    pats.add(Pattern.compile(it))
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    fun isNeedRecord(uri: String): Boolean {
        return pats.firstOrNull { it.matcher(uri).find() } != null
    }

    companion object {
        fun create(jsonObject: JSONObject?): WebPerformanceConf {
            return if (jsonObject == null) {
                // fall back to an instance built by the default constructor
                val mCreate = WebPerformanceConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                val enable = convertToBooleanByInt(jsonObject.optInt("enable"))
                // optLong gives 0 when the key is missing, so the 2000 default is not kept on this
                // path.
                val criticalValue = jsonObject.optLong("critical_value")
                val jsonWhiteList = jsonObject.optJSONArray("white_list")
                val whiteList = mutableListOf<String>()
                jsonWhiteList?.let {
                    for (index in 0 until it.length()) {
                        val regex = it[index]
                        // Entries that are not strings, such as numbers or nested objects, are
                        // skipped.
                        if (regex is String) {
                            whiteList.add(regex)
                        }
                    }
                }
                WebPerformanceConf(enable, criticalValue, whiteList)
            }
        }
    }
}
