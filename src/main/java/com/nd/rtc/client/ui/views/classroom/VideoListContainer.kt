/*
 * Shows the classroom's strip of participant video tiles, with local microphone and camera toggles
 * and page arrows, and keeps it in step with a shared layout model. It observes an
 * EverythingManager. The video-list layer's data decides whether the strip shows and whether it
 * auto-pages. CameraData entries mark tiles placed on the free layout, so the adapter's filter
 * leaves them out of the strip. Participant lists flow into ClassroomVideoAdapter, which either
 * keeps them for a scrolling strip or hands them to DataCarouselHelper, which pushes one page at a
 * time. Call init before toggling; dispose or doOnLeave detach the observer, the engine handler
 * and the subscription.
 */
package com.nd.rtc.client.ui.views.classroom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseParticipantViewHolder
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerView
import com.nd.rtc.client.ui.views.classroom.layer.VideoListLayerData
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx
import com.nd.rtc.client.ui.views.participant.ParticipantComparators
import com.nd.rtc.client.ui.views.widgets.SizeRelativeLayout
import com.nd.rtc.client.ui.views.widgets.SpacesItemDecoration
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.min

/**
 * One object plays three roles: layout observer, drop target for dragged CameraData, and the
 * adapter's data filter. All three read or update the same cameraDataCache.
 */
class VideoListContainer @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr : Int = 0
) : SizeRelativeLayout(context, attrs, defStyleAttr), SomethingObserver, View.OnDragListener, VideoAdapter.IDataFilter{
    companion object{
        const val TAG = "VideoListContainer"
        /**
         * Number of tiles per carousel page. It is also the largest tile count used when sizing a
         * horizontally centred strip.
         */
        const val PAGE_SIZE = 5
    }

    private val inConferenceService : InConferenceService = ConferenceManager.instance.inConferenceService
    private var mDisposable: Disposable? = null
    /**
     * Keyed by the layout id of each CameraData added to the manager. Entries are removed when the
     * manager reports removal or when removeAllFreeLayoutCameraViews runs.
     */
    private var cameraDataCache: MutableMap<String, CameraData> = HashMap()
    /**
     * Only 0 and 1 are accepted, the LinearLayoutManager HORIZONTAL and VERTICAL values. A real
     * change rebuilds the list at once. Setting the same value, or any other number, leaves the
     * list as it is.
     */
    var orientation = 0
    set(ori) {
        when(ori){
            1,
            0->{
                if(field != ori){
                    field = ori
                    initVideoList()
                }
            }
            else->{
                Logger.warn(TAG, "set orientation must in(0,1)")
            }
        }
    }
    var videoListVisibilityChangeListener : OnVideoListVisibilityChangeListener? = null

    private var videoAdapter : ClassroomVideoAdapter? = null
    private var videoList : RecyclerView? = null
    private var onItemTouchListener: OnItemTouchListener? = null
    /**
     * Held weakly and read through get() at each use. A null reference means init has not run, and
     * the toggle and visibility callbacks treat it that way.
     */
    private var everythingManagerWeakRef:WeakReference<EverythingManager>?=null
    private var dataCarouselHelper: DataCarouselHelper?=null
    private var listContainer:ViewGroup?=null
    private var microphone : View?= null
    private var camera : View?= null
    private var microphoneIcon : ImageView?=null
    private var cameraIcon : ImageView?=null
    private var arrowLeft : View?= null
    private var arrowRight : View?= null
    private var audioDispose: Disposable? = null
    private var videoDisposable: Disposable? = null
    /**
     * Starts at false and emits whether the RecyclerView is mid-scroll. It is given to the adapter
     * only when the callback allows scrolling.
     */
    private val scrollingPublish: BehaviorSubject<Boolean> by lazy { BehaviorSubject.createDefault(false) }

    internal var videoListCallback: IVideoListCallback? = null
    /**
     * Set by onWindowVisibilityChanged so that a later visible call can refresh the adapter with
     * the full participant list.
     */
    private var activityPaused : Boolean = false
    private var onScrollListener: OnScrollListener? = null
    /**
     * Gates toggleVideoList. init sets it only when no sync is needed, syncDataCompleted sets it,
     * and dispose clears it.
     */
    private var hasSyncCompleted = false

    private val onClickListener = object : EasyClickListener(){
        override fun onEasyClick(v: View?) {
            when (v?.id) {
                R.id.microphone_container -> {
                    // Asks for the opposite of the current mute state. Any pending request is
                    // disposed first, so only the latest click can finish.
                    audioDispose?.dispose()
                    audioDispose = MicrophoneMenuWidget.muteLocalAudio(context, !inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted)
                }
                R.id.camera_container ->{
                    videoDisposable?.dispose()
                    videoDisposable = CameraMenuWidget.muteLocalVideo(context, !inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted)
                }
                R.id.arrow_left->{
                    // Both arrows only move the carousel page; they do nothing while no helper
                    // exists, which is the case when the list scrolls freely.
                    dataCarouselHelper?.lastPage()
                }
                R.id.arrow_right->{
                    dataCarouselHelper?.nextPage()
                }
            }
        }
    }

    /**
     * Inflates the layout and wires the click targets. The manager, the engine handler and the
     * icon state are left to init().
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ndrtc_classroom_video_list_container, this, true)
        listContainer = findViewById(R.id.listContainer)
        microphone = findViewById(R.id.microphone_container)
        microphone?.setOnClickListener(onClickListener)
        camera = findViewById(R.id.camera_container)
        camera?.setOnClickListener(onClickListener)
        microphoneIcon = findViewById<ImageView>(R.id.microphone)
        cameraIcon = findViewById<ImageView>(R.id.camera)
        arrowLeft = findViewById(R.id.arrow_left)
        arrowLeft?.setOnClickListener(onClickListener)
        arrowRight = findViewById(R.id.arrow_right)
        arrowRight?.setOnClickListener(onClickListener)
        setOnDragListener(this)
    }

    /**
     * Registers with the manager and the engine handler, then sets both icons from the current
     * mute flags so they are correct before any state event arrives.
     */
    fun init(everythingManager: EverythingManager, videoListCall: IVideoListCallback?){
        this.videoListCallback = videoListCall
            everythingManagerWeakRef = WeakReference(everythingManager)
            everythingManager.registerObserver(this)
            ConferenceManager.instance.inConferenceService.addHandler(eventHandler)
            microphoneIcon?.setImageResource(if (inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted) {
                R.drawable.ndrtc_classroom_microphone_off
            }
            else {
                R.drawable.ndrtc_classroom_microphone_on
            })
            cameraIcon?.setImageResource(if (inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted) {
                R.drawable.ndrtc_classroom_camera_off
            }
            else {
                R.drawable.ndrtc_classroom_camera_on
            })
            // If the video-list plugin is missing or local, there is nothing to wait for, so
            // toggles are allowed at once. Otherwise they wait for syncDataCompleted.
            hasSyncCompleted = !isNeedSync()
    }

    /**
     * Full teardown. It also drops the adapter, the touch listener and the cache, so a later
     * initVideoList builds a fresh adapter.
     */
    fun dispose(){
        everythingManagerWeakRef?.get()?.unregisterObserver(this)
        ConferenceManager.instance.inConferenceService.removeHandler(eventHandler)
        mDisposable?.dispose()
        cameraDataCache.clear()
        videoList?.adapter = null
        videoList?.removeAllViews()
        this.onItemTouchListener?.let {
            this.videoList?.removeOnItemTouchListener(it)
            this.onItemTouchListener = null
        }
        this.dataCarouselHelper?.stop()
        this.videoAdapter = null
        hasSyncCompleted = false
    }

    /**
     * Lighter than dispose: it stops receiving events and participant lists but keeps views,
     * adapter and cache.
     */
    fun doOnLeave(){
        everythingManagerWeakRef?.get()?.unregisterObserver(this)
        ConferenceManager.instance.inConferenceService.removeHandler(eventHandler)
        mDisposable?.dispose()
    }

    /**
     * Reads the flag stored in the video-list layer's data. It falls back to true when the
     * manager, the layer or its data is missing.
     */
    fun isVideoListVisible(): Boolean {
        return (everythingManagerWeakRef?.get()?.everythingLayout
            ?.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)?.data
            as? VideoListLayerData)?.data?.videoAreaEnabled ?: true
    }

    /**
     * Returns true only when it actually shows or hides the strip. fromType picks the class-mode
     * side effects: 0 runs layer action 10 for a host, 1 shows a toast to a non-host who is
     * hiding, 2 shows a toast to any non-host. onHostChanged and the layer callbacks pass 2, and
     * syncDataCompleted passes 1.
     */
    fun toggleVideoList(targetVideoListVisible: Boolean, fromType: Int): Boolean {
        if(everythingManagerWeakRef == null || !hasSyncCompleted){
            Logger.info(TAG, "hasn't syncCompleted, skip toggleVideoList $targetVideoListVisible $fromType")
            return false
        }
        Logger.info(TAG, "toggleVideoList $targetVideoListVisible $fromType")
        // Written before the early returns, so the layer flag records the request even when the
        // views are already in that state.
        setVideoAreaEnable(targetVideoListVisible)
        // A show request is a no-op only if an adapter is attached and both this view and the
        // RecyclerView are already VISIBLE. Without an attached adapter it goes on and rebuilds.
        if (targetVideoListVisible && videoList?.adapter != null) {
            val currentVideoListVisible = visibility == VISIBLE && (videoList?.visibility == VISIBLE)
            if (currentVideoListVisible == targetVideoListVisible) {
                return false
            }
        }
        // A hide request is a no-op if either this view or the RecyclerView is already GONE.
        if (!targetVideoListVisible && (visibility == GONE || videoList?.visibility == GONE)) {
            return false
        }
        if (getRoomMode() == "class") {
            when (fromType) {
                0 -> {
                    everythingManagerWeakRef?.get()?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)
                        ?.let { somethingView ->
                            ConferenceManager.instance.inConferenceService.currentParticipant?.let {
                                if (it.isHost) {
                                    // Only a host triggers the layer action. Other users just get
                                    // the local visibility change below.
                                    somethingView.doAction(10)
                                }
                            }
                        }
                }

                1 -> {
                    if (everythingManagerWeakRef?.get()?.everythingLayout?.
                            getSomethingView(Constants.LAYER_VIDEO_LIST_ID) != null
                        && !targetVideoListVisible
                    ) {
                        ConferenceManager.instance.inConferenceService.currentParticipant?.let {
                            if (!it.isHost) {
                                ToastUtils.toast(R.string.ndrtc_classroom_video_list_minimize_host)
                            }
                        }
                    }
                }
                2 -> {
                    val currentParticipant = ConferenceManager.instance.inConferenceService.currentParticipant
                    // A null current participant counts as a non-host, so it also gets a toast.
                    if (currentParticipant == null || !currentParticipant.isHost) {
                        if (targetVideoListVisible) {
                            ToastUtils.toast(R.string.ndrtc_classroom_video_list_maximize_host)
                        }
                        else {
                            ToastUtils.toast(R.string.ndrtc_classroom_video_list_minimize_host)
                        }
                    }
                }
            }
        }
        if (targetVideoListVisible) {
            // In picture-in-picture mode the container becomes INVISIBLE rather than VISIBLE. It
            // still takes up layout space, but no tiles are drawn.
            visibility = if (everythingManagerWeakRef?.get()?.context?.isInPicInPicMode() == true) {
                INVISIBLE
            }else {
                VISIBLE
            }
            videoList?.visibility = VISIBLE
            // The local mic and camera buttons are hidden while the strip is shown.
            microphone?.visibility = GONE
            camera?.visibility = GONE
            initVideoListSafety()
        } else {
            // Hiding stops the carousel, detaches the adapter and ends the participant
            // subscription. No updates arrive until the next show rebuilds them through
            // initVideoList.
            visibility = GONE
            dataCarouselHelper?.stop()
            videoList?.visibility = GONE
            videoList?.adapter = null
            mDisposable?.dispose()
            onLayoutChangeListener?.let { listener ->
                (parent as? View)?.removeOnLayoutChangeListener(listener)
            }
        }
        return true
    }

    /**
     * Changes the layer's data object in place. Nothing here tells the manager about the change.
     */
    private fun setVideoAreaEnable(enable: Boolean) {
        everythingManagerWeakRef?.get()?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)
            ?.let {
                (it.data as? VideoListLayerData)?.data?.videoAreaEnabled = enable
            }
    }

    /**
     * The tile height is 15% of the shorter screen side, and the width keeps a 1.78 ratio. For
     * example, on a 1920x1080 screen the height is 162 and the width about 288.4.
     */
    fun getVideoItemSize(): PointF {
        val mWidth = ScreenUtils.getScreenWidth(context)
        val mHeight = ScreenUtils.getScreenHeight(context)
        val height = 0.15F * min(mWidth, mHeight)
        val width = 1.78F * height
        Logger.info(TAG, "getVideoItemSize width:$width, height:$height")
        return PointF(width, height)
    }

    @SuppressLint("CheckResult")
    private fun initVideoListSafety(){
        initVideoList()
    }

    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Keeps the current RecyclerView when its orientation already matches. Otherwise it tears the
     * old one down and adds a new RecyclerView to listContainer. Callers must attach the adapter
     * afterwards.
     */
    private fun buildVideoList(orientation: Int) {
        //展示列表视频前，停止滚动
        if (videoListCallback?.videoListCanScroll() == true) {
            // Resets the scrolling flag to false so tiles bound for the new list do not see a
            // scroll state left over from the old one.
            scrollingPublish.onNext(false)
        }

        videoList?.let { rv ->
            rv.layoutManager?.let { lm ->
                if ((lm as LinearLayoutManager).orientation == orientation) {
                    // This return leaves buildVideoList itself, not just the lambda, so in that
                    // case no new view is made and the scroll listener stays attached.
                    return
                }
                // The adapter, pooled views and touch listener are removed before the old view
                // leaves the container, so nothing is still bound to it when it is dropped.
                rv.adapter = null
                lm.removeAllViews()
                rv.recycledViewPool.clear()
                rv.removeAllViews()
                onItemTouchListener?.let { rv.removeOnItemTouchListener(it) }
                listContainer?.removeView(rv)
            }
            onScrollListener?.let { rv.removeOnScrollListener(it) }
        }

        val rv = RecyclerView(context)
        listContainer?.addView(rv)
        val layoutManager = LinearLayoutManager(rv.context, orientation, false)
        rv.layoutManager = layoutManager

        rv.addItemDecoration(SpacesItemDecoration(getDividerSpace(), orientation))

        // The scroll listener object is created once and reused, so rebuilding after an
        // orientation change does not make a new one. Any scroll state other than 0 (idle)
        // publishes true.
        if (videoListCallback?.videoListCanScroll() == true) {
            if (onScrollListener == null) {
                onScrollListener = object : OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        Logger.info(TAG, "onScrollStateChanged newState:$newState")
                        scrollingPublish.onNext(newState != 0)
                    }
                }
            }
            rv.addOnScrollListener(onScrollListener!!)
        }

        videoList = rv
    }

    /**
     * Only an IRoomContext host can report "class". Any other context is treated as "meeting",
     * which skips the class-only toasts and the on-stage handling.
     */
    private fun getRoomMode(): String {
        return if (context is IRoomContext) {
            (context as IRoomContext).getRoomMode()
        }
        else {
            "meeting"
        }
    }

    private fun getDividerSpace(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.ndrtc_video_list_divider_space)
    }

    /**
     * Skips silently unless the conference has been joined, a callback is set and the tile size is
     * non-zero. Otherwise it (re)builds the view, attaches the adapter, sizes the list and
     * subscribes to participant updates.
     */
    @SuppressLint("CheckResult")
    private fun initVideoList(){
        if(!ConferenceManager.instance.inConferenceService.hasJoined()){
            Logger.info(TAG, "initVideoList hasJoined==false")
            return
        }
        if(videoListCallback == null){
            Logger.warn(TAG, "initVideoList videoListCallback can not be null!")
            return
        }
        val size = getVideoItemSize()
        if (size.x == 0.0F || size.y == 0.0F) {
            Logger.warn(TAG, "video'size is invalid")
            return
        }
        Logger.info(TAG, "initVideoList")
        buildVideoList(orientation)
        videoList?.let { videoList ->
            videoList.itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
            }

            // Any running carousel is stopped first. A new helper is made only for a non-scrolling
            // list; a scrolling list keeps the stopped one, if any.
            dataCarouselHelper?.stop()
            videoListCallback?.let {
                if (!it.videoListCanScroll()) {
                    dataCarouselHelper = DataCarouselHelper()
                }
            }

            // The adapter is created once per dispose cycle. Later calls, such as an orientation
            // change or a re-show, only update the tile size on the existing adapter.
            if (videoAdapter == null) {
                videoAdapter =
                    ClassroomVideoAdapter(
                        size.x.toInt(),
                        size.y.toInt(),
                        videoListCallback!!.includeScreenCast(),
                        this
                    )

                videoListCallback?.let {
                    if (it.videoListCanScroll()) {
                        videoAdapter?.onScrollObservable = scrollingPublish
                    }
                }

                // The layer's autoScroll flag is checked only when the adapter is first built.
                // Later changes arrive through onSomethingChanged.
                val isVideoListLayouter =
                    everythingManagerWeakRef?.get()?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)?.data is VideoListLayerData

                if (isVideoListLayouter) {
                    if ((everythingManagerWeakRef?.get()?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_LIST_ID)?.data as? VideoListLayerData)?.data?.autoScroll == true) {
                        dataCarouselHelper?.start()
                    }
                    else {
                        dataCarouselHelper?.stop()
                    }
                }

                // The touch listener is also built once with the adapter, copying the callback's
                // room context and its double-click and move listeners at that moment.
                val argument = VideoItemTouchListener(videoListCallback!!.roomContext)
                argument.onVideoItemDoubleClick = videoListCallback!!.onVideoItemDoubleClickListener
                argument.onVideoItemMove = videoListCallback!!.onVideoItemMoveListener
                onItemTouchListener = argument
            } else {
                videoAdapter?.itemWidth = size.x.toInt()
                videoAdapter?.itemHeight = size.y.toInt()
            }
            videoList.adapter = videoAdapter

            // Sizing uses the adapter's current count. If the adapter is new, this is whatever it
            // holds before the first participant list arrives.
            setVideoListLayoutParams(videoAdapter!!.itemCount)

            onItemTouchListener?.let {
                // Removing before adding keeps a reused listener from being registered twice on
                // the same RecyclerView.
                videoList.removeOnItemTouchListener(it)
                videoList.addOnItemTouchListener(it)
            }
            mDisposable?.dispose()
            // Replaces any earlier subscription. doOnDispose clears the field, which
            // onWindowVisibilityChanged reads as not subscribed.
            mDisposable = inConferenceService.participantExtend
                .participantsObservable
                .doOnDispose {
                    mDisposable = null
                }
                .compose(ParticipantCallbackTransformer("VideoListContainer"))
                .subscribe{ list ->
                    Logger.debug(TAG,"isActivityFinishing():${isActivityFinishing()}, participantsObservable subscribe size:${list.size}, windowVisibility:${windowVisibility}")
                    // Lists arriving while the activity finishes, the layer flag is off or the
                    // window is hidden are dropped. onWindowVisibilityChanged catches up when the
                    // window shows again.
                    if (!isActivityFinishing() && isVideoListVisible() && windowVisibility == View.VISIBLE) {
                        videoAdapter?.updateList(list)
                    }
                }
        }
    }

    private val eventHandler : RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            super.onLocalAudioStateChanged(state, error)
            // States 0 and 3 show the off icon, and every other state shows the on icon. The
            // camera handler below uses the same rule.
            microphoneIcon?.setImageResource(when (state) {
                0, 3 -> R.drawable.ndrtc_classroom_microphone_off
                else -> R.drawable.ndrtc_classroom_microphone_on
            })
        }

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            cameraIcon?.setImageResource(when(state){
                0, 3 -> R.drawable.ndrtc_classroom_camera_off
                else -> R.drawable.ndrtc_classroom_camera_on
            })
        }

        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            // Only a host change for the local user matters. It re-runs the toggle with the
            // current layer flag so that host-only actions and toasts apply to the new role.
            if (ConferenceManager.instance.inConferenceService.currentUid == uid) {
                toggleVideoList(isVideoListVisible(), 2)
            }
        }

        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            // When someone leaves the stage and the local user is a host in class mode, each
            // cached CameraData for that uid gets layer action 6. This happens only if the
            // participant is still known and still off stage.
            if(!status){
                ConferenceManager.instance.inConferenceService.currentParticipant?.let { participant->
                    if (participant.isHost && getRoomMode() == "class") {
                        cameraDataCache.filterValues {
                            it.data.uid == uid
                        }.forEach {
                            val participantById = ConferenceManager.instance.inConferenceService.getParticipantById(it.value.data.uid)
                            if (participantById != null && !participantById.onStage) {
                                everythingManagerWeakRef?.get()?.everythingLayout?.
                                getSomethingView(it.key)?.
                                doAction(6)
                            }
                        }
                    }
                }
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // For state 1 with reason 5 or 16, pending mute requests are disposed, so they do not
            // finish against the dropped connection.
            if(state == 1 && (reason == 5 || reason == 16)){
                audioDispose?.dispose()
                videoDisposable?.dispose()
            }
        }
    }

    private fun isActivityFinishing(): Boolean {
        // Contexts that are not Activities never count as finishing.
        return (context as? Activity)?.isFinishing ?: false
    }

    fun removeAllFreeLayoutCameraViews(){
        // The keys are copied first because entries are removed from the map inside the loop.
        cameraDataCache.keys.toList().forEach { cameraId ->
            (everythingManagerWeakRef?.get()?.everythingLayout?.getSomethingView(cameraId))?.let {
                it.doAction(6)
            }
            cameraDataCache.remove(cameraId)
        }
    }

    /**
     * True only for a horizontal strip whose gravity is CENTER_HORIZONTAL: Gravity.CENTER and
     * HORIZONTAL_GRAVITY_MASK is 0x11 and 0x07, which is 0x01. The count must also have changed
     * with one side at or below the page size. For example, 3 to 4 returns true, but 7 to 8
     * returns false, since the width is already capped at five tiles.
     */
    private fun needResetLayoutParams(newListCount: Int, oldListCount: Int, pageSize:Int):Boolean{
        if (orientation == 0
            && videoListCallback != null && videoListCallback!!.videoListGravity() == Gravity.CENTER and Gravity.HORIZONTAL_GRAVITY_MASK) {
            if ((newListCount <= pageSize || oldListCount <= pageSize)
                && oldListCount != newListCount
            ) {
                return true
            }
        }
        return false
    }

    override fun onSomethingAdded(data: Something, layout: Layout) {
        if(data.id == Constants.LAYER_VIDEO_LIST_ID){
            (data as? VideoListLayerData)?.let {
                // The layer data arriving applies its stored visibility, using the non-host toast
                // path.
                toggleVideoList(it.data.videoAreaEnabled, 2)
            }
        }
        if(data is CameraData){
            Logger.info(TAG,"onSomethingAdded id:"+data.id)
            // A host only gets a log line for data whose participant is unknown. The entry is
            // cached either way.
            cameraDataCache[data.id] = data
            // 主持人
            ConferenceManager.instance.inConferenceService.currentParticipant?.let { host ->
                if (host.isHost) {
                    if(ConferenceManager.instance.inConferenceService.getParticipantById(data.data.uid) == null){
                        Logger.warn(TAG, "remove CameraData who is not found, ${data.data.uid}")
                    }
                }
            }
            // Refreshing lets the adapter's filter drop the stream that now sits on the free
            // layout.
            refresh()
        }
    }

    override fun onSomethingChanged(data: Something) {
        if(data.id == Constants.LAYER_VIDEO_LIST_ID){
            (data as? VideoListLayerData)?.let {
                toggleVideoList(it.data.videoAreaEnabled, 2)
                // The autoScroll flag starts or stops paging only when a carousel helper exists,
                // which is only for a non-scrolling list.
                if(it.data.autoScroll){
                    dataCarouselHelper?.start()
                }else{
                    dataCarouselHelper?.stop()
                }
            }
        }
    }

    /**
     * Reports the layer flag, not this view's own visibility. Until init runs, or while the
     * activity finishes, nothing is reported.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if(isActivityFinishing() || everythingManagerWeakRef == null){
            Logger.info(TAG, "onVisibilityChanged hasn't init")
            return
        }else{
            val isVisible = isVideoListVisible()
            Logger.info(TAG, "onVisibilityChanged visibility:$visibility, isVisible:$isVisible")
            videoListVisibilityChangeListener?.onVideoListVisibilityChanged(isVisible)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Logger.info(TAG, "onWindowVisibilityChanged visibility:$visibility, activityPaused:$activityPaused, mDisposable?.isDisposed: ${mDisposable?.isDisposed}, isShown: ${isShown}")
        if (everythingManagerWeakRef == null) {
            Logger.info(TAG, "onWindowVisibilityChanged hasn't init")
            return
        }
        val disposable = mDisposable
        // Refreshes only when the window becomes visible after a call that set activityPaused, and
        // while the participant subscription is still live. Every other call sets activityPaused
        // to true.
        if (visibility == View.VISIBLE && activityPaused && disposable != null && !disposable.isDisposed) {
            if (isVideoListVisible()) {
                videoAdapter?.updateList(ConferenceManager.instance.inConferenceService.participantExtend.participantList)
            }
            activityPaused = false
        } else {
            activityPaused = true
        }
    }

    override fun onSomethingRemoved(id: String) {
        Logger.info(TAG,"onSomethingRemoved id:$id")
        when(id){
            else->{
                cameraDataCache.remove(id)?.let {
                    // A removal refreshes the list, bringing the stream back into the strip, only
                    // if that entry was not added with replace set and the container is shown.
                    if(!it.replace && isShown){
                        refresh()
                    }
                }
            }
        }
    }

    fun isInFreeLayout(context: IContext, id: String): Boolean {
        return context.manager.everythingLayout.getSomethingView(id) != null
    }

    /**
     * A screen-cast entry counts only while its uid is the current sharer. Other entries count
     * when their uid is in the participant list. Ids without a view in the layout are skipped.
     */
    fun hasVideoItemInFreeLayout(context: IContext): Boolean {
        for (id in cameraDataCache.keys) {
            if (context.manager.everythingLayout.getSomethingView(id) != null) {
                val data = cameraDataCache[id]
                if (data != null && data.isScreenCast) {
                    if (ConferenceManager.instance.inConferenceService.currentSharingUid == data.data.uid) {
                        return true
                    }
                    continue
                }
                val inList = ConferenceManager.instance.inConferenceService.participantExtend.participantList
                    .any { it.id == data?.data?.uid }
                if (inList) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns false when the key is already laid out, when the video layer is not a
     * VideoLayerView, or when the layer is full. With replace set, existing camera views are
     * cleared before the count is taken.
     */
    fun addVideoItemToFreeLayout(
        context: IContext,
        participantId: String,
        deviceId: String,
        replace: Boolean,
        isScreenCast: Boolean = false
    ): Boolean {
        val viewKey = VideoAdapter.getViewKey(participantId, deviceId, isScreenCast)
        if (context.manager.everythingLayout.getSomethingView(viewKey) != null) {
            Logger.warn(TAG, "addVideoItemToFreeLayout viewKey:$viewKey exists in free layout, cameraDataSize:${cameraDataCache.size}")
            return false
        }
        val somethingView: Any? = context.manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_ID)
        if (somethingView is VideoLayerView) {
            if (replace) {
                removeAllFreeLayoutCameraViews()
            }
            val size = somethingView.somethingViewMap.size
            // 视频图层最多容纳6个视频项
            if (size < 6) {
                if (somethingView.type != "grid") {
                    // Adding a tile forces the layer into "grid" arrangement.
                    somethingView.type = "grid"
                }
                // The CameraData's id is the same view key checked above. That key later lets
                // onFilter match the stream by uid, device and screen-cast flag.
                val data = CameraData(viewKey)
                data.replace = replace
                data.data.uid = participantId
                data.data.did = deviceId
                data.isScreenCast = isScreenCast
                context.manager.addSomething(data)
                Logger.info(TAG, "addVideoItemToFreeLayout participant:$participantId, deviceId:$deviceId, screencast:$isScreenCast")
                return true
            }
            ToastUtils.toast(R.string.ndrtc_classroom_video_layer_max_count)
            Logger.info(TAG, "addVideoItemToFreeLayout size>MAX_ITEM_COUNT mapSize:$size, childCount:${somethingView.childCount}")
        }
        return false
    }

    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        Logger.info(TAG, "Drag event => $event")
        when (event?.action) {
            DragEvent.ACTION_DROP -> {
                Logger.info(TAG, "something drag drop")
                // 正常情况下，只有CameraData才可以拖拽
                if (event.localState !is CameraData) {
                    return false
                }
                if (isVideoListVisible()) {
                    // The dropped tile's layout view gets action 6, but only while the strip is
                    // shown.
                    everythingManagerWeakRef?.get()?.everythingLayout?.let {
                        val id = (event.localState as CameraData).id
                        val something = it.getSomethingView(id)
                        something?.doAction(6)
                    }
                }
                return true
            }
        }
        return true
    }

    /**
     * Horizontal and centred: the width fits up to PAGE_SIZE tiles plus a tenth of a tile when a
     * scrolling list has more than that. Horizontal otherwise: the width matches the parent when
     * scrollable, or is five tiles wide. Vertical: one tile wide, full height.
     */
    private fun setVideoListLayoutParams(meetingCount: Int) {
        videoList?.layoutParams?.let { lp ->
            val size = getVideoItemSize()
            val space = getDividerSpace()

            if (orientation == 0) {
                if (videoListCallback != null && videoListCallback!!.videoListGravity() == Gravity.CENTER and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    val padding =
                        if (videoListCallback?.videoListCanScroll() == true && meetingCount > PAGE_SIZE) 0.1F else 0F
                    // For example, with a tile width of 288, spacing of 8 and 7 participants in a
                    // scrolling list, the width is 296 × 5.1 = 1509.6, truncated to 1509. With 3
                    // participants it is 296 × 3 = 888.
                    lp.width =
                        ((size.x.toInt() + space) * (meetingCount.coerceAtMost(PAGE_SIZE) + padding)).toInt()
                    (lp as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
                }
                else {
                    lp.width =
                        if (videoListCallback?.videoListCanScroll() == true) ViewGroup.LayoutParams.MATCH_PARENT else {
                            (size.x.toInt() + space) * PAGE_SIZE
                        }
                }
                lp.height = size.y.toInt() + space
            }
            else {
                lp.width = size.x.toInt() + space
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            videoList?.layoutParams = lp
            Logger.info(TAG,"setVideoListLayoutParams videoList width:${lp.width}, height:${lp.height}")
        }
    }

    /**
     * Null until an adapter is attached.
     */
    fun getVideoItemCount(): Int? {
        return videoList?.adapter?.itemCount
    }

    fun showAll(){
        // Clears every free-layout camera tile first, so the refreshed list can include all
        // streams again.
        removeAllFreeLayoutCameraViews()
        refresh()
    }

    fun refresh(){
        // Pushes the full participant list through the adapter's usual update path, so the filters
        // and carousel paging still apply.
        videoAdapter?.updateList(ConferenceManager.instance.inConferenceService.participantExtend.participantList)
    }

    /**
     * True only when the video-list plugin exists and is not local. In every other case the layout
     * data needs no sync.
     */
    private fun isNeedSync(): Boolean {
        (context as IContext).let {
            val plugin = it.manager.pluginManager.getPlugin(Constants.LAYER_VIDEO_LIST)
            plugin?.apply {
                if (!isLocal) {
                    return true
                }
            }
        }
        return false
    }

    fun syncDataCompleted() {
        // Set before toggling so toggleVideoList does not skip itself.
        hasSyncCompleted = true
        val isNeedSync = isNeedSync()

        Logger.info(TAG, "syncDataCompleted needSync:$isNeedSync")

        if (isNeedSync) {
            // Applies the synced layer flag with fromType 1, which shows a toast only to a
            // non-host who is hiding.
            toggleVideoList(isVideoListVisible(), 1)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The callback gets the orientation along with the new size.
        videoListCallback?.onVideoListSizeChanged(orientation, w, h)
    }

    /**
     * Returns true for a stream that has a cached CameraData with the same uid, device id and
     * screen-cast flag, meaning it has been placed on the free layout.
     */
    override fun onFilter(uid: String, did: String, isScreenCast: Boolean): Boolean {
        val iterator = cameraDataCache.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()

            if (next.value.data.uid == uid
                && next.value.data.did == did
                && next.value.isScreenCast == isScreenCast) {
                Logger.info(TAG, "onFilter id:${next.value.id} return true")
                return true
            }
        }

        return false
    }

    interface IOnVideoItemClickListener {

        /**
         * 视频列表项点击
         */
        fun onItemClick(view: View, participant: ParticipantViewModel)
    }

    interface IOnVideoItemDoubleClickListener {

        /**
         * 视频列表项双击
         */
        fun onItemDoubleClick(view: View, participant: ParticipantViewModel)
    }

    interface IOnVideoItemMoveListener {

        /**
         * 视频列表项拖动
         */
        fun onItemMove(itemView: View, participant: ParticipantViewModel)
    }

    /**
     * Host-supplied hooks. Gravity, scrolling and screen-cast inclusion are read each time the
     * list is built or sized, and roomContext is read when the touch listener is made.
     */
    interface IVideoListCallback {

        val onVideoItemClickListener: IOnVideoItemClickListener?


        val onVideoItemDoubleClickListener: IOnVideoItemDoubleClickListener?


        val onVideoItemMoveListener: IOnVideoItemMoveListener?

        fun videoListGravity(): Int = Gravity.CENTER_HORIZONTAL

        fun videoListCanScroll(): Boolean = false

        fun includeScreenCast(): Boolean = false

        /**
         * Returning null cancels the update: ClassroomVideoAdapter passes that null back to the
         * adapter.
         */
        fun onVideoListBeforeUpdate(videoAdapter: VideoAdapter,participants:List<ParticipantViewModel>): List<ParticipantViewModel>? {
            return participants
        }

        fun onVideoListAfterUpdate(
            videoAdapter: VideoAdapter,
            participants: List<ParticipantViewModel>
        ) {
        }

        /**
         * Called from onSizeChanged with the current orientation.
         */
        fun onVideoListSizeChanged(orientation: Int, w: Int, h: Int)

        val roomContext: IRoomContext
    }

    interface OnVideoListVisibilityChangeListener {

        /**
         * VideoList可见性改变
         */
        fun onVideoListVisibilityChanged(visible: Boolean)
    }

    /**
     * Shows the filtered list one page at a time. Paging is manual through the arrows, or
     * automatic every period milliseconds (30 s by default) while started. It posts itself on this
     * view's message queue, so stop() must run to cancel it.
     */
    inner class DataCarouselHelper(val pageSize:Int = PAGE_SIZE, private val period: Long = 1000 * 30) : Runnable {

        var current: Int = 0
        var total: Int = 0
        var participants: List<ParticipantViewModel> = emptyList()
        /**
         * Used as the leading offset when stop() scrolls back to the first item.
         */
        private val dividerWidth: Int = context?.resources?.getDimension(R.dimen.ndrtc_margin_tiny)?.toInt() ?: 0
        var isAutoScrolling = false

        fun start() {
            // Repeated starts do nothing, so the 30 s delay is not restarted.
            if (isAutoScrolling) {
                return
            }
            removeCallbacks(this)
            postDelayed(this, period)

            isAutoScrolling = true

            // The arrows are hidden while auto-paging.
            updateArrow()
        }

        /**
         * Returns to the first page and cancels the pending tick. It does not re-send the page
         * data; that waits for the next updateList or page change.
         */
        fun stop() {
            isAutoScrolling = false
            current = 0
            removeCallbacks(this)
            (videoList?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, dividerWidth)
            updateArrow()
        }

        fun updateList(participants: List<ParticipantViewModel>) {
            videoAdapter?.let {
                // The width is resized against the adapter's current count before the new page is
                // set.
                if (this@VideoListContainer.needResetLayoutParams(participants.size,it.itemCount,pageSize)){
                    setVideoListLayoutParams(participants.size)
                }
            }
            Collections.sort(participants, ParticipantComparators.participantViewModelsComparator)

            // Short last pages are padded with placeholder models. For example, 7 participants
            // with a page size of 5 gets 3 placeholders, making 10 entries and 2 pages. Lists of 5
            // or fewer are not padded, so 3 participants make one page of 3.
            if (participants.size > pageSize && participants.size % pageSize != 0) {
                val newParticipants = participants.toMutableList()
                for (i in 0 until pageSize - participants.size % pageSize) {
                    newParticipants.add(ParticipantViewModel(Participant("PLACEHOLDER"), false))
                }
                this.participants = newParticipants.toList()
            }
            else {
                this.participants = participants
            }
            total = ceil(this.participants.size * 1.0 / pageSize).toInt()
            // Pulls the page back to the last one when the list shrinks. For example, current 3
            // with a new total of 2 becomes 1.
            if (current > 0 && current > total - 1) {
                current -= current - (total - 1)
            }
            updateListData()
        }

        /**
         * Step forward one page and re-send it. Unlike run(), this does not wrap to the first
         * page.
         */
        fun nextPage() {
            if (++current >= total) {
                current = total
            }
            updateListData()
        }

        /**
         * The lower bound is page 0.
         */
        fun lastPage() {
            if (--current < 0) {
                current = 0
            }
            updateListData()
        }

        /**
         * Both arrows are hidden while the layer flag is off or auto-paging runs. Otherwise the
         * left arrow shows after page 0, and the right arrow before the last page.
         */
        private fun updateArrow() {
            // 大于1页才可显示箭头
            arrowLeft?.visibility = if (!this@VideoListContainer.isVideoListVisible() || isAutoScrolling || current <= 0) {
                GONE
            } else {
                VISIBLE
            }
            arrowRight?.visibility = if (!this@VideoListContainer.isVideoListVisible() || isAutoScrolling || current >= total - 1) {
                GONE
            } else {
                VISIBLE
            }
        }

        private fun updateListData() {
            updateArrow()
            // Selects the inclusive index range of the current page, clamped to the list. For
            // example, page 1 of 10 entries covers 5 through 9. An empty list clamps both bounds
            // to -1, so an empty page is sent.
            val start = (current * pageSize).coerceAtMost(participants.size - 1)
            val end = (start + pageSize - 1).coerceAtMost(participants.size - 1)
            videoAdapter?.updateListData(participants.filterIndexed { index, participant -> (start <= index && end >= index) })
        }

        /**
         * Advances one page, wraps to 0 after the last, and re-posts itself for the next period.
         */
        override fun run() {
            if (++current >= total) {
                current = 0
            }
            updateListData()
            postDelayed(this, period)
        }
    }

    /**
     * Item size can change between builds through initVideoList. Each bind applies the current
     * size to views that differ.
     */
    inner class ClassroomVideoAdapter(
        var itemWidth:Int,
        var itemHeight:Int,
        includeScreenCast: Boolean,
        filter: VideoAdapter.IDataFilter
    ) : VideoAdapter(includeScreenCast, filter) {

        /**
         * Keeps only hosts, on-stage members and ParticipantViewModelEx entries, then lets the
         * callback adjust or cancel. A scrolling list returns that result to the base adapter. A
         * paged list sends it to the carousel and returns null, so the carousel alone decides
         * which page is shown.
         */
        override fun onBeforeUpdateList(participants: List<ParticipantViewModel>): List<ParticipantViewModel>? {
            super.onBeforeUpdateList(participants)
            // 仅保留主持人、上台成员及扩展视图模型
            val filteredList = participants.filter {
                it.isHost || it.onStage ||
                        it is ParticipantViewModelEx
            }

            val result = videoListCallback?.let {
                // A null from the callback returns null from the whole method, so neither the
                // resize nor the carousel runs.
                it.onVideoListBeforeUpdate(this@ClassroomVideoAdapter, filteredList) ?: return null
            } ?: filteredList

            if (videoListCallback?.videoListCanScroll() == true) {
                if (needResetLayoutParams(result.size,itemCount,PAGE_SIZE)) {
                    setVideoListLayoutParams(result.size)
                }
            }
            else {
                // When no carousel helper exists, the filtered list is still not returned, and the
                // update is dropped.
                dataCarouselHelper?.updateList(result)
                return null
            }

            return result
        }

        override fun onAfterUpdateList(participants: List<ParticipantViewModel>) {
            super.onAfterUpdateList(participants)
            // Passes the callback the list the base adapter finished with.
            videoListCallback?.onVideoListAfterUpdate(
                this@ClassroomVideoAdapter,
                participants
            )
        }

        /**
         * Re-set on every bind. The position is read at click time because the holder may have
         * moved; clicks during a pending layout, or with no participant at that position, are
         * ignored.
         */
        private fun setItemClick(holder: BaseParticipantViewHolder) {
            videoListCallback?.let {
                it.onVideoItemClickListener?.let { listener ->
                    holder.itemView.setOnClickListener { view ->
                        val position = holder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(view, getParticipant(position) ?: return@setOnClickListener)
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: BaseParticipantViewHolder, position: Int) {
            // Horizontal tiles get no background, and vertical tiles get the list background.
            holder.mParticipantContainer?.setBackgroundResource(if (orientation == 0) 0 else R.drawable.ndrtc_bg_item_list_video)
            // Layout params are replaced only when the size differs, to avoid extra layout
            // requests on rebinds.
            if (holder.itemView.layoutParams.width != itemWidth || holder.itemView.layoutParams.height != itemHeight) {
                holder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth,itemHeight)
            }
            setItemClick(holder)
            super.onBindViewHolder(holder, position)
        }

        override fun onBindViewHolder(
            holder: BaseParticipantViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Partial rebinds also apply a changed tile size. With no payloads, only the click
            // listener is set here before calling the base.
            if (payloads.isNotEmpty()) {
                if (holder.itemView.layoutParams.width != itemWidth || holder.itemView.layoutParams.height != itemHeight) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth,itemHeight)
                }
            }
            setItemClick(holder)
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {
    }
}
