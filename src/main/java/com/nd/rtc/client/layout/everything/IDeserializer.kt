/*
 * Declares conversion from a ToType back to a FromType, optionally starting from a fallback, and
 * may throw JSONException.
 */
package com.nd.rtc.client.layout.everything

import org.json.JSONException

interface IDeserializer<FromType, ToType> {
    @Throws(JSONException::class)
    fun deserialize(serialized: ToType, fallback: FromType? = null): FromType
}
