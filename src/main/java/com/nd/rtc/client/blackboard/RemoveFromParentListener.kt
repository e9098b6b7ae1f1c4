/*
 * Watches a ViewGroup and, as soon as any child is removed from it, detaches the container from
 * its own parent.
 */
package com.nd.rtc.client.blackboard

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 自己从父容器移除
 */
class RemoveFromParentListener(private val container: FrameLayout) : ViewGroup.OnHierarchyChangeListener {
  override fun onChildViewAdded(parent: View?, child: View?) {

  }

  override fun onChildViewRemoved(parent: View?, child: View?) {
    container.apply {
      val p = this.parent
      // The parent is null when the container is already detached, so there is nothing to remove.
      if (p != null) {
        (p as ViewGroup).removeView(this)
      }
    }
  }
}
