/*
 * Request body wrapping a list of string items under key items.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.List

class GetMemberDevicesReq(@JsonProperty("items") var items: List<String>)
