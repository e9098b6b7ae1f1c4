/*
 * Gson type token for Map<String, Int>, keeping the generic type available when parsing JSON.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.google.gson.reflect.TypeToken

class StringIntMapTypeToken : TypeToken<Map<String, Int>>()
