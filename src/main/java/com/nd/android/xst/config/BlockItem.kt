/*
 * Pairs a tip with a regex read from JSON. The regex is compiled at construction, once as a Java
 * Pattern for substring search and once as a Kotlin Regex for whole-string matching.
 */
package com.nd.android.xst.config

import java.util.regex.Pattern

import org.json.JSONObject

data class BlockItem(
    val matcher: String? = null,//regex
    val tip: String? = null
){
    internal var pat: Pattern? = null

    internal var regex: Regex? = null

    init {
        matcher?.run {
            // An invalid pattern throws here and leaves both compiled fields null, so isValid is
            // false and matches and find both return false.
            try {
                pat = Pattern.compile(matcher)
                regex = Regex(matcher)
            } catch (e: Exception) {
            }
        }
    }

    fun matches(uri: String): Boolean {
        // The whole uri must fit here, unlike find. For example, "ab" is found in "xaby" but does
        // not match it.
        return regex?.matches(uri) ?: false
    }

    fun find(uri: String): Boolean {
        return pat?.let {
            it.matcher(uri)?.find()
        } ?: false
    }

    val isValid: Boolean
        get() {
            return matcher != null && pat != null && regex != null
        }

    companion object{
        fun create(obj: JSONObject?): BlockItem? {
            return obj?.let {
                BlockItem(matcher = it.optString("matcher"), tip = it.optString("tip"))
            }
        }
    }
}
