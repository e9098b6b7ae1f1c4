/*
 * Shows classroom participants as video tiles in a RecyclerView. updateList turns each Participant
 * into one or more ParticipantViewModel items (camera streams, and screen casts when
 * includeScreenCast is set), sorts them in onBeforeUpdateList, then updateListData diffs them
 * against the current list and swaps the list in. getItemViewType picks a type per item, and
 * onCreateViewHolder maps it to an extension holder when one is registered, else to the screen
 * cast or video holder. Every holder binds through bindView with the adapter's shared
 * CompositeDisposable, which is cleared when the adapter leaves its RecyclerView, and
 * onViewRecycled calls dispose so render views are released before reuse.
 */
package com.nd.rtc.client.ui.views.classroom

import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.sdk.adapter.IRenderView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.BaseParticipantViewHolder
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.ParticipantViewExtend
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelsCallback
import com.nd.rtc.client.ui.views.participant.ParticipantComparators
import com.nd.rtc.client.ui.views.widgets.AudioStateView
import com.nd.rtc.client.ui.views.widgets.CameraSwitchWidget
import com.nd.rtc.client.ui.views.widgets.CircleTextImage
import com.nd.rtc.client.ui.views.widgets.ParticipantContainer
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * 视频流view的Adapter
 */
open class VideoAdapter(val includeScreenCast: Boolean, val filter: IDataFilter? = null) : RecyclerView.Adapter<BaseParticipantViewHolder>() {

    /**
     * Shared constants and helpers; the view-type values here are what getItemViewType returns for
     * plain ParticipantViewModel items.
     */
    companion object {
        /**
         * An item with this id is still laid out by VideoSubViewHolder but made INVISIBLE, so it
         * keeps its slot in the grid without binding any stream.
         */
        const val PLACEHOLDER_ID = "PLACEHOLDER"
        const val ITEM_TYPE_PARTICIPANT = 1
        const val ITEM_TYPE_SCREENCAST = 2

        /**
         * Builds a key from the user id, the device id and a screen-cast suffix. Example: id "u1",
         * deviceId "cam", isScreenCast true gives "u1_cam_screenCast"; with an empty deviceId only
         * "u1" plus any suffix remains.
         */
        fun getViewKey(id: String, deviceId: String, isScreenCast: Boolean = false) : String {
            var key = id
            if (!TextUtils.isEmpty(deviceId)) {
                key += "_$deviceId"
            }
            if (isScreenCast)
                key += "_screenCast"
            return key
        }

        /**
         * 转换 Participant 指定设备对应的 ParticipantViewModel
         */
        fun convertToParticipantViewModel(participant: Participant, deviceId: String): ParticipantViewModel {
           // Delegates to ParticipantViewModel, so the mapping for one device lives in that class.
           return ParticipantViewModel.convertToParticipantViewModel(participant, deviceId)
        }

        /**
         * 转换每个Participant 可能对应多个 ParticipantViewModel，屏幕共享和视频流
         */
        fun convertToParticipantViewModels(participant: Participant, includeScreenCast: Boolean, filter: IDataFilter? = null): List<ParticipantViewModel> {
            // Delegates to ParticipantViewModel with the filter passed through unchanged; the
            // returned list may hold zero, one or several models for a single participant.
            return ParticipantViewModel.convertToParticipantViewModels(participant, includeScreenCast, filter)
        }

        /**
         * Hosts rank before non-hosts, and ties are ordered by addTime, earliest first. Example:
         * addTime 5000 vs 2000, so o1 sorts after o2. When o1 is screen casting, the result is
         * always 1, whatever o2 is.
         */
        val comparator = Comparator<ParticipantViewModel> { o1, o2 ->
            if (o1.isScreenCasting) {
                1
            } else if (o1.isHost && o2.isHost) {
                o1.addTime.compareTo(o2.addTime)
            } else if (o1.isHost){
               -1
            } else if (o2.isHost){
                1
            } else {
                o1.addTime.compareTo(o2.addTime)
            }
        }
    }

    /**
     * Read only in onCreateViewHolder and handed to each new holder's container, so it must be set
     * before the first holders are created; holders created earlier keep the old value.
     */
    var onScrollObservable: Observable<Boolean>? = null

    /**
     * Passed to every bindView call so holder subscriptions are tracked in one place.
     * onDetachedFromRecyclerView calls clear(), which in RxJava disposes the entries but leaves
     * the container usable for later binds.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Backs positions, counts and view types. It is replaced only in updateListData, after the
     * diff has been dispatched.
     */
    private var participants: List<ParticipantViewModel> = listOf()

    /**
     * A full bind always reads the model from the current list at the given position.
     */
    override fun onBindViewHolder(holder: BaseParticipantViewHolder, position: Int) {
        /**
         * 动态绑定数据
         */
        holder.bindView(participants[position], compositeDisposable)
    }

    /**
     * A partial bind uses only the last payload, cast to ParticipantViewModel, so the diff
     * callback must emit the changed model itself as payload; the last one is the newest. With no
     * payloads it falls back to a full bind.
     */
    override fun onBindViewHolder(holder: BaseParticipantViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val participantViewModel = payloads.get(payloads.size - 1) as ParticipantViewModel
            holder.bindView(participantViewModel, compositeDisposable)
        }
    }

    /**
     * dispose runs for every recycled holder, so a reused holder never keeps a render view or
     * widget from its previous item.
     */
    override fun onViewRecycled(holder: BaseParticipantViewHolder) {
        super.onViewRecycled(holder)
        /**
         * 释放之前的VideoView 资源
         */
        holder.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseParticipantViewHolder {
        // Every view type inflates the same item layout; the holders differ only in which parts
        // they show.
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_classroom_item_list_video, parent, false)
        // A registered extension creator wins over the built-in types. A creator registered for
        // ITEM_TYPE_SCREENCAST would therefore replace the screen cast holder.
        val extendFactory = ParticipantViewExtend.getExtendViewCreator(viewType)
        val holder = if (extendFactory != null) {
            // The cast requires the root of the inflated layout to be a ViewGroup; otherwise it
            // throws ClassCastException.
            val extendView = extendFactory.create(1, inflater as ViewGroup)
            ExtendSubViewHolder(inflater, onScrollObservable, extendView)
        } else {
            when (viewType) {
                ITEM_TYPE_SCREENCAST -> {
                    ScreenCastSubViewHolder(inflater, onScrollObservable)
                }
                else -> {
                    /**
                     * 默认子条目
                     */
                    VideoSubViewHolder(inflater, onScrollObservable)
                }
            }
        }
        return holder
    }

    /**
     * 含视频的子条目布局
     */
    class VideoSubViewHolder(itemView: View, onScrollObservable: Observable<Boolean>? = null) : BaseParticipantViewHolder(itemView), IRenderView.IRenderListener {

        /**
         * Holds the last model passed to bindData.
         */
        private var mParticipant: ParticipantViewModel? = null
        /**
         * Created only while CameraSwitchWidget.needShowCameraSwitch is true for the bound id and
         * device; removed and nulled otherwise, and in dispose.
         */
        private var mSwitchWidget: CameraSwitchWidget? = null
        /**
         * Kept across binds and compared by uid and deviceId, so rebinding the same stream reuses
         * its render view instead of creating a new one.
         */
        private var mVideoView: RenderViewHolder? = null
        private var mVideoContainer: ViewGroup? = itemView.findViewById(R.id.video_container)
        private var mAvatar: CircleTextImage? = itemView.findViewById(R.id.iv_avatar)
        private var mLoading: ProgressBar? = itemView.findViewById(R.id.iv_loading)
        private var mHost: View? = itemView.findViewById(R.id.is_host)
        private var mDisplayName: TextView? = itemView.findViewById(R.id.tv_display_name)
        private var mRewardContainer: View? = itemView.findViewById(R.id.reward_container)
        private var mRewardCount: TextView? = itemView.findViewById(R.id.reward_count)
        private var mRewardView: ImageView? = itemView.findViewById(R.id.iv_reward)
        private var mPhoneCallTips: View? = itemView.findViewById(R.id.phone_call_tips)
        private var mAudioState: AudioStateView? = itemView.findViewById(R.id.audio_state)
        private var mHandUp: View? = itemView.findViewById(R.id.hand_up)
        
        /**
         * Read on every bind. The item's context must implement IRoomContext, or this cast throws.
         */
        private val roomMode: String
            get() = (itemView.context as IRoomContext).getRoomMode()

        /**
         * mParticipantContainer comes from the base holder; giving it the scroll stream lets it
         * react to list scrolling.
         */
        init {
            mParticipantContainer?.scrollObservable = onScrollObservable
        }

        override fun bindView(participantViewModel: ParticipantViewModel, compositeDisposable: CompositeDisposable): Disposable? {
            // Placeholders skip the base bind entirely and return no Disposable. VISIBLE is set
            // again on the next real bind because holders are reused.
            return if (participantViewModel.id == PLACEHOLDER_ID) {
                itemView.visibility = View.INVISIBLE
                null
            } else {
                itemView.visibility = View.VISIBLE
                // The spinner is reset to 16dp square on every bind, whatever size the layout
                // gives it.
                mLoading?.layoutParams?.apply {
                    width = DpPxUtils.dp2Px(mLoading!!.context, 16)
                    height = DpPxUtils.dp2Px(mLoading!!.context, 16)
                }
                super.bindView(participantViewModel, compositeDisposable)
            }
        }
        /**
         * 视频子条目数据绑定
         * @param participantViewModel 每个条目对应的model,包括 深图片流/屏幕共享流
         */
        override fun bindData(participantViewModel: ParticipantViewModel) {
            // Binds one stream: name, host badge, video or avatar, reward badge, microphone state,
            // phone-call and hand-up indicators, and the camera switch widget.
            Logger.debug(tag, "bindData id:${participantViewModel.id}, deviceId:${participantViewModel.deviceId}")
            mParticipant = participantViewModel

            mHost?.visibility = if (participantViewModel.isHost) View.VISIBLE else View.GONE

            // With a poor network the name gets the network icon appended through StringUtils,
            // with a Rect of left 4dp, top 0, right 12dp and bottom 12dp; otherwise the plain name
            // is shown.
            mDisplayName?.apply {
                text = if (participantViewModel.networkPoor) {
                    StringUtils.textEndsWithImage(
                            participantViewModel.displayName,
                            resources.getDrawable(R.drawable.ndrtc_network_poor),
                            Rect(DpPxUtils.dp2Px(context, 4), 0, DpPxUtils.dp2Px(context, 12), DpPxUtils.dp2Px(context, 12)))
                } else
                    participantViewModel.displayName
            }

            // 绑定手势礼物动画
            mRewardView?.also { RewardAnimation.putView(participantViewModel.id, it) }

            // A stream that is on or loading shows the video container and hides the avatar;
            // otherwise the render view is released and the avatar is loaded.
            if (participantViewModel.videoState.isOnOrLoading) {
                // 加载视频View
                mParticipantContainer?.bind(participantViewModel.id, participantViewModel.deviceId, participantViewModel.isScreenCasting)
                mVideoContainer?.visibility = View.VISIBLE
                mAvatar?.visibility = View.GONE

                // When mVideoView is null, its uid is null and so differs from any id, and a new
                // view is created. When the user or device changes, the old canvas is removed from
                // the video controller first, so it does not keep rendering into a view this
                // holder no longer shows.
                if (mVideoView?.uid != participantViewModel.id || mVideoView?.deviceId != participantViewModel.deviceId) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView?.toVideoCanvas())

                    // 新建 VideoView
                    mVideoView = ConferenceActivityDelegate.getInstance()
                            .getParticipantView(itemView.context, participantViewModel.id, participantViewModel.deviceId, 1, 1)
                }
                // Registering this holder as the render listener lets onLoading and
                // onLoadingComplete drive the spinner. This holder does not set the spinner from
                // the model's loading flag.
                mVideoView?.renderView?.also { renderView ->
                    if (renderView is IRenderView) {
                        renderView.setRenderListener(this)
                    }
                    renderView.setScalingType(2, 2)
                    // The `!!` throws if the layout lacks video_container, even though the field
                    // is nullable.
                    ViewUtils.addView(mVideoContainer!!, renderView.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Media-overlay Z order is requested only when the render view is a
                    // SurfaceView; for any other view type false is passed.
                    renderView.setZOrderMediaOverlay(renderView.view is SurfaceView)
                }

            } else {
                // Releasing before hiding the container makes sure the old canvas is removed from
                // the controller and the container holds no render view.
                releaseVideoView()
                mVideoContainer?.visibility = View.GONE
                mAvatar?.visibility = View.VISIBLE
                mLoading?.visibility = View.GONE
                //设置头像
                GlideUtils.loadAvatar(mAvatar, participantViewModel.avatar, participantViewModel.displayName)
            }

            //绑定礼物View

            mRewardCount?.text = if (participantViewModel.reward > 99)
                // Counts above 99 show the reward_max string instead of a number. For example, 100
                // shows that string and 99 shows "99".
                mRewardCount?.context?.getString(R.string.ndrtc_classroom_reward_max)
            else
                participantViewModel.reward.toString()
            // INVISIBLE rather than GONE keeps the badge's space in "meeting" mode and when the
            // reward is zero or negative.
            mRewardContainer?.visibility = if (roomMode == "meeting" || participantViewModel.reward <= 0) View.INVISIBLE else View.VISIBLE

            //绑定麦克状态
            if (participantViewModel.isAudioConnected) {
                // State 1 applies only when audio is both connected and enabled, and the speaking
                // animation runs only in that state. A disabled or disconnected microphone sets
                // state 2.
                if (participantViewModel.isAudioEnabled) {
                    mAudioState?.setState(1)
                    if (participantViewModel.isSpeaking) {
                        mAudioState?.startAnimation()
                    } else {
                        mAudioState?.stopAnimation()
                    }
                } else {
                    mAudioState?.setState(2)
                }
            } else {
                mAudioState?.setState(2)
            }


            // 显示打电话动画
            mPhoneCallTips?.visibility = if (participantViewModel.phoneCall > 0) View.VISIBLE else View.GONE

            // 显示举手动画
            mHandUp?.visibility = if (participantViewModel.isHandUp) View.VISIBLE else View.GONE
            // The hand-up pulse is rebuilt only when there is no animation or it has not started
            // yet, so a pulse already running is not restarted on every rebind.
            if (participantViewModel.isHandUp) {
                // 没有动画或动画尚未开始时重新设置动画
                if (mHandUp?.animation == null || mHandUp?.animation?.hasStarted() == false) {
                    mHandUp?.clearAnimation()
                    // false means the set does not share an interpolator, so each child keeps the
                    // LinearInterpolator set on it below.
                    val set = AnimationSet(false)
                    // The icon scales from 1 to 1.2 around its centre while alpha goes from 1 to
                    // 0.7. With 800ms and infinite REVERSE repeats, one grow-and-shrink cycle
                    // takes 1600ms.
                    val animation1 = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    set.addAnimation(animation1)
                    val animation2 = AlphaAnimation(1f, 0.7f)
                    set.addAnimation(animation2)
                    animation1.duration = 800
                    animation1.interpolator = LinearInterpolator()
                    animation1.repeatCount = -1
                    animation1.repeatMode = Animation.REVERSE
                    animation2.duration = 800
                    animation2.interpolator = LinearInterpolator()
                    animation2.repeatCount = -1
                    animation2.repeatMode = Animation.REVERSE
                    mHandUp?.animation = set
                }
            } else {
                // Clearing here stops a pulse left over from an earlier bind when the hand is
                // lowered.
                mHandUp?.clearAnimation()
            }

            // The widget attaches to the item root, so the root must be a ViewGroup. It is created
            // once and then kept while it is still needed.
            if (CameraSwitchWidget.needShowCameraSwitch(participantViewModel.id, participantViewModel.deviceId)) {
                if (mSwitchWidget == null) {
                    mSwitchWidget = CameraSwitchWidget(itemView as ViewGroup)
                }
            } else {
                mSwitchWidget?.remove()
                mSwitchWidget = null
            }

        }

        /**
         * Besides releasing the video, this resets the avatar to the default round head image and
         * removes the switch widget, so a recycled holder shows nothing of its previous
         * participant.
         */
        override fun dispose() {
            super.dispose()
            releaseVideoView()
            mAvatar?.setTextCircleImage(null)
            mAvatar?.setImageResource(R.drawable.ndrtc_general_headsculpture_bitmap_round)
            mSwitchWidget?.remove()
            mSwitchWidget = null
        }

        /**
         * Unbinds the participant container, removes the canvas from the video controller, and
         * empties the container. removeAllViews drops every child of video_container, not only the
         * render view.
         */
        private fun releaseVideoView() {

            // 释放绑定参与者
            mParticipantContainer?.unbind()

            // 释放视图
            mVideoView?.also {
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(it.toVideoCanvas())
                mVideoView = null
            }
            mVideoContainer?.removeAllViews()

        }

        /**
         * Called through IRenderView.IRenderListener, which is registered only when the render
         * view implements IRenderView.
         */
        override fun onLoading() {
            mLoading?.apply { visibility = View.VISIBLE }
        }

        override fun onLoadingComplete() {
            mLoading?.apply { visibility = View.GONE }
        }

        override val tag: String get() {
            return "classroom.VideoAdapter"
        }
    }

    /**
     * Tile for a screen cast. It shows the shared screen full size, or a pause label while sharing
     * is off, and always hides the audio, reward, hand-up, host and avatar parts.
     */
    class ScreenCastSubViewHolder(itemView: View, onScrollObservable: Observable<Boolean>? = null) : BaseParticipantViewHolder(itemView) {

        private var mParticipant: ParticipantViewModel? = null
        /**
         * Built on the first paused bind and then reused. It lives inside video_container, so
         * releaseVideoView detaches it.
         */
        private var mPauseText: TextView? = null
        private var mVideoView: RenderViewHolder? = null
        private var mVideoContainer: ViewGroup? = itemView.findViewById(R.id.video_container)
        private var mAvatar: CircleTextImage? = itemView.findViewById(R.id.iv_avatar)
        private var mLoading: ProgressBar? = itemView.findViewById(R.id.iv_loading)
        private var mHost: View? = itemView.findViewById(R.id.is_host)
        private var mDisplayName: TextView? = itemView.findViewById(R.id.tv_display_name)
        private var mRewardCount: TextView? = itemView.findViewById(R.id.reward_count)
        private var mAudioState: AudioStateView? = itemView.findViewById(R.id.audio_state)
        private var mHandUp: View? = itemView.findViewById(R.id.hand_up)

        init {
            mParticipantContainer?.scrollObservable = onScrollObservable
        }

        /**
         * This holder has no placeholder check, so every item bound here is made visible.
         */
        override fun bindView(participantViewModel: ParticipantViewModel, compositeDisposable: CompositeDisposable): Disposable? {
            itemView.visibility = View.VISIBLE
            mLoading?.layoutParams?.apply {
                width = DpPxUtils.dp2Px(mLoading!!.context, 16)
                height = DpPxUtils.dp2Px(mLoading!!.context, 16)
            }
            return super.bindView(participantViewModel, compositeDisposable)
        }

        override fun bindData(participantViewModel: ParticipantViewModel) {
            Logger.debug(tag, "bindData id:${participantViewModel.id}, deviceId:${participantViewModel.deviceId} screencast")
            mParticipant = participantViewModel

            if (participantViewModel.videoState.isOnOrLoading) {
                // The name is set only while the cast is running; during a pause the name view is
                // hidden and the pause label shows the name instead.
                mDisplayName?.text = itemView.context.getString(R.string.ndrtc_classroom_screen_cast_name, participantViewModel.displayName)
                mParticipantContainer?.bind(participantViewModel.id, participantViewModel.deviceId, participantViewModel.isScreenCasting)
                mVideoContainer?.visibility = View.VISIBLE
                // Unlike the video holder, the spinner follows the model's isLoading flag
                // directly, because no render listener is registered here.
                mLoading?.visibility = if (participantViewModel.videoState.isLoading) View.VISIBLE else View.GONE

                // Same reuse rule as the video holder, but the new view is requested by user id
                // alone; deviceId only decides whether to replace it.
                if (mVideoView?.uid != participantViewModel.id || mVideoView?.deviceId != participantViewModel.deviceId) {
                    ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(mVideoView?.toVideoCanvas())
                    // 新建 VideoView
                    mVideoView = ConferenceActivityDelegate.getInstance()
                            .getScreenCastView(itemView.context, participantViewModel.id)
                }
                mVideoView?.renderView?.also { renderView ->
                    mVideoContainer?.let { ViewUtils.addView(it, renderView.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
                    renderView.setZOrderMediaOverlay(renderView.view is SurfaceView)
                }
                // Hides the pause label without detaching it, in case it is still attached from an
                // earlier paused bind.
                mPauseText?.visibility = View.GONE
                mDisplayName?.visibility = View.VISIBLE
            } else {
                // releaseVideoView empties the container, which also detaches an existing pause
                // label. That is why the label's parent is checked below before it is added back.
                releaseVideoView()
                mVideoContainer?.visibility = View.GONE
                mLoading?.visibility = View.GONE
                // The pause label is created lazily once per holder. Its text is refreshed on
                // every bind.
                if (mPauseText == null) {
                    mPauseText = TextView(itemView.context).apply {
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.MIDDLE
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.ndrtc_text_white))
                        setBackgroundResource(R.color.ndrtc_classroom_screen_cast_bg)
                        gravity = Gravity.CENTER
                    }
                }
                mPauseText?.text = itemView.context.getString(R.string.ndrtc_pause_share_detail, participantViewModel.displayName)
                // Adds the label only when it has no parent, so it is not attached twice. After
                // the removeAllViews above it is always re-added.
                if (mPauseText?.parent == null)
                    mVideoContainer?.addView(mPauseText!!, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                mPauseText?.visibility = View.VISIBLE
                mVideoContainer?.visibility = View.VISIBLE
                mDisplayName?.visibility = View.GONE
            }

            //绑定Audio
            mAudioState?.visibility = View.GONE
            // These controls apply to camera tiles only, so they stay hidden on every screen cast
            // bind.
            mRewardCount?.visibility = View.GONE
            mHandUp?.visibility = View.GONE
            mHost?.visibility = View.GONE
            mAvatar?.visibility = View.GONE
        }

        /**
         * Releasing here also detaches the pause label from the container; the next paused bind
         * adds it back.
         */
        override fun dispose() {
            super.dispose()
            releaseVideoView()
        }

        private fun releaseVideoView() {

            // 释放绑定参与者
            mParticipantContainer?.unbind()

            // 释放视图
            mVideoView?.also {
                ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.removeVideoCanvas(it.toVideoCanvas())
                mVideoView = null
            }
            mVideoContainer?.removeAllViews()
        }

        override val tag: String get() {
            return "ScreenCastViewHolder"
        }
    }

    /**
     * 展示扩展视图，使用自有ParticipantViewHolder
     */
    class ExtendSubViewHolder(itemView: View, onScrollObservable: Observable<Boolean>? = null, private val extendView: ParticipantViewExtend.IExtendView? = null): BaseParticipantViewHolder(itemView){

        /**
         * Holds the last model passed to bindData.
         */
        private var mParticipant: ParticipantViewModel? = null
        private var mVideoContainer: ViewGroup? = itemView.findViewById(R.id.video_container)
        private var mAvatar: CircleTextImage? = itemView.findViewById(R.id.iv_avatar)
        private var mLoading: ProgressBar? = itemView.findViewById(R.id.iv_loading)
        private var mHost: View? = itemView.findViewById(R.id.is_host)
        private var mDisplayName: TextView? = itemView.findViewById(R.id.tv_display_name)
        private var mRewardCount: TextView? = itemView.findViewById(R.id.reward_count)
        private var mAudioState: AudioStateView? = itemView.findViewById(R.id.audio_state)
        private var mHandUp: View? = itemView.findViewById(R.id.hand_up)

        init {
            mParticipantContainer?.scrollObservable = onScrollObservable
        }


        /**
         * Sizes the spinner like the other holders, then hands off to the base bind.
         */
        override fun bindView(participantViewModel: ParticipantViewModel, compositeDisposable: CompositeDisposable): Disposable? {
            itemView.visibility = View.VISIBLE
            mLoading?.layoutParams?.apply {
                width = DpPxUtils.dp2Px(mLoading!!.context, 16)
                height = DpPxUtils.dp2Px(mLoading!!.context, 16)
            }
            return super.bindView(participantViewModel, compositeDisposable)
        }

        /**
         * Always shows the avatar and hides the video container and the standard controls, then
         * forwards the model to the extension view, which draws the rest.
         */
        override fun bindData(participantViewModel: ParticipantViewModel) {
            Logger.debug(tag, "bindData id:${participantViewModel.id}, deviceId:${participantViewModel.deviceId} call view")
            mParticipant = participantViewModel

            mDisplayName?.text = participantViewModel.displayName
            //设置头像
            GlideUtils.loadAvatar(mAvatar,participantViewModel.avatar,participantViewModel.displayName)
            mAvatar?.visibility = View.VISIBLE
            //绑定Audio
            mAudioState?.visibility = View.GONE
            mRewardCount?.visibility = View.GONE
            mHandUp?.visibility = View.GONE
            mHost?.visibility = View.GONE
            mVideoContainer?.visibility = View.GONE
            extendView?.bindData(participantViewModel)
        }


        /**
         * Disposes the extension view too, then restores the default avatar so a reused holder
         * starts blank.
         */
        override fun dispose() {
            super.dispose()
            extendView?.dispose()
            mAvatar?.setTextCircleImage(null)
            mAvatar?.setImageResource(R.drawable.ndrtc_general_headsculpture_bitmap_round)
        }

        override val tag: String get() {
            return "ExtendSubViewHolder"
        }

    }

    /**
     * Counts view models, not participants: one participant can contribute several items.
     */
    override fun getItemCount(): Int {
        return participants.size
    }

    /**
     * ParticipantViewModelEx items choose their own type, which onCreateViewHolder looks up among
     * the extension creators. Other items are ITEM_TYPE_SCREENCAST when screen casting and
     * ITEM_TYPE_PARTICIPANT otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        val participantViewModel = participants[position]
        return if (participantViewModel is ParticipantViewModelEx) {
            participantViewModel.itemType
        } else {
            if (participantViewModel.isScreenCasting) {
                ITEM_TYPE_SCREENCAST
            } else ITEM_TYPE_PARTICIPANT
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear() rather than dispose() lets the adapter be attached again and keep adding
        // subscriptions.
        compositeDisposable.clear()
    }

    /**
     * 更新列表，计算差异并更新
     */
    fun updateList(participants: List<Participant>) {
        // Flattens participants into view models; the list built here is mutable, which the
        // in-place sort in onBeforeUpdateList needs.
        val newParticipants = filterParticipants(participants)
        Logger.info("VideoListContainer", "updateList newParticipants:${newParticipants.size}")

        // If onBeforeUpdateList returns null, the update is dropped and the displayed list stays
        // as it was.
        onBeforeUpdateList(newParticipants)?.let { updateListData(it) }
    }

    /**
     * 参与者转为滤镜处理
     */
    private fun filterParticipants(participants: List<Participant>): List<ParticipantViewModel> {
        // Models are appended per participant in input order; a participant the filter rejects may
        // add nothing, and one that also casts its screen may add more than one.
        return participants.fold(ArrayList<ParticipantViewModel>(), {acc, participant ->
            acc.addAll(convertToParticipantViewModels(participant, includeScreenCast, filter))
            acc
        })
    }

    fun updateListData(newParticipants: List<ParticipantViewModel>){
        // The callback compares the old list with the new one. Updates are dispatched before the
        // field is replaced, and the swap happens right after, so later binds read the new list.
        val diffResult = DiffUtil.calculateDiff(ParticipantViewModelsCallback(participants, newParticipants))
        diffResult.dispatchUpdatesTo(this)
        participants = newParticipants

        // Subclasses see the list only after it has been applied.
        onAfterUpdateList(participants)
    }

    /**
     * Sorts the given list in place, so it must be mutable. Overrides may return a different list,
     * or null to skip the update.
     */
    open fun onBeforeUpdateList(participants: List<ParticipantViewModel>) : List<ParticipantViewModel>? {
        Collections.sort(participants, ParticipantComparators.participantViewModelsComparator)
        return participants
    }

    /**
     * No-op by default; a hook for subclasses.
     */
    open fun onAfterUpdateList(participants: List<ParticipantViewModel>) {
    }

    /**
     * Returns null for any position outside the current list, including -1 and any position on an
     * empty list.
     */
    fun getParticipant(position: Int) : ParticipantViewModel? {
        if (position in participants.indices) {
            return participants[position]
        }
        return null
    }

    /**
     * With no uid the backing list itself is returned. With a uid, a new list holds every model
     * for that user, for example both the camera and the screen cast items.
     */
    fun getParticipants(uid: String? = null) : List<ParticipantViewModel> {
        if (uid == null)
            return participants
        return participants.filter { it.id == uid }
    }

    /**
     * Supplied at construction and passed unchanged to convertToParticipantViewModels on every
     * update.
     */
    interface IDataFilter {
        fun onFilter(uid: String, did: String, isScreenCast: Boolean): Boolean
    }
}
