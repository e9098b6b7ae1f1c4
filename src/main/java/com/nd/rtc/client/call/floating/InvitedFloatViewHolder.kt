/*
 * Shows an incoming-call invitation as a fixed floating banner for FloatViewAdapter, with the
 * caller's name and avatar plus accept and reject buttons. A P2P or group body is chosen from the
 * runtime type of the call params, and that body supplies the banner's size and content text.
 * Construction registers a calling event handler on the shared call instance, and release removes
 * it. Only call-type changes are acted on: the accept icon and content are redrawn from the same
 * mutable params object. Accept opens the matching call activity in accept mode, while reject
 * hangs up and asks the adapter to remove the banner.
 */
package com.nd.rtc.client.call.floating

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.call.utils.EllipsisAnimation
import com.nd.rtc.client.call.views.GroupCallActivity
import com.nd.rtc.client.call.views.P2PCallActivity
import com.nd.rtc.client.ui.floating.FloatViewAdapter
import com.nd.rtc.client.ui.floating.rom.RomUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.logger.Logger

internal class InvitedFloatViewHolder(
    val context: Context,
    private val callParams: CallParams,
    private val clickListener: View.OnClickListener
) :
    FloatViewAdapter.IFloatViewHolder, View.OnClickListener {

    /**
     * Lets the holder size and refresh the banner body without knowing whether the call is P2P or
     * group.
     */
    interface InvitedView {
        fun getSize(): Point
        fun setContentInfo(callParams: CallParams)
    }

    /**
     * Width is the shorter screen side minus the margin on both sides. For a 1080x2340 display
     * with a 24px margin, that gives 1056 - 24 = 1032px. Height is a fixed dimension, and the lazy
     * value is computed once, so later rotation does not change it.
     */
    class P2PInvitedView(val view: View) : InvitedView {
        private val viewSize by lazy {
            val point = Point()
            val margin = view.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_invited_float_margin)

            val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(point)

            val size = Math.min(point.x, point.y) - margin * 2
            val height = view.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_invited_float_height)
            return@lazy Point(size, height)
        }

        /**
         * Nullable lookup: if the layout has no tv_content, setContentInfo does nothing.
         */
        private var tvContent: EllipsisAnimation? = view.findViewById(R.id.tv_content)

        override fun getSize(): Point {
            return viewSize
        }

        /**
         * Any channel type other than AUDIO gets the video invitation text.
         */
        override fun setContentInfo(callParams: CallParams) {
            tvContent?.apply {
                val content = if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) {
                    view.context.getString(R.string.ndrtc_call_audio_invited)
                } else {
                    view.context.getString(R.string.ndrtc_call_video_invited)
                }
                setTextWithAnimation(content)
            }
        }
    }

    /**
     * callParams is captured by both the lazy size and the init block. The holder passes the same
     * object to setContentInfo later.
     */
    class GroupInvitedView(val view: View, callParams: CallParams) : InvitedView {

        private val viewSize by lazy {
            val point = Point()
            val margin = view.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_invited_float_margin)

            val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(point)

            val size = Math.min(point.x, point.y) - margin * 2
            // With more than one callee, the taller group height is used so the avatar row from
            // the inflated stub fits.
            val height = if (callParams.callees.size > 1) {
                view.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_invited_group_float_height)
            } else {
                view.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_invited_float_height)
            }
            return@lazy Point(size, height)
        }

        private var tvContent: EllipsisAnimation? = view.findViewById(R.id.tv_content)
        /**
         * Stays null for a single callee, which makes setContentInfo return early and draw no
         * avatars.
         */
        private var vsGroupView: View? = null

        init {
            // For several callees, the text names the first callee whose uid differs from
            // currentUid, together with the callee count. first requires at least one such callee.
            if (callParams.callees.size > 1) {
                tvContent?.maxLines = 2
                tvContent?.minLines = 2
                val callee = callParams.callees.first { it.uid != callParams.currentUid }

                tvContent?.setTextWithAnimation(
                    view.context.getString(
                        R.string.ndrtc_call_group_invited_content,
                        callee.nickName,
                        callParams.callees.size
                    )
                )

                // A ViewStub can be inflated only once, which is why this happens here and
                // setContentInfo only refills the resulting view.
                vsGroupView = view.findViewById<ViewStub>(R.id.vs_group_info).inflate()
            } else {
                tvContent?.maxLines = 1
                tvContent?.minLines = 1
                tvContent?.setTextWithAnimation(view.context.getString(R.string.ndrtc_call_group_call_invited))
            }
        }

        override fun getSize(): Point {
            return viewSize
        }

        /**
         * Only GroupCallParams draw avatars. The container is cleared first, so repeated calls
         * after a call-type change do not duplicate them.
         */
        override fun setContentInfo(callParams: CallParams) {
            if (callParams is GroupCallParams) {
                val itemView = vsGroupView ?: return
                val container = itemView.findViewById<LinearLayout>(R.id.ll_avatar_container)
                container.removeAllViews()
                // At most five slots are used. With more than five callees, four avatars plus a
                // "more" image are shown; for example, 7 callees give indices 0 to 3 plus the
                // extra image. Exactly 5 callees show all five avatars.
                val maxIndex = if (callParams.callees.size > 5) 4 else 5
                callParams.callees.filterIndexed { index, _ -> index < maxIndex }
                    .forEach {
                        createAvatar(container, it)
                    }

                if (callParams.callees.size > 5) {
                    val imageView = ImageView(container.context)
                    val size = container.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_float_group_avatar_size)
                    container.addView(
                        imageView,
                        size,
                        size
                    )
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.setImageResource(R.drawable.ndrtc_call_group_avatar_more)
                }
            }
        }

        /**
         * The right padding acts as spacing between avatars. The view width includes that padding,
         * so the image itself stays size by size.
         */
        private fun createAvatar(parent: ViewGroup, callee: CallMember) {
            val imageView = ImageView(parent.context)
            val padding = parent.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_float_group_avatar_padding)
            imageView.setPadding(0, 0, padding, 0)
            val size = parent.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_call_float_group_avatar_size)
            parent.addView(
                imageView,
                padding + size,
                size
            )
            GlideUtils.load(imageView, callee.avatar, null)
        }
    }

    /**
     * Set only through setCallback. Until then, reject hangs up but cannot remove the banner.
     */
    private var adapterCallback: FloatViewAdapter.IViewCallback? = null
    private var ivReject: ImageView? = null
    private var ivAccept: ImageView? = null


    /**
     * Reading view here forces contentView to inflate. Every access to the body therefore goes
     * through the inflated layout.
     */
    private val invitedView by lazy {
        if (callParams is GroupCallParams) {
            return@lazy GroupInvitedView(view, callParams)
        } else {
            return@lazy P2PInvitedView(view)
        }
    }

    /**
     * The view is inflated with no parent and kept for the holder's lifetime. The caller comes
     * from peerInfo for P2P; any other params are cast to GroupCallParams, so only these two types
     * are expected.
     */
    private val contentView by lazy {
        val inflate = LayoutInflater.from(context).inflate(R.layout.ndrtc_layout_call_float_invited, null)
        ivReject = inflate.findViewById(R.id.iv_reject)
        ivReject?.setOnClickListener(this)
        ivAccept = inflate.findViewById(R.id.iv_accept)
        ivAccept?.setOnClickListener(this)
        val caller = if (callParams is P2PCallParams){
            callParams.peerInfo
        }else{
            (callParams as GroupCallParams).caller
        }
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = caller.nickName
        val ivAvatar = inflate.findViewById<ImageView>(R.id.iv_avatar)
        GlideUtils.load(ivAvatar, caller.avatar, null)
        // This must run after ivAccept is assigned above, otherwise the safe call in setAcceptIcon
        // would change nothing.
        setAcceptIcon(callParams.channelType)
        return@lazy inflate
    }

    private val statusBarHeight by lazy {
        ScreenUtils.getStatusBarHeight(context)
    }

    /**
     * VIDEO gets the video accept drawable; every other type falls back to the plain accept
     * drawable.
     */
    private fun setAcceptIcon(videoCall: NdRtcVideoCall.ChannelType) {
        if (videoCall == NdRtcVideoCall.ChannelType.VIDEO) {
            ivAccept?.setImageResource(R.drawable.ndrtc_call_float_video_accept_selector)
        } else {
            ivAccept?.setImageResource(R.drawable.ndrtc_call_float_accept_selector)
        }
    }

    /**
     * This is kept as a field so the same instance can be passed to removeCallingEventHandler in
     * release. Every override except onCallTypeChange only delegates to the interface default.
     */
    private val eventHandler = object : NdRtcCallingEventHandler {

        // This writes the new type into the shared callParams, then refreshes the accept icon and
        // the body. P2P swaps its audio/video text; group rebuilds its avatar row.
        override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
            super.onCallTypeChange(type)
            callParams.channelType = type
            setAcceptIcon(callParams.channelType)
            invitedView.setContentInfo(callParams)
        }

        override fun onSentInvited(callees: Array<out String>) {
            super.onSentInvited(callees)
        }

        override fun onFirstVideoFrameDecoded(uid: String, width: Int, height: Int) {
            super.onFirstVideoFrameDecoded(uid, width, height)
        }

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, errCode: Int) {
            super.onLocalVideoStateChanged(deviceId, state, errCode)
        }

        override fun onLocalAudioStateChanged(state: Int, errCode: Int) {
            super.onLocalAudioStateChanged(state, errCode)
        }

        override fun onError(error: Int, errorMsg: String, isSDKError: Boolean) {
            super.onError(error, errorMsg, isSDKError)
        }

        override fun onCalleeOffline(uidArr: Array<out String>) {
            super.onCalleeOffline(uidArr)
        }

        override fun onVideoMuted(uid: String, deviceId: String, muted: Boolean) {
            super.onVideoMuted(uid, deviceId, muted)
        }

        override fun onAudioMuted(uid: String, muted: Boolean) {
            super.onAudioMuted(uid, muted)
        }

        override fun onCallEnd(uid: String) {
            super.onCallEnd(uid)
        }

        override fun onUserNetworkStatusChanged(stats: Array<out Pair<String, Int>>) {
            super.onUserNetworkStatusChanged(stats)
        }

        override fun onInvited(invitedInfo: InvitedInfo) {
            super.onInvited(invitedInfo)
        }

        override fun onCallStateChanged(state: Int) {
            super.onCallStateChanged(state)
        }

        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
        }

        override fun onUserDisconnect(uid: String) {
            super.onUserDisconnect(uid)
        }

        override fun onCalleeOnLine(uid: String) {
            super.onCalleeOnLine(uid)
        }

        override fun onDisconnect(state: Int) {
            super.onDisconnect(state)
        }

        override fun timeOut() {
            super.timeOut()
        }

        override fun onCancelByUserId(uid: String) {
            super.onCancelByUserId(uid)
        }

        override fun onUserTimeout(uid: String) {
            super.onUserTimeout(uid)
        }

        override fun onUserLeave(uid: String) {
            super.onUserLeave(uid)
        }

        override fun onUserBusy(uid: String) {
            super.onUserBusy(uid)
        }

        override fun onJoinChannel(uid: String, userId: String, channelId: String, channelName: String) {
            super.onJoinChannel(uid, userId, channelId, channelName)
        }

        override fun onUserEnter(uid: String) {
            super.onUserEnter(uid)
        }

        override fun onCalleeAccept(uid: String) {
            super.onCalleeAccept(uid)
        }

        override fun onRejectByUserId(uid: String) {
            super.onRejectByUserId(uid)
        }

        override fun onLocalAction(action: Int, code: Int) {
            super.onLocalAction(action, code)
        }
    }

    /**
     * Kotlin runs initializers in source order, so this block must stay below eventHandler or it
     * would register an uninitialized handler. Calling setContentInfo also forces the layout to
     * inflate.
     */
    init {
        Logger.info("InvitedFloatViewHolder", "init")
        NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler)
        invitedView.setContentInfo(callParams)
    }

    /**
     * The banner stays at defaultPos because it is not movable.
     */
    override val isMovable: Boolean
        get() {
        return false
    }

    /**
     * Width and height come from the body's lazily computed size, which is fixed after its first
     * read.
     */
    override val width: Int
        get() {
        return invitedView.getSize().x
    }

    override val height: Int
        get() {
        return invitedView.getSize().y
    }

    /**
     * The banner's left edge sits at x 0, just below the status bar.
     */
    override val defaultPos: Point
        get() {
        return Point(0, statusBarHeight)
    }

    override val view: View
        get() {
        return contentView
    }

    /**
     * Clicks on the banner as a whole go to the listener supplied by the caller. The two buttons
     * are handled by onClick in this class.
     */
    override val onClickListener: View.OnClickListener
        get() {
        return clickListener
    }

    /**
     * Until this is called, the shared call instance keeps a reference to this handler and keeps
     * delivering events to it.
     */
    override fun release() {
        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(eventHandler)
    }

    override fun setCallback(callback: FloatViewAdapter.IViewCallback) {
        super.setCallback(callback)
        adapterCallback = callback
    }

    /**
     * Dispatches on the id of the tapped button; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_accept -> {
                // On MIUI without the background-launch permission, a toast is shown and the
                // method returns before disabling the buttons, so the user can tap again after
                // granting it.
                if(RomUtils.checkIsMiuiRom()){
                    // MIUI 上需要后台弹出界面的权限才能接听
                    if(!PermissionUtils.hasFloatViewStartPermissionInMIUI(context.applicationContext)){
                        Toast.makeText(context, com.nd.rtc.client.ui.R.string.ndrtc_no_launch_page_from_background, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // Both buttons are disabled so further taps do nothing while the call screen
                // starts. They are not re-enabled in this class.
                ivAccept?.isEnabled = false
                ivReject?.isEnabled = false
                if (callParams is P2PCallParams) {
                    P2PCallActivity.startWithAccept(context, callParams)
                } else {
                    GroupCallActivity.startWithAccept(context, callParams as GroupCallParams)
                }
            }
            // Reject leaves the buttons enabled. It ends the call through the shared instance and
            // then removes the banner if a callback was set.
            R.id.iv_reject -> {
                NdRtcVideoCall.sharedInstance().hangup()
                adapterCallback?.remove()
            }
        }
    }
}
