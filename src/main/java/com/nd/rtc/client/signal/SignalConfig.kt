/*
 * Describes the push service connection as an lbsUrl, host, port and appId; default returns an
 * anonymous config whose first three values are fixed and whose appId is the caller's argument.
 */
package com.nd.rtc.client.signal

interface SignalConfig {
    val lbsUrl: String
    val host: String
    val port: Int
    val appId: String

    companion object {

        fun default(xpushAppId: String): SignalConfig = object : SignalConfig {

            override val lbsUrl: String
                get() = "https://push-admin.service.example/v3/sdk/access"

            override val host: String
                get() = "push-access.service.example"

            override val port: Int
                get() = 1730

            override val appId: String
                get() = xpushAppId
        }
    }
}
