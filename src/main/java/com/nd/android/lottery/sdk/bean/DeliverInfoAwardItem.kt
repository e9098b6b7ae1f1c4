/*
 * Serializable item with name, key, type and value strings, each bound by Jackson to the
 * same-named JSON field.
 */
package com.nd.android.lottery.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DeliverInfoAwardItem(
        @JsonProperty("name")
        val name: String,
        @JsonProperty("key")
        val key: String,
        @JsonProperty("type")
        val type: String,
        @JsonProperty("value")
        val value: String
) : Serializable
