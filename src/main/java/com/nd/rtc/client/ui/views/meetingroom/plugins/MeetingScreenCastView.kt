/*
 * Shows a shared screen as a fixed card that cannot be moved or scaled, handing content creation
 * and observation of the sharing participant to a ScreenCastViewHolder. The holder is built in
 * initView. It then receives the content container, the participant uid on attach, a start or
 * disposal of the observer as window visibility changes, and onDestroy. Elevation is forced off,
 * and the corner radius drops to zero in landscape.
 */
package com.nd.rtc.client.ui.views.meetingroom.plugins

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.ClassroomSomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.ScreenCastViewHolder
import com.nd.rtc.logger.Logger

class MeetingScreenCastView(val iContext: IContext, val cameraData: CameraData, layout: Layout)
    : ClassroomSomethingView<CameraData>(iContext.context, cameraData, layout) {
    companion object {
        const val TAG = "MeetingScreenCastView"
    }

    var viewHolder: ScreenCastViewHolder? = null

    // Falls back to the hex hash code when no tag has been set
    var logTag: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = Integer.toHexString(hashCode())
            }
            return field
        }


    init {
        borderElevationVisible = false
    }

    override fun initView(context: Context) {
        borderElevationVisible = false
        // The context handed to initView must also implement IContext, or this cast throws
        // ClassCastException.
        viewHolder = ScreenCastViewHolder(context as IContext)
        // The holder is assigned before super.initView, so any createContentView call made during
        // it finds a non-null holder.
        super.initView(context)
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ndrtc_camera_view_bk))
    }

    override fun createContentView(content: ViewGroup) {
        viewHolder?.createContentView(content)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Throws NullPointerException if the participant uid is null.
        viewHolder?.observerShareParticipant(cameraData.data.uid!!)
    }

    override fun isActionBarVisible(): Boolean {
        return false
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // A null holder does not compare equal to false, so nothing is observed; a disposed
            // holder is not observed again either.
            if (viewHolder?.isDisposed() == false) {
                Logger.info("ScreenCastView", "onWindowVisibilityChanged addObserverShareParticipant")
                viewHolder?.observerShareParticipant(cameraData.data.uid!!)
            }
        } else {
            // Any window visibility other than VISIBLE, such as INVISIBLE or GONE, drops the
            // participant observer.
            viewHolder?.disposeParticipantObserver()
            Logger.info("ScreenCastView", "onWindowVisibilityChanged bindParticipantDisposable.dispose")
        }
    }


    override fun isMovable(): Boolean {
        return false
    }

    override fun isScalable(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        viewHolder?.onDestroy()
    }

    override fun cardViewRadius(): Float {
        // Zero in landscape gives square corners; portrait uses the dimension resource.
        return if (ScreenUtils.isLandscape(context)) 0f else resources.getDimensionPixelSize(R.dimen.ndrtc_everything_view_corner_radius).toFloat()
    }


    override fun setBoardElevationVisible(visible: Boolean) {
        // The argument is ignored, so elevation stays hidden whatever callers request.
        super.setBoardElevationVisible(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hides the orientation toggle while the host is in picture-in-picture mode and shows it
        // otherwise.
        viewHolder?.changeOrientation?.visibility = if (iContext.isInPicInPicMode()) View.GONE else View.VISIBLE
    }

    fun canMoveToVideoList(): Boolean {
        return false
    }
}
