/*
 * Builds the content of a floating call window and keeps it in step with the shared NdRtcVideoCall
 * singleton. On construction it registers an event handler, finds the status views and picks an
 * audio or video sub-view from the call params' channel type. The handler routes state changes,
 * channel-type changes and video-mute events to the current sub-view. The sub-view supplies the
 * window size, so width and height depend on one existing. A channel-type change swaps the
 * sub-view and asks the adapter callback to relayout. release() removes the sub-view and
 * unregisters the handler.
 */
package com.nd.rtc.client.call.floating

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.nd.rtc.client.VideoCanvas
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.ui.floating.FloatViewAdapter
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VideoCallViewHolder(
        val context: Context,
        private val clickListener: View.OnClickListener,
        val callback: ICallback
) : FloatViewAdapter.IFloatViewHolder {

    internal var callView: ICallView? = null

    private var ivState: ImageView? = null
    private var tvCallState: TextView? = null

    /**
     * Throws NullPointerException while callView is null; init always sets it through setCallView,
     * so after construction this returns the sub-view's width.
     */
    override val width: Int
        get() = callView?.let {
            it.size.x
        } ?: throw NullPointerException()

    override val height: Int
        get() = callView?.let {
            it.size.y
        } ?: throw NullPointerException()

    override val view: View
        get() = contentView

    internal var adapterCallback: FloatViewAdapter.IViewCallback? = null

    override val onClickListener: View.OnClickListener
        get() = clickListener

    /**
     * Inflated with no parent on first access. The init block touches it first, and both audio and
     * video sub-views are built on this same view.
     */
    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.ndrtc_layout_call_float_video_call, null)
    }

    /**
     * Kept as one lazy instance so the same object is passed to both addCallingEventHandler and
     * removeCallingEventHandler in release().
     */
    private val eventHandler: NdRtcCallingEventHandler by lazy {
        object : NdRtcCallingEventHandler {

            override fun onCallStateChanged(state: Int) {
                super.onCallStateChanged(state)
                Logger.info(TAG, "onCallSateChanged state:" + state)
                setCallState(state)
            }

            override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
                super.onCallTypeChange(type)
                // Rebuilds the sub-view for the new channel type, then pushes its size to the
                // adapter. adapterCallback is null until setCallback runs, so a change before that
                // does not relayout.
                setCallView()
                adapterCallback?.updateLayout(width, height)
            }

            override fun onVideoMuted(uid: String, deviceId: String, isMuted: Boolean) {
                super.onVideoMuted(uid, deviceId, isMuted)
                callView?.onVideoMuted(uid, deviceId, isMuted)
            }
        }
    }

    init {
        NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler)
        // The status views must be found before setCallView, because it calls setCallState, which
        // writes to them.
        tvCallState = contentView.findViewById<TextView>(R.id.tv_call_state)
        ivState = contentView.findViewById<ImageView>(R.id.iv_state)
        setCallView()
    }

    /**
     * Each sub-view reports its window size, applies call states, and is told to remove itself
     * before it is replaced or released. Mute handling defaults to doing nothing.
     */
    internal interface ICallView {
        val size: Point
        fun remove()
        fun setCallState(state: Int)
        fun onVideoMuted(uid: String, deviceId: String, isMuted: Boolean) {}
    }

    override val defaultPos: Point?
        get() = null

    override val isMovable: Boolean
        get() = true

    internal class VideoCallView(val view: View, val callback: ICallback) : ICallView {

        /**
         * Replaces the ViewStub in the layout with the video container on first access, which the
         * init block triggers.
         */
        private val callView: View by lazy {
            view.findViewById<View>(R.id.vs_video_container).let {
                (it as ViewStub)
                        .inflate()
            }
        }

        private var flSmallContainer: ViewGroup? = null
        private var flBigContainer: ViewGroup? = null

        init {
            flSmallContainer = callView.findViewById<ViewGroup>(R.id.fl_small_container)
            flBigContainer = callView.findViewById<ViewGroup>(R.id.fl_big_container)
            view.findViewById<View>(R.id.v_bk).setBackgroundColor(Color.BLACK)
        }

        /**
         * Portrait 3:4 window from the shorter screen side. For example, on a 1080x1920 display,
         * 1080 / 5 = 216 wide and 216 * 640 / 480 = 288 high.
         */
        override val size: Point by lazy {
            val size = Point()
            return@lazy (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.run {
                getSize(size)
                Point().apply {
                    val small = Math.min(size.x, size.y) / 5
                    this.x = small
                    this.y = small * 640 / 480
                }

            }
        }

        /**
         * The local preview width inside the video window. For example, 216 / 4.5 gives 48, so the
         * preview is 48x64.
         */
        private fun smallSize() = (size.x / 4.5).toInt()

        /**
         * In the dialog state the local preview goes to the small container and the remote view to
         * the big one. Idle shows the blur background. Any other state puts the local preview in
         * the big container.
         */
        override fun setCallState(state: Int) {
            if (state == StateEnum.STATE_DIALOG.value) {
                //设置本地摄像头位置容器为地址的小窗口
                setupLocalVideo(flSmallContainer!!)
                setupRemoteVideo()
            } else if (state == StateEnum.STATE_IDLE.value) {
                //显示模糊背景
                callView.findViewById<View>(R.id.vBlurBk)?.apply { visibility = View.VISIBLE }
            } else {
                setupLocalVideo(flBigContainer!!)
            }
        }

        /**
         * Any unmute, from any uid, rebinds the remote canvas, creating it first if it does not
         * exist yet.
         */
        override fun onVideoMuted(uid: String, deviceId: String, isMuted: Boolean) {
            if (!isMuted) {
                setupRemoteVideo()
            }
        }

        private var localVideoCanvas: VideoCanvas? = null
        private var remoteVideoCanvas: VideoCanvas? = null

        /**
         * Detaches both texture views and the inflated video container from their parents. The
         * canvas fields keep their references.
         */
        override fun remove() {

            remoteVideoCanvas?.view?.run {
                if (parent != null) {
                    (parent as ViewGroup).removeView(remoteVideoCanvas?.view)
                }
            }

            localVideoCanvas?.view?.run {
                if (parent != null) {
                    (parent as ViewGroup).removeView(localVideoCanvas?.view)
                }
            }

            callView.run {
                if (parent != null) {
                    ((parent as ViewGroup).removeView(callView))
                }
            }
        }

        /**
         * Moves the local preview only if it currently sits in the big container. Otherwise it
         * returns and leaves the view where it is.
         */
        private fun addSelfToSmallView() {
            localVideoCanvas?.view?.run {
                if (parent == null || (parent != flBigContainer)) {
                    return
                }
                (parent as ViewGroup).removeView(localVideoCanvas?.view)
                //更新self位置大小
                smallSize().let {
                    flSmallContainer?.addView(localVideoCanvas!!.view!!, it, it * 640 / 480)
                }
            }
        }

        /**
         * The container is used only when the canvas is first created; later calls just rebind it.
         * A preview created in the big container during call-out therefore moves to the small one
         * only through setupRemoteVideo.
         */
        private fun setupLocalVideo(container: ViewGroup) {
            if (localVideoCanvas == null) {
                localVideoCanvas = NdRtcVideoCall.sharedInstance().createTextureView(view.context)
                        .let {
                            // -1 equals MATCH_PARENT, so in the big container the preview fills
                            // it.
                            val size = if (container == flSmallContainer) smallSize() else -1
                            container.addView(it, size, size)
                            return@let VideoCanvas(it, 1)
                        }

            }
            NdRtcVideoCall.sharedInstance().setupLocalView(localVideoCanvas!!)
        }

        /**
         * Created once. The local preview is first moved into the small container so the big one
         * can hold the remote view. The uid comes from the group caller, or else from the P2P
         * peer, so non-group params must be P2PCallParams for the cast to succeed.
         */
        private fun setupRemoteVideo() {
            if (remoteVideoCanvas == null) {
                addSelfToSmallView()

                remoteVideoCanvas = NdRtcVideoCall.sharedInstance().createTextureView(view.context)
                        .let {
                            flBigContainer?.addView(it,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT)
                            return@let VideoCanvas(it,
                                    1,
                                    when (callback.callParams) {
                                        is GroupCallParams ->
                                            (callback.callParams as GroupCallParams).caller
                                        else ->
                                            (callback.callParams as P2PCallParams).peerInfo

                                    }.uid)
                        }
            }
            NdRtcVideoCall.sharedInstance().setupRemoteView(remoteVideoCanvas!!)
        }
    }

    internal class AudioCallView(val view: View) : ICallView {
        override fun onVideoMuted(uid: String, deviceId: String, isMuted: Boolean) {
            super.onVideoMuted(uid, deviceId, isMuted)
        }

        /**
         * Square window. For example, on 1080x1920, dividing by 5 gives 216x384, and the smaller
         * side gives 216x216.
         */
        private val viewSize: Point by lazy {
            val size = Point()

            (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.apply {
                getSize(size)
                size.x /= 5
                size.y /= 5
                size.x = java.lang.Math.min(size.x, size.y)
                size.y = size.x
            }

            return@lazy size
        }

        private var tvCallState: TextView? = null
        private var ivState: ImageView? = null

        private var timerDisposable: Disposable? = null

        init {
            tvCallState = this.view.findViewById<TextView>(R.id.tv_call_state)
            ivState = this.view.findViewById<ImageView>(R.id.iv_state)
            view.findViewById<View>(R.id.v_bk).setBackgroundResource(R.drawable.ndrtc_call_float_audio_bk)
            // The audio icon is set only if the call is not idle when this view is built.
            if (NdRtcVideoCall.sharedInstance().getCurrentState() != StateEnum.STATE_IDLE.value) {
                ivState?.run {
                    setImageResource(R.drawable.ndrtc_call_float_audio_icon)
                }
            }
        }

        override val size: Point
            get() = viewSize

        override fun setCallState(state: Int) {
            if (state == StateEnum.STATE_DIALOG.value) {
                // A live timer is kept, so repeated dialog states do not start a second one.
                if (timerDisposable?.isDisposed == false) {
                    return
                }
                // Ticks every second on the main thread, with the first tick after one second. The
                // duration in milliseconds / 1000 gives seconds, despite the name min. For
                // example, 125 gives 02:05 and 3725 gives 01:02:05.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //计算通话时间
                            val min = NdRtcVideoCall.sharedInstance().getCallDuration() / 1000
                            tvCallState?.run {
                                text = if (min < 60 * 60) String.format("%02d:%02d", min / 60, min % 60)
                                else String.format("%02d:%02d:%02d", min / 3600, (min % 3600) / 60, (min % 3600) % 60)
                            }
                        }, { it.printStackTrace() })
            } else if (state == StateEnum.STATE_IDLE.value) {
                // Stops the clock; the holder then shows the call-end text.
                timerDisposable?.dispose()
            }
        }

        override fun remove() {
            // Only the timer is stopped; this view added no views of its own to remove.
            timerDisposable?.dispose()
        }
    }

    private fun setCallView() {
        // The old sub-view is removed first so its texture views or timer do not outlive it. The
        // current singleton state is then applied at once.
        callView?.remove()

        callView = if (callback.callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) {
            AudioCallView(contentView)
        } else {
            VideoCallView(contentView, callback)
        }
        setCallState(NdRtcVideoCall.sharedInstance().getCurrentState())

    }


    private fun setCallState(state: Int) {
        callView?.run {
            // The sub-view always gets the singleton's current state, not the state argument. The
            // text below uses the argument; the dialog state leaves the text as it is for the
            // audio timer.
            setCallState(NdRtcVideoCall.sharedInstance().getCurrentState())
        }
        if (state == StateEnum.STATE_IDLE.value) {
            ivState?.setImageResource(R.drawable.ndrtc_call_float_call_end_icon)
            tvCallState?.run { setText(R.string.ndrtc_call_end) }
        } else if (state == StateEnum.STATE_INVITED.value || state == StateEnum.STATE_CALL_OUT.value) {
            tvCallState?.run { setText(R.string.ndrtc_call_audio_accept_wait) }
        } else if (state == StateEnum.STATE_CONNECTING.value) {
            tvCallState?.run { setText(R.string.ndrtc_call_connecting) }
        }
    }

    override fun setCallback(callback: FloatViewAdapter.IViewCallback) {
        super.setCallback(callback)
        // Kept so that channel-type changes can report the new size via updateLayout.
        adapterCallback = callback
    }

    override fun release() {
        Logger.info(TAG, "release")
        // Removes the sub-view's views or timer, then unregisters the handler so no further events
        // reach this holder.
        callView?.remove()

        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(eventHandler)
    }

    interface ICallback {
        val callParams: CallParams
    }

    companion object {

        const val TAG = "VideoCallViewHolder"

    }
}
