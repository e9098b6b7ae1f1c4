/*
 * Request body of string items, where items defaults to null when not given.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty


class GetUsersReq(@JsonProperty("items") var items: List<String>? = null)
