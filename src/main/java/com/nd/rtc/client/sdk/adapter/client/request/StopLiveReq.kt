/*
 * Request body with one nullable participantId, keyed in camelCase unlike the snake_case keys
 * elsewhere.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

class StopLiveReq(@JsonProperty("participantId") var participantId: String? = null)
