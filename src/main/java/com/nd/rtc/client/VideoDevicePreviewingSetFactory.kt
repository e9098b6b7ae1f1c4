/*
 * Supplies a new empty HashSet of Strings on each invoke; the set itself has no synchronization.
 */
package com.nd.rtc.client

import java.util.HashSet

private object VideoDevicePreviewingSetFactory : () -> HashSet<String> {

    override fun invoke() = HashSet<String>()
}
