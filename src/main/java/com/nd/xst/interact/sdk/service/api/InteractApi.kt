/*
 * Holds the app-id header name that ServiceManager.build adds.
 */
package com.nd.xst.interact.sdk.service.api

interface InteractApi {
    companion object {
        const val HEADER_APP_ID = "sdp-app-id"
    }
}
