/*
 * Receives the background blur step and the later redraw notice.
 */
package com.nd.xst.android.view.dbv

interface BlurCallback {
    fun onRefresh(isRefresh: Boolean)
    fun onBlur()
}
