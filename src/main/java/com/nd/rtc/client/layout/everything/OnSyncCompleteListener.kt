/*
 * Callback that receives a set of remote id strings through onSyncCompleted.
 */
package com.nd.rtc.client.layout.everything

interface OnSyncCompleteListener {
    fun onSyncCompleted(remoteIds: Set<String>)
}
