/*
 * A linear layout manager whose horizontal and vertical scrolling both depend on one container
 * callback, asked on every check, so scrolling can be turned on and off at runtime.
 */
package com.nd.rtc.client.ui.views.classroom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling is allowed only when the container's callback permits it.
 */
class ClassroomLayoutManager(private val thisApply: RecyclerView,
                             context: Context,
                             orientationInlined: Int, reverseLayoutInlined: Boolean,
                             private val container: VideoListContainer,
                             private val orientationConstant: Int) : LinearLayoutManager(context, orientationInlined, reverseLayoutInlined) {

    override fun canScrollHorizontally(): Boolean {
        // With no callback set, the list cannot scroll in either direction.
        return container.videoListCallback?.videoListCanScroll() ?: false
    }

    override fun canScrollVertically(): Boolean {
        return container.videoListCallback?.videoListCanScroll() ?: false
    }
}
