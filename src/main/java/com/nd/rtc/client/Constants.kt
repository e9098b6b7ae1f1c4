package com.nd.rtc.client

/**
 * The engine's result codes.
 */
object Constants {
    const val ERR_OK = 0
}
