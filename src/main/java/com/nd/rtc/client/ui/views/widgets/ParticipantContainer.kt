/*
 * Provides a layout that shows one participant and forwards its lifecycle, binding and visibility
 * events to a lazily created ParticipantContainerDelegate, which does the actual work. Attach and
 * detach, bind and unbind, and both visibility callbacks go to the delegate. Visibility changes
 * are also passed to an optional listener.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.nd.rtc.logger.Logger

import io.reactivex.Observable

class ParticipantContainer @JvmOverloads constructor(
    context: Context,
    attrs:AttributeSet? = null,
    defStyle:Int = 0
) : SizeRelativeLayout(context, attrs, defStyle),ParticipantContainerDelegate.IParticipantContainer {

    /**
     * Lazy creation builds the delegate on first use, after construction has finished, with this
     * view as its host.
     */
    private val mParticipantContainerDelegate: ParticipantContainerDelegate by lazy {
        ParticipantContainerDelegate(this@ParticipantContainer)
    }

    /**
     * Prefixes the delegate's tag with this instance's identity hash in hex, so the bind and
     * unbind logs can tell containers apart.
     */
    val logTag: String by lazy {
        "${Integer.toHexString(hashCode())}-${mParticipantContainerDelegate.logTag}"
    }

    override var scrollObservable: Observable<Boolean>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mParticipantContainerDelegate.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mParticipantContainerDelegate.onDetachedFromWindow()
    }

    override fun bind(uid: String?, deviceId: String?, isShare: Boolean) {
        Logger.info("ParticipantContainerDelegate","bind this:$logTag userId:$uid, deviceId:$deviceId, isShare:$isShare, isVisible:${isShown}")
        mParticipantContainerDelegate.setBindUid(uid, deviceId, isShare)
    }

    public override fun unbind() {
        Logger.info("ParticipantContainerDelegate","unbind this:$logTag")
        mParticipantContainerDelegate.unBind()
    }

    /**
     * isShown covers this view and all its ancestors; the window check also excludes a window that
     * is hidden.
     */
    override val isVisible: Boolean get() {
        return isShown && windowVisibility == View.VISIBLE
    }

    override fun videoIsLocalMute(): Boolean {
        return mParticipantContainerDelegate.videoIsLocalMute()
    }

    interface IOnVisibilityChangedListener{
        fun onVisibilityChanged(visibility:Int)
    }

    /**
     * Forwards window visibility changes to the delegate just like view visibility changes. Here
     * the listener is notified before the delegate; onVisibilityChanged uses the reverse order.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        onVisibilityChanged?.onVisibilityChanged(visibility)
        mParticipantContainerDelegate.onVisibleChanged(visibility)
    }

    /**
     * Fires for changes on this view or any ancestor; the value is passed on without checking
     * which view changed.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mParticipantContainerDelegate.onVisibleChanged(visibility)
        onVisibilityChanged?.onVisibilityChanged(visibility)
    }

    /**
     * Optional observer of both visibility callbacks; when it is null, only the delegate is told.
     */
    var onVisibilityChanged: IOnVisibilityChangedListener? = null
}
