/*
 * Turns the Base64-encoded JSON of an Authorization into string pairs for the observable built by
 * GetConfigLambda.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.util.Base64

import com.nd.rtc.client.sdk.adapter.model.Authorization

import io.reactivex.functions.Function

import org.json.JSONObject

/**
 * Decodes the Base64 JSON of an authorization into a flat key/value map.
 */
internal object GetConfigMapper : Function<Authorization, MutableMap<String, String>> {
    /**
     * Only top-level keys are read, and each value is stringified: nested objects become their
     * JSON text, JSON null becomes "null" and an empty object yields an empty map. Bad Base64 or
     * bad JSON throws, and the Rx map operator delivers that as onError.
     */
    override fun apply(t: Authorization): MutableMap<String, String> {
        var maps = mutableMapOf<String, String>()
        val decode = Base64.decode(t.json, Base64.DEFAULT)
        val json = String(decode, Charsets.UTF_8)
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key: String = keys.next()
            val value = jsonObject.get(key)
            maps[key] = value.toString()
        }

        return maps
    }
}
