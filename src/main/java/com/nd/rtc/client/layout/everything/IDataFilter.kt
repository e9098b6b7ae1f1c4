/*
 * Declares a true/false check on a JSON payload, given its integer source and an optional sender.
 */
package com.nd.rtc.client.layout.everything

import org.json.JSONObject

interface IDataFilter {

    fun dataFilter(dataSource: Int, data: JSONObject, from: String?) : Boolean
}
