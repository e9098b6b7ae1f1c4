/*
 * Returns a new, empty CopyOnWriteArraySet for IOnActivityResult listeners on every invocation;
 * iteration works on a snapshot.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.client.layout.everything.IOnActivityResult

import java.util.concurrent.CopyOnWriteArraySet

internal class ActivityResultSetInitializer : () -> CopyOnWriteArraySet<IOnActivityResult> {


    override fun invoke(): CopyOnWriteArraySet<IOnActivityResult> {
        return CopyOnWriteArraySet()
    }

}
