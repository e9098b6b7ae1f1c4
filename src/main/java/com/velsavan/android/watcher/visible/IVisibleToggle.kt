/*
 * Callback contract that receives a Boolean flag reporting a visibility change.
 */
package com.velsavan.android.watcher.visible

interface IVisibleToggle {
    fun onVisibleToggle(isVisible: Boolean)
}
