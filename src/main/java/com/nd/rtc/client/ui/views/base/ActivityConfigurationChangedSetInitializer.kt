/*
 * Each call returns a new, empty CopyOnWriteArraySet for IOnActivityConfigurationChanged
 * listeners, so it can serve as a set factory function.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged

import java.util.concurrent.CopyOnWriteArraySet

internal class ActivityConfigurationChangedSetInitializer : () -> CopyOnWriteArraySet<IOnActivityConfigurationChanged> {

    override fun invoke(): CopyOnWriteArraySet<IOnActivityConfigurationChanged> {
        return CopyOnWriteArraySet()
    }

}
