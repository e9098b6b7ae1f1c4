/*
 * Callback that receives a view and its new selected state.
 */
package com.nd.rtc.client.blackboard.widget

import android.view.View

interface IOnSelectedChangeListener {
    fun onSelectedChanged(view:View, isSelected:Boolean)
}
