/*
 * Watches touches on a participant video list without consuming them, and turns them into click,
 * double-click and move callbacks. On each intercepted event it finds the child under the finger,
 * resolves that child's participant from the adapter, and stores both. The gesture detector's
 * callbacks then read this stored state. A move is reported once the finger has travelled more
 * than 25 px, counting x plus y, from the down point. Placeholder items end the event before the
 * detector sees it.
 */
package com.nd.rtc.client.ui.views.classroom

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.VideoListContainer.IOnVideoItemClickListener
import com.nd.rtc.client.ui.views.classroom.VideoListContainer.IOnVideoItemDoubleClickListener
import com.nd.rtc.client.ui.views.classroom.VideoListContainer.IOnVideoItemMoveListener
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 *@desc : 封装单击事件
 */
class VideoItemTouchListener(val roomContext: IRoomContext) : RecyclerView.OnItemTouchListener {

    var onVideoItemClick: IOnVideoItemClickListener? = null
    var onVideoItemDoubleClick: IOnVideoItemDoubleClickListener? = null

    /**
     * Reset on every event and filled only when a non-placeholder participant is under the finger,
     * so callbacks fire only for a participant hit by the current touch.
     */
    private var participantViewModel: ParticipantViewModel? = null
    var lastX: Float = 0f
    var lastY: Float = 0f
    private var videoAdapter: VideoAdapter? = null
    var childViewWeakRef: WeakReference<View>? = null
    var onVideoItemMove: IOnVideoItemMoveListener? = null

    private val gestureDetector: GestureDetector = GestureDetector(roomContext.context,
        object : GestureDetector.SimpleOnGestureListener() {
            // This fires only after the double-tap timeout, so a double tap never also reports a
            // single click.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                childViewWeakRef?.get()?.also { childView ->
                    onVideoItemClick?.also {
                        participantViewModel?.also { model ->
                            it.onItemClick(childView, model)
                            return true
                        }
                    }
                }
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                childViewWeakRef?.get()?.also { childView ->
                    onVideoItemDoubleClick?.also {
                        participantViewModel?.also { model ->
                            it.onItemDoubleClick(childView, model)
                            return true
                        }
                    }
                }
                return false
            }
        })


    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        participantViewModel = null
        // A missing adapter yields null, and the participant lookup is skipped.
        videoAdapter = rv.adapter as VideoAdapter?
        val childView = rv.findChildViewUnder(event.x, event.y)
        if (childView != null) {
            childViewWeakRef = WeakReference(childView)
            val position = rv.getChildAdapterPosition(childView)
            if (position >= 0 && videoAdapter != null) {
                videoAdapter?.getParticipant(position)?.also {
                    // Returning here keeps the detector from seeing the event, so a placeholder
                    // never yields taps and no down point is recorded.
                    if (it.id == "PLACEHOLDER") {
                        // 占位 view 就过滤这次触摸
                        return@onInterceptTouchEvent false
                    }
                    participantViewModel = it
                }

            }
        }

        if (childView != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastX = event.x
                lastY = event.y
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                this.onMoveAction(event, childView)
            }
        }

        gestureDetector.onTouchEvent(event)
        // Always returns false, so the RecyclerView keeps scrolling and the children still get
        // their own touches.
        return false
    }

    private fun onMoveAction(event: MotionEvent, childView: View) {
        // Sums the x and y distances: moving from (100, 100) to (115, 112) gives 15 + 12 = 27 >
        // 25, so a move fires. It fires again on each later move event past the threshold, because
        // the down point is kept.
        if (abs(event.x - lastX) + abs(event.y - lastY) > 25
            && participantViewModel != null
            && onVideoItemMove != null) {
            participantViewModel?.also {
                onVideoItemMove?.onItemMove(childView, it)
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

}
