/*
 * Function object that builds a new SubServiceConnection on every call.
 */
package com.nd.rtc.client.call.multi.process.service

object ServiceConnectionFactory : () -> SubServiceConnection {
    override fun invoke() = SubServiceConnection()
}
