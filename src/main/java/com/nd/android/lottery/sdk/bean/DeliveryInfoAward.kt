/*
 * Serializable holder for the award item list read from JSON items.
 */
package com.nd.android.lottery.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class DeliveryInfoAward(
    @JsonProperty("items")
    val items: List<DeliverInfoAwardItem>
) : Serializable
