/*
 * Wraps the result string of an exit call; the companion constants name three values that result
 * may hold.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassFamilyExitResult {

    @JsonProperty("result")
    var result: String? = null

    companion object {
        const val EXIT_SUCCESS = "EXIT_SUCCESS"
        const val NEED_AUDIT = "NEED_AUDIT"
        const val ALREADY_EXIT = "ALREADY_EXIT"
    }

}
