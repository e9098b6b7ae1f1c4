/*
 * Declares a single dismissal hook, onDismiss, for implementers to receive.
 */
package com.nd.xst.interact.sdk.widget

interface OperationCallback {
    fun onDismiss()
}
