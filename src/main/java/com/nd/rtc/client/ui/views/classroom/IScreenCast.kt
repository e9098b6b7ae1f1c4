/*
 * Has a single entry point that starts a screen cast for the given context.
 */
package com.nd.rtc.client.ui.views.classroom

import com.nd.rtc.client.layout.everything.IContext

interface IScreenCast {
    fun start(context: IContext)
}
