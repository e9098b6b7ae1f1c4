/*
 * Callback that receives the index of a clicked item.
 */
package com.nd.sdp.android.xxue.ui.widget

interface OnItemClickListen {
    fun onItemClick(index:Int)
}
