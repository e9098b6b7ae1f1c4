/*
 * Wraps a Kotlin no-argument function as a Runnable whose run calls it and ignores the result.
 */
package com.nd.rtc.client.ui.views.meetingroom

import kotlin.jvm.functions.Function0

internal class FunctionRunnable: Runnable {
    private val function: Function0<*>

    constructor(func: Function0<*>) {
        this.function = func
    }

    override fun run() {
        function()
    }
}
