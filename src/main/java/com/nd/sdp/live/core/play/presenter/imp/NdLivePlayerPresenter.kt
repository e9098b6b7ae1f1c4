/*
 * Drives one live-stream player: it fetches a broadcast record through a DAO, chooses a play URL
 * from it, and hands that URL to the shared play kit under the name playName. Results go back to
 * the view callback and are reported as play events. start() runs the fetch on an IO thread and
 * handles the result on the main thread, then branches on broadcast status into a pre-live state,
 * preview, or a closed state. The player then reports loading, start, stop and error through the
 * listener methods. Those callbacks update localLiveState and post retry and timeout runnables on
 * the container view. A local broadcast receiver lets other screens reload, stop or open the
 * quality picker, and destroy() must be called to unregister it and release the player.
 */
package com.nd.sdp.live.core.play.presenter.imp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torsavio.chatroom.core.im.bean.LiveCustomMsgRuler
import com.torsavio.chatroom.core.im.bean.LiveNetworkNotifyMsg
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp
import com.nd.sdp.live.R
import com.nd.sdp.live.SmartLiveComponent
import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao
import com.nd.sdp.live.core.play.dao.BaseRestDao
import com.nd.sdp.live.core.play.dao.ErrorCode
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastBidDao
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastBidStaticDao
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastDao
import com.nd.sdp.live.core.play.entity.LivePlayMsg
import com.nd.sdp.live.core.play.entity.PlayParams
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract
import com.nd.sdp.live.core.util.NdLivePlayerEvent
import com.nd.sdp.live.impl.play.widget.remindview.Style
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError
import com.nd.sdp.liveplay.common.network.NetworkChecker
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged
import com.nd.smartcan.commons.util.logger.Logger

import nd.sdp.android.im.sdk.im.message.ISDPMessage

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NdLivePlayerPresenter(
    private val context: Context,
    private val playName: String,
    private val conferenceId: String?,
    private val roomId: String?,
    private val bid: String?,
    private val callback: ISmartLivePlayerContract.View?
) : ISmartLivePlayerContract.Presenter, VideoLiveErrorListener, VideoLiveStateListener<Any>, VideoLiveNetworkListener {

    companion object {
        private val TAG = "SmartLivePlayerPresenter"
    }

    /**
     * Set only when pause() actually stopped a loading or playing stream, so resume() restarts
     * playback only in that case and clears the flag.
     */
    private var isPause = false
    private var mChargingSubscription: Subscription? = null
    private var mCurVideoLiveBroadcast: VideoLiveBroadcast? = null
    private var mStartBroadcastSubscription: Subscription? = null
    private var playSubscription: Subscription? = null
    private var switchSubscription: Subscription? = null
    /**
     * Anchor-side network status taken from chat messages. onLiveLoading compares it with "bad"
     * and "verybad", and onLiveStartPlay sets it back to "well".
     */
    private var zhuboNetworkState = "well"
    /**
     * Last state passed to tellLiveState. pause() and dealISDPMessage read it to decide whether to
     * act.
     */
    private var localLiveState = Style.NONE

    private val videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit(context.applicationContext)
    private val networkChecker = NetworkChecker(context)
    private val livePlayMsg = LivePlayMsg()
    /**
     * Posted by onLiveLoading to retry play() if loading has not turned into playback within 15
     * seconds.
     */
    private val playRunnable = Runnable(this::play)
    /**
     * Posted by onLiveLoading as a failure deadline. If it fires after 60 seconds, the state
     * becomes LOAD_FAIL.
     */
    private val loadingTimeOutRunnable = Runnable { tellLiveState(Style.LOAD_FAIL) }

    /**
     * Chosen in init and replaced in start()'s error path when a static bid lookup fails.
     */
    private var broadcastDao: BaseRestDao<VideoLiveBroadcast>


    private val mLocalBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
    /**
     * Handles app-wide reload, stop and quality-picker events. Events meant for other players are
     * ignored.
     */
    private val mEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val rec_room_id = intent.getStringExtra("room_id")
            val recBid = intent.getStringExtra("bid")
            Logger.i(TAG, "event receive action:${intent.action} rec_room_id:$rec_room_id, cur_room_id:$roomId")
            // An event is handled when its room_id is non-null and equals roomId, or when its bid
            // equals this bid. When both bids are null they count as equal. For example, with
            // roomId "r1", an event carrying room_id "r2" and bid "b9" is dropped unless this bid
            // is also "b9".
            if ((rec_room_id == null || rec_room_id != roomId) && recBid != bid) {
                Logger.i(TAG, "event receive action:${intent.action} currBid:${bid}, currRoomId:${roomId}, recBid:${recBid}, recRoomId:${rec_room_id} return")
                return
            }
            when (intent.action) {
                "ele_app_live_reload_event" -> {
                    // A fetch from start() is still running, so reloading now would race it. A
                    // null playSubscription passes this check because null is not equal to false.
                    if (playSubscription?.isUnsubscribed == false) {
                        return
                    }
                    val playUrl: String? = mCurVideoLiveBroadcast?.let {
                        getDefaultPlayUrl(it)
                    }
                    if (playUrl != null) {
                        // Preview runs only when the callback implements ICallback and reports it
                        // is not paused. Any other callback takes the else branch, which logs play
                        // event code 4.
                        if ((callback as? ICallback)?.isActivityPause() == false) {
                            preview(playUrl)
                        } else {
                            Logger.w(TAG, "event receive action:${intent.action} rec_room_id:$rec_room_id, cur_room_id:$roomId activity is paused skip")
                            NdLivePlayerEvent.triggerPlayEvent(
                                context,
                                conferenceId,
                                roomId,
                                bid,
                                4,
                                mCurVideoLiveBroadcast?.param?.lines?.size ?: 0,
                                "activity is paused"
                            )
                        }
                    } else {
                        // No broadcast has been fetched yet, so fetch it first. start() will
                        // preview if the broadcast is live.
                        start()
                    }
                }
                "ele_app_live_stop_event" -> {
                    stop()
                }
                "ele_app_live_show_quality_option" -> {
                    if (callback != null && callback is ISmartLivePlayerContract.INdLiveView) {
                        callback.popupSwitchWatchType()
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver before choosing the DAO. Every path that ends this presenter must
     * reach destroy() to unregister it.
     */
    init {
        videoLivePlayKitImp.initKit(context.applicationContext)
        mLocalBroadcastManager.registerReceiver(
            mEventReceiver,
            IntentFilter().apply {
                addAction("ele_app_live_reload_event")
                addAction("ele_app_live_show_quality_option")
                addAction("ele_app_live_stop_event")
            }
        )
        // Without a bid, the record is looked up by room, and roomId must then be non-null or the
        // !! throws. With a bid, a static config is preferred when one exists; otherwise the REST
        // lookup by bid is used.
        broadcastDao = if (bid.isNullOrEmpty()) {
            LiveNdBroadcastDao(roomId!!)
        } else if (LiveNdBroadcastBidStaticDao.hasLiveStaticConfig()) {
            LiveNdBroadcastBidStaticDao(bid)
        } else {
            LiveNdBroadcastBidDao(bid)
        }

    }

    /**
     * Builds a player configuration whose keys are written through a map view of the same object.
     * The configuration is always a non-audio media type and allows playback on mobile data.
     */
    private fun constructPlayConfiguration(playPath: String, cropping : Boolean): VideoLivePlayConfiguration {
        Logger.i(TAG, "constructPlayConfiguration playUrl:$playPath")
        val playConfiguration: VideoLivePlayConfiguration = VideoLivePlayConfigurationImp()
        playConfiguration.playPath = playPath
        // The configuration implementation is treated as a mutable string-keyed map. If it were
        // not one, this cast would throw at runtime.
        @Suppress("UNCHECKED_CAST")
        val options = playConfiguration as MutableMap<String, Any>
        options["KEY_MEDIA_TPYE"] = 0
        options["KEY_ALLOW_MOBILE_NET"] = 1
        // Aspect-fill cropping applies only when PRODUCT_TYPE is 2 and the broadcast asks for
        // cropping. Every other combination uses aspect fit.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2L && cropping) {
            options["KEY_VIDEO_SCALING_MODE"] = "SCALE_ASPECT_FILL"
        } else {
            options["KEY_VIDEO_SCALING_MODE"] = "SCALE_ASPECT_FIT"
        }
        return playConfiguration
    }

    /**
     * Cancels pending timers and any earlier fetch first, so results from an older request cannot
     * overwrite the new one.
     */
    override fun start() {
        removePlayRunnable()
        removeLoadingTimeOut()
        playSubscription?.unsubscribe()
        Logger.i(TAG, "start broadcastDao:$broadcastDao")
        // broadcast_status drives the branch: 0 means not started, so the banner stays visible; 1
        // means live, so preview the default URL; any other value means closed.
        playSubscription = broadcastDao.getObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                                                                           mCurVideoLiveBroadcast = it
                                                                           if (callback != null && callback.canOperateView()) {
                                                                               callback.initWatchType(it)
                                                                               callback.setVideoLiveBroadcast(it)
                                                                           }
                                                                           when (it.broadcast_status) {
                                                                               0L -> {
                                                                                   tellLiveState(Style.LIVE_PRE)
                                                                                   callback?.setBannerVisibility(View.VISIBLE)
                                                                               }
                                                                               1L -> {
                                                                                   val playUrl = getDefaultPlayUrl(it)
                                                                                   preview(playUrl)
                                                                               }
                                                                               else -> {
                                                                                   tellLiveState(Style.LIVE_CLOSED)
                                                                               }
                                                                           }
                                                                       },
                           { error ->
                               Logger.w(TAG, "getBroadcastInfo error:${error.message}, broadcastDao:${broadcastDao.javaClass.simpleName}")
                               error.printStackTrace()
                               // The server error for a broadcast that has not started is treated
                               // as pre-live, not as a failure.
                               if (ErrorCode.getErrorCode(error) == "IMP/HAS_NO_START") {
                                   tellLiveState(Style.LIVE_PRE)
                               } else if (!bid.isNullOrEmpty() && broadcastDao is LiveNdBroadcastBidStaticDao) {
                                   broadcastDao = LiveNdBroadcastBidDao(bid)
                                   Logger.i(TAG, "getBroadcastInfo get static fail, retry res api")
                                   start()
                               } else {
                                   tellLiveState(Style.LOAD_FAIL, ErrorCode.getErrorMessage(error))
                               }
                           })
    }

    /**
     * Plays a broadcast supplied by the caller instead of fetching one. Unlike preview, it resets
     * the existing player and only changes its path, without checking canOperateView.
     */
    override fun start(videoLiveBroadcast: VideoLiveBroadcast) {
        mCurVideoLiveBroadcast = videoLiveBroadcast
        callback?.initWatchType(videoLiveBroadcast)
        callback?.setVideoLiveBroadcast(mCurVideoLiveBroadcast)
        videoLivePlayKitImp.reset(playName)
        videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)
            .changePlayPath(videoLiveBroadcast.playPath)
        videoLivePlayKitImp.play(playName)

    }

    private fun getDefaultPlayUrl(broadcastInfo: VideoLiveBroadcast): String {
        if (null != broadcastInfo.watch_type && broadcastInfo.watch_type.isNotEmpty()) {
            val  watch_type = broadcastInfo.watch_type[0]
            val qualityName = getQualityName(watch_type)
            val lineName = getLineName(broadcastInfo, broadcastInfo.currentWatchLine)
            NdLivePlayerEvent.triggerLiveQualityEvent(context, conferenceId, roomId, bid, broadcastInfo.currentWatchLine, lineName,
                                                      broadcastInfo.param.lines?.size ?: 0, watch_type, qualityName, broadcastInfo.watch_type.size)

            // The quality event above is sent even when this lookup returns an empty URL and a
            // fallback is used.
            val url = broadcastInfo.param.getPlayUrlByWatchType(broadcastInfo.currentWatchLine, watch_type)
            if (null != url && url.isNotEmpty()) {
                return url
            }
        }
        if (null != broadcastInfo.param && broadcastInfo.param.hlsurl != null && broadcastInfo.param.hlsurl!!.isNotEmpty() && broadcastInfo.param.hlsurl!![0].isNotEmpty()) {
            return broadcastInfo.param.hlsurl!![0]
        }
        if (null != broadcastInfo.param && broadcastInfo.param.playurl != null && broadcastInfo.param.playurl!!.isNotEmpty() && broadcastInfo.param.playurl!![0].isNotEmpty()) {
            return broadcastInfo.param.playurl!![0]
        }
        return broadcastInfo.playPath
    }

    /**
     * Views that are not INdLiveView get the fixed 1080 label from resources for every watch type.
     */
    private fun getQualityName(watch_type : Int ) :String {
        return if (callback is ISmartLivePlayerContract.INdLiveView) callback.getQualityName(watch_type) else context.getString(R.string.live_video_quality_1080)
    }

    /**
     * Does nothing until a broadcast is cached. The loading state is recorded even when the view
     * cannot be operated, but the player is created only when it can.
     */
    private fun preview(playUrl: String) {
        Logger.i(TAG, "preview playUrl:$playUrl")
        mCurVideoLiveBroadcast?.let {
            tellLiveState(Style.LIVE_LOADING)
            if (callback != null && callback.canOperateView()) {
                // A display value of 1 requests cropping, which constructPlayConfiguration honours
                // only for product type 2.
                val config = constructPlayConfiguration(playUrl, it.display == 1L)
                videoLivePlayKitImp.preview(context, playName, config, callback.getPlayerContainerViewGroup())
                // Listeners are attached after preview creates the named player, so its error,
                // network and state callbacks reach this presenter.
                videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)?.apply {
                    this.addVideoLiveErrorListener(this@NdLivePlayerPresenter)
                    this.addVideoLiveNetworkListener(this@NdLivePlayerPresenter)
                    this.addVideoLiveStateListener(this@NdLivePlayerPresenter)
                }

            }
        }
    }

    /**
     * Always records the new state, but sends a play event only while the view can be operated.
     * The codes are 0 pre-live, 1 loading, 2 playing, 3 closed and 4 failed, and only failures
     * carry errmsg.
     */
    private fun tellLiveState(style: Style, errmsg: String? = null) {
        localLiveState = style
        // Number of lines in the current broadcast, or 0 when none is cached. It is passed with
        // each event.
        val min = mCurVideoLiveBroadcast?.param?.lines?.size ?: 0

        // SWITCH_LINE, LIVE_LOADING_IN_ZHUBO and other styles change localLiveState without
        // sending an event.
        if (callback != null && callback.canOperateView()) {
            when (style) {
                Style.LIVE_PRE -> NdLivePlayerEvent.triggerPlayEvent(context, conferenceId, roomId, bid, 0, min)
                Style.LIVE_LOADING -> NdLivePlayerEvent.triggerPlayEvent(context, conferenceId, roomId, bid, 1, min)
                Style.PLAY -> NdLivePlayerEvent.triggerPlayEvent(context, conferenceId, roomId, bid, 2, min)
                Style.LIVE_CLOSED -> NdLivePlayerEvent.triggerPlayEvent(context, conferenceId, roomId, bid, 3, min)
                Style.LOAD_FAIL, Style.PLAY_FAIL -> NdLivePlayerEvent.triggerPlayEvent(context, conferenceId, roomId, bid, 4, min, errmsg)
                else -> {}
            }
        }
    }

    override fun play() {
        if (callback != null && callback.canOperateView()) {
            Logger.d(TAG, "play()")
            try {
                this@NdLivePlayerPresenter.videoLivePlayKitImp.play(playName)
            } catch (e: BaseVideoLiveError) {
                e.printStackTrace()
                Logger.w(TAG, "play error:${e.message}")
            }
        }
    }

    private fun reset() {
        Logger.d(TAG, "reset()")
        try {
            this@NdLivePlayerPresenter.videoLivePlayKitImp.reset(playName)
        } catch (e: BaseVideoLiveError) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the player only during loading or playback. A pause in the pre-live, closed or failed
     * state leaves isPause false, so the later resume() does nothing.
     */
    override fun pause() {
        Logger.i(TAG, "pause()")
        try {
            //当前状态为loading或者play时，暂停回来，才恢复播放
            if (localLiveState == Style.LIVE_LOADING || localLiveState == Style.LIVE_LOADING_IN_ZHUBO || localLiveState == Style.PLAY) {
                this@NdLivePlayerPresenter.videoLivePlayKitImp.stop(playName)
                this.isPause = true
            }
        } catch (e: BaseVideoLiveError) {
            AppDebugUtils.loges(NdLivePlayerPresenter::class.java.simpleName, e)
        }

    }

    override fun stop() {
        Logger.i(TAG, "stop()")
        try {
            this@NdLivePlayerPresenter.videoLivePlayKitImp.stop(playName)
        } catch (e: BaseVideoLiveError) {
            AppDebugUtils.loges(NdLivePlayerPresenter::class.java.simpleName, e)
        }

    }

    /**
     * Restarts the player only after a pause() that actually stopped it. Kit errors are logged,
     * and isPause stays true if play throws.
     */
    override fun resume() {
        Logger.i(TAG, "resume()")
        try {
            if (this.isPause) {
                this@NdLivePlayerPresenter.videoLivePlayKitImp.play(playName)
                this.isPause = false
            }
        } catch (e: BaseVideoLiveError) {
            AppDebugUtils.loges(NdLivePlayerPresenter::class.java.simpleName, e)
        }

    }

    override fun share2Social() {

    }

    /**
     * Needs a cached broadcast. Playback restarts by resetting the named player and playing it
     * again, without fetching the record anew.
     */
    override fun reload() {
        if (mStartBroadcastSubscription != null) {
            return
        }
        if (mCurVideoLiveBroadcast == null) {
            return
        }
        Logger.i(TAG, "reload")
        this.reset()
        this.play()
    }


    override fun refreshBroadcastInfo(onSuccessCall: Runnable) {

    }

    override fun hasNet(): Boolean = networkChecker.isOnline(context)

    override fun switchLine(videoLiveBroadcast: VideoLiveBroadcast, isAudioLine: Boolean) {

    }

    /**
     * Timers are removed and the receiver unregistered first, so no delayed play or late event
     * runs against a destroyed player.
     */
    override fun destroy() {
        Logger.i(TAG, "destroy()")
        removePlayRunnable()
        removeLoadingTimeOut()
        mLocalBroadcastManager.unregisterReceiver(mEventReceiver)
        // Listeners are detached before the kit destroys the player, so teardown callbacks do not
        // reach this presenter.
        this.videoLivePlayKitImp.apply {
            try {
                (this.getVideoLiveMediaPlayer(playName))?.apply {
                    this.removeVideoLiveErrorListener(this@NdLivePlayerPresenter)
                    this.removeVideoLiveNetworkListener(this@NdLivePlayerPresenter)
                    this.removeVideoLiveStateListener(this@NdLivePlayerPresenter)
                }
                this.destory(playName)
            } catch (e: BaseVideoLiveError) {
                AppDebugUtils.loges(NdLivePlayerPresenter::class.java.simpleName, e)
            }

        }

        // Dropping the subscriptions stops any running fetch from delivering results to the
        // released view.
        mStartBroadcastSubscription?.unsubscribe()
        playSubscription?.unsubscribe()
        switchSubscription?.unsubscribe()
        mChargingSubscription?.unsubscribe()

    }

    /**
     * Switches to another line or quality on the live player. The cached line and watch type are
     * updated only after the player accepts the new path.
     */
    override fun switchVideoRate(line: Int, watch_type: Int, isAudioLine: Boolean) {
        val broadcastInfo = mCurVideoLiveBroadcast
        if (broadcastInfo != null) {
            // Choosing the line and watch type already in use is a no-op.
            if (line == broadcastInfo.currentWatchLine && watch_type == broadcastInfo.currentWatchType) {
                Logger.i(TAG, "switchVideoRate(); 选择相同的码率")
                return
            }
            val url = broadcastInfo.param.getPlayUrlByWatchType(line, watch_type)
            Logger.i(TAG, "switchVideoRate line:$line, watch_type:$watch_type, url:$url")
            val success = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName)
                .changePlayPath(url)
            // changePlayPath reports whether the player took the URL. On failure the cached
            // broadcast stays unchanged.
            if (success) {
                if (broadcastInfo.playParams == null) {
                    broadcastInfo.playParams = PlayParams()
                }
                broadcastInfo.currentWatchLine = line
                broadcastInfo.playParams.currentWatchType = watch_type
                // After the path change, a reset and play make the player reload from the new URL.
                this.reset()
                this.play()
                if (callback != null && callback.canOperateView()) {
                    // Recorded as SWITCH_LINE, which tellLiveState does not turn into a play
                    // event. The quality event below reports the switch instead.
                    tellLiveState(Style.SWITCH_LINE)
                    this.switchLine(broadcastInfo, isAudioLine)
                    callback.notifySwitchVideoRate(broadcastInfo, isAudioLine, null)
                    val qualityName = getQualityName(watch_type)
                    val lineName = getLineName(broadcastInfo, line)
                    NdLivePlayerEvent.triggerLiveQualityEvent(context, conferenceId, roomId, bid, line, lineName,
                                                              broadcastInfo.param.lines?.size ?: 0, watch_type, qualityName, broadcastInfo.watch_type.size)
                }
            } else {
                Logger.w(TAG, "changePlayPath error:$success")
            }
        } else {
            Logger.e(TAG, "switchVideoRate(); mCurVideoLiveBroadcast is null")
        }
    }

    /**
     * Looks the line up by its index in the broadcast's lines and returns null when there are no
     * lines or the entry is null.
     */
    private fun getLineName(broadcastInfo: VideoLiveBroadcast, line: Int): String? = broadcastInfo.param.lines?.let { it[line]?.name }

    override fun getBroadcast(): VideoLiveBroadcast? = this.mCurVideoLiveBroadcast

    override fun getLivePlayMsg(): LivePlayMsg = this.livePlayMsg

    /**
     * Applies chat messages that report the anchor's network status.
     */
    override fun dealISDPMessage(message: ISDPMessage) {

        Logger.d(TAG, "dealISDPMessage();${message.rawMessage}")
        // 更新主播网络状态
        val liveBaseResultCustomMessage = LiveCustomMsgRuler.parse(message.rawMessage)
        // Only anchor network notices are used. Any other message, or one that does not parse, is
        // ignored.
        if (liveBaseResultCustomMessage != null && liveBaseResultCustomMessage is LiveNetworkNotifyMsg) {
            zhuboNetworkState = liveBaseResultCustomMessage.message.status
            // While loading, onLiveLoading runs again so a bad anchor network shows the
            // anchor-side loading state. This also restarts both timers.
            if (localLiveState == Style.LIVE_LOADING) {
                onLiveLoading(null)
            }
        }
    }


    /**
     * Any player error stops playback, reports the failure with its message, and clears both
     * timers so no retry or second failure follows.
     */
    override fun onError(error: BaseVideoLiveError, obj: Any) {
        Logger.w(TAG, "onError(); error:" + error.message)
        this.stop()
        tellLiveState(Style.LOAD_FAIL, error.message)
        removePlayRunnable()
        removeLoadingTimeOut()
    }

    override fun startChargeTimer() {

    }

    override fun stopChargeTimer() {
    }

    override fun onLivePrepared(obj: Any?) {
    }

    /**
     * Playback has begun, so the loading timers are cancelled and the banner is hidden.
     */
    override fun onLiveStartPlay(obj: Any?) {
        Logger.i(TAG, "onLiveStartPlay();")
        // Reaching playback means the anchor stream is flowing, so any earlier bad-network notice
        // is dropped.
        zhuboNetworkState = "well"
        tellLiveState(Style.PLAY)
        if (callback != null && callback.canOperateView()) {
            callback.setBannerVisibility(View.INVISIBLE)
        }
        removePlayRunnable()
        removeLoadingTimeOut()
    }

    override fun onLiveStopPlay(obj: Any?) {
        removePlayRunnable()
        removeLoadingTimeOut()
        Logger.i(TAG, "onLiveStopPlay();")
    }

    override fun onLiveCompleted(obj: Any?) {
        Logger.i(TAG, "onLiveCompleted();")
        tellLiveState(Style.LIVE_CLOSED)
    }

    /**
     * Removes any pending instance before posting, so at most one retry is queued. Timers live on
     * the container view, so nothing is scheduled when the callback or its container is null.
     */
    private fun addPlayRunnable(delayTime: Int) {
        callback?.playerContainerViewGroup?.removeCallbacks(playRunnable)
        callback?.playerContainerViewGroup?.postDelayed(playRunnable, delayTime.toLong())
    }

    private fun removePlayRunnable() {
        callback?.playerContainerViewGroup?.removeCallbacks(playRunnable)
    }

    /**
     * Reposting restarts the countdown. Repeated loading callbacks push the failure deadline back
     * each time.
     */
    private fun addLoadingTimeOut(delayTime: Int) {
        callback?.playerContainerViewGroup?.removeCallbacks(loadingTimeOutRunnable)
        callback?.playerContainerViewGroup?.postDelayed(loadingTimeOutRunnable, delayTime.toLong())
    }

    private fun removeLoadingTimeOut() {
        callback?.playerContainerViewGroup?.removeCallbacks(loadingTimeOutRunnable)
    }


    /**
     * Each loading callback restarts both timers. For example, loading at 0 s queues a retry at 15
     * s and failure at 60 s, and a second loading at 10 s moves them to 25 s and 70 s.
     */
    override fun onLiveLoading(obj: Any?) {
        Logger.i(TAG, "onLiveLoading();")
        tellLiveState(Style.LIVE_LOADING)
        // A "bad" or "verybad" anchor status replaces the plain loading state, so the viewer sees
        // the delay is on the anchor side.
        if (zhuboNetworkState == "bad" || zhuboNetworkState == "verybad") {
            tellLiveState(Style.LIVE_LOADING_IN_ZHUBO)
        }
        addPlayRunnable(15 * 1000)
        addLoadingTimeOut(60 * 1000)
    }

    override fun onLiveStateChange(obj: Any?, what: Int, extra: String) {
        Logger.i(TAG, "onLiveStateChange();")
    }

    override fun onSeekCompleted() {

    }

    /**
     * Only code 1 carrying a ConnectivityChanged event is passed to the view, and only while it
     * can be operated.
     */
    override fun onNetworkChange(what: Int, event: Any, extra: String) {
        Logger.d(TAG, "onNetworkChange();")
        if (what == 1 && event is ConnectivityChanged) {
            val status = event.connectivityStatus
            if (callback != null && callback.canOperateView()) {
                callback.onNetChange(status)
            }
        }
    }

    /**
     * Optional interface for the view. The reload event checks it to avoid starting preview while
     * the host activity is paused.
     */
    interface ICallback {
        fun isActivityPause():Boolean
    }
}
