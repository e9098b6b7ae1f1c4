/*
 * Function object that returns a new, empty HashMap of strings on each call.
 */
package com.nd.rtc.client.call.impl

import java.util.HashMap

internal object RoomUserIdsProvider : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        return HashMap()
    }

}
