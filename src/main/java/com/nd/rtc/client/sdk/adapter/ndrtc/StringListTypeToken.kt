/*
 * Gson type token for List<String>, keeping the generic type available when parsing JSON.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
