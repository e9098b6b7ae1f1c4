/*
 * Hosts a live-stream player screen: it reads a room and conference id, or a bid, from its
 * arguments and creates an NdLivePlayerPresenter in onViewCreated, passing itself as the view and
 * callback. From then on it forwards playback, rate switching, sharing and IM messages to the
 * presenter, and hands back the player container, banner and quality names the presenter asks for.
 * onDetach stops the presenter and onDestroyView destroys it and the network toast. Connectivity
 * changes stop or restart playback. Load and debug events reach the host activity only when it
 * implements ILiveMsgCallback.
 */
package com.nd.sdp.live.impl.play.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PowerManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao
import com.torsavio.smartbaseutils.utils.RemindUtils
import com.nd.sdp.live.R
import com.nd.sdp.live.core.base.BaseException
import com.nd.sdp.live.core.base.model.SmartLiveComConfig
import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.sdp.live.core.list.bean.Product
import com.nd.sdp.live.core.play.entity.LivePlayMsg
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract
import com.nd.sdp.live.core.play.presenter.imp.NdLivePlayerPresenter
import com.nd.sdp.live.core.rbac.RbacFactory
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback
import com.nd.sdp.live.impl.play.widget.popupwindow.SmartPopupWindow
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveRemindLayout
import com.nd.sdp.live.impl.play.widget.remindview.Style
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface
import com.nd.sdp.live.impl.play.widget.watchtype.NetworkRemindToast
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeHolder
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.commons.util.logger.Logger
import nd.sdp.android.im.sdk.im.message.ISDPMessage
import rx.Observable

class NdLivePlayerFragment : BaseSmartPlayerFragment(), ISmartLivePlayerContract.View,
    ISmartLivePlayerContract.INdLiveView, NdLivePlayerPresenter.ICallback {

    /**
     * Assigned only in onViewCreated. The getters and the rate, popup and share methods
     * dereference it with !!, so they throw if called before the view is created.
     */
    private var mLivePlayPresenter: ISmartLivePlayerContract.Presenter? = null

    override fun getLivePlayMsg(): LivePlayMsg {
        return mLivePlayPresenter!!.livePlayMsg
    }

    override fun getVideoLiveBroadcast(): VideoLiveBroadcast {
        return mLivePlayPresenter!!.broadcast
    }

    /**
     * Filled from arguments. Each newInstance overload sets either the room and conference ids or
     * only the bid, so the other fields stay null.
     */
    private var bid: String? = null
    private var roomId: String? = null
    private var conferenceId: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.live_fragment_nd_live_player
    }

    private var ndLiveRemindLayout: EnterpriseLiveRemindLayout? = null
    private var flPlayerContainer: FrameLayout? = null
    private var ivExpands: ImageView? = null
    private var ivLiveBanner: ImageView? = null
    private var isPalyingStyle: Boolean = false
    var powerManager: PowerManager? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cached first because the power service lookup and the presenter constructor below both
        // read act.
        act = activity

        arguments?.let {
            roomId = it.getString(BUNDLE_KEY_ROOM_ID)
            conferenceId = it.getString(BUNDLE_KEY_CONF_ID)
            bid = it.getString(BUNDLE_KEY_BID)
        }

        powerManager = act.getSystemService(Context.POWER_SERVICE) as PowerManager
        flPlayerContainer = view.findViewById<View>(R.id.fl_container) as FrameLayout
        ivLiveBanner = view.findViewById<View>(R.id.iv_live_banner) as ImageView
        ivExpands = view.findViewById<View>(R.id.iv_expands) as ImageView

        // Each tap logs an event and then toggles between portrait and landscape.
        ivExpands!!.setOnClickListener {
            VLCEventDao.onEvent("vlc_live_watch", "切换全屏观看")
            orientation()
        }

        // Built last, after the views are found, since the presenter receives this fragment as its
        // view. With the bid-only factory roomId is null and the tag becomes "Live_null".
        mLivePlayPresenter = NdLivePlayerPresenter(act, "Live_$roomId", conferenceId, roomId, bid, this)
    }

    /**
     * Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as full screen. The check returns
     * false once the fragment has no activity.
     */
    private fun isFullScreen(): Boolean {
        val act = activity
        act ?: return false
        return act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Only the landscape branch sets FLAG_FULLSCREEN and the hide-navigation, immersive-sticky and
     * fullscreen system UI flags. The portrait branch changes only the requested orientation.
     */
    private fun orientation() {
        if (isFullScreen()) {
            AppDebugUtils.logd(this.javaClass.simpleName, "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT")
            activity?.apply {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            AppDebugUtils.logd(this.javaClass.simpleName, "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE")
            activity?.apply {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
                val flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                window.decorView.systemUiVisibility = flags
            }
        }

    }

    /**
     * In the fragment lifecycle onDestroyView runs before onDetach, so the presenter is destroyed
     * before this stop call reaches it.
     */
    override fun onDetach() {
        super.onDetach()
        mLivePlayPresenter?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLivePlayPresenter?.destroy()
        // The getter creates a toast if none exists yet, so this call always has an instance to
        // destroy.
        getNetworkRemindToast(act).destroy()
    }

    /**
     * Guards UI work such as onNetChange: the fragment must be attached and its activity present
     * and not finishing.
     */
    override fun canOperateView(): Boolean {
        val a = activity
        return !isDetached && a != null && !a.isFinishing
    }

    override fun getPlayerContainerViewGroup(): ViewGroup {
        return flPlayerContainer!!
    }

    override fun setBannerVisibility(visibility: Int) {
        ivLiveBanner?.visibility = visibility
    }

    private var networkRemindToast: NetworkRemindToast? = null
    /**
     * Lazily created on first use, then the same instance is reused until destroyed.
     */
    private fun getNetworkRemindToast(context: Context): NetworkRemindToast {

        if (networkRemindToast == null) {
            networkRemindToast = NetworkRemindToast(context)
        }

        return networkRemindToast!!
    }

    /**
     * Last selected watch type, set by switchVideoRate and by initWatchType.
     */
    private var recoverWatchType = 0

    override fun switchVideoRate(line: Int, watchType: Int, isAudioLine: Boolean) {
        recoverWatchType = watchType
        mLivePlayPresenter!!.switchVideoRate(line, watchType, isAudioLine)
    }

    /**
     * Returns silently without a broadcast or an activity. popupWindow is declared before the
     * callback so the callback can dismiss it once the builder assigns it.
     */
    override fun popupSwitchWatchType() {
        val videoLiveBroadcast = mLivePlayPresenter!!.broadcast ?: return
        val activity = activity ?: return

        var popupWindow: SmartPopupWindow? = null

        val callback = object : WatchTypeHolder.ICallback {
            override fun onSelected(line: Int, watchType: Int) {
                Logger.i(TAG, "popupSwitchWatchType onSelected line:$line, watchType:$watchType")
                popupWindow?.dismiss()
                // A watch type of zero or below only closes the popup; a positive value switches
                // rate as a video line, never as audio.
                if (watchType > 0) {
                    switchVideoRate(line, watchType, false)
                }
            }
        }
        val holder = WatchTypeHolder(activity, products, videoLiveBroadcast, callback)
        popupWindow = SmartPopupWindow.Builder(activity)
            .setContentView(holder.contentView)
            .build()

        // Shown non-focusable at the top end corner of the player container, so it sits over the
        // video.
        popupWindow.isFocusable = false
        popupWindow.showAtLocation(flPlayerContainer!!, Gravity.END or Gravity.TOP, 0, 0)
    }

    override fun hasWatchTypeAbility(): Boolean {
        return true
    }

    /**
     * Lazy so that getString runs on first access, which needs the fragment attached to resources.
     */
    private val products: ArrayList<Product> by lazy {
        val result = ArrayList<Product>()

        //pid: 1080 is 1, 720 is 2; listed in descending pid order
        val product360 = Product()
        product360.pid = 4
        product360.name = getString(R.string.live_video_quality_360)
        product360.desc = ""
        result.add(product360)

        val product720 = Product()
        product720.pid = 2
        product720.name = getString(R.string.live_video_quality_720)
        product720.desc = ""
        result.add(product720)

        val product1080 = Product()
        product1080.pid = 1
        product1080.name = getString(R.string.live_video_quality_1080)
        product1080.desc = ""
        result.add(product1080)

        result
    }

    /**
     * Linear search by pid; unmatched values fall back to the 1080 label. For example, 2 gives the
     * 720 name, while 3 or -1 give the 1080 name.
     */
    override fun getQualityName(watchType: Int): String {
        products.forEach {
            if (it.pid == watchType) {
                return it.name
            }
        }
        return getString(R.string.live_video_quality_1080)
    }

    override fun hasDownloadAbility(): Boolean {
        return false
    }

    /**
     * Returns the RbacFactory flag as is.
     */
    override fun hasShareAbility(): Boolean {
        return RbacFactory.CLOSE_SHARE_LIVE
    }

    override fun hasRewardAbility(): Boolean {
        return SmartLiveComConfig.isSmartLiveReward() && RbacFactory.CLOSE_LIVE_REWARD
    }

    /**
     * Both must hold: the red envelope room page route must be available in the app factory, and
     * the RBAC flag must be true.
     */
    override fun hasRedpacketAbility(): Boolean {
        return AppFactory.instance().iApfPage.urlAvailable("cmp://com.nd.social.redenvelope/redenvelope_room_page") && RbacFactory.CLOSE_RED_ENVELOPE
    }

    /**
     * Emits one empty list, so no child pages are added.
     */
    override fun getChildPagerObservable(): Observable<List<InnerPage>> {
        return Observable.just(ArrayList<InnerPage>())
    }

    override fun stopPlay() {
        mLivePlayPresenter?.stop()
    }

    override fun resumePlay() {
        mLivePlayPresenter?.resume()
    }

    override fun remindCustomMessage(message: ISDPMessage) {
        mLivePlayPresenter?.dealISDPMessage(message)
    }

    override fun send2Social() {
        mLivePlayPresenter!!.share2Social()
    }

    override fun isShowSegmentBtnObservable(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun changeDisplayData(item: Any) {
    }

    /**
     * Tracks whether onPause has run without a later onResume; the value is exposed to the
     * presenter through isActivityPause.
     */
    private var isPause = false
    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun isActivityPause(): Boolean {
        return isPause
    }

    override fun callMainFinish() {
    }

    override fun callMainChatRoomAccount(bid: String, isDebug: Boolean, e: BaseException) {
    }

    override fun callMainChatFragment(name: String, gid: String, e: BaseException) {
    }

    override fun callMainForceExit(msg: String) {
    }

    protected fun getUserRemindInterface(): UserRemindInterface? {
        return ndLiveRemindLayout
    }

    override fun notifySwitchVideoRate(videoLiveBroadcast: VideoLiveBroadcast, isAudioLine: Boolean, exception: BaseException?) {
        // Notifications arriving after detach are ignored.
        if (isDetached) {
            return
        }

        if (null != exception) {
        }
    }

    override fun callRemoveAnswerSheetWebPage() {
    }

    /**
     * -1 marks that no watch type is chosen. It then falls back to the first entry of watch_type
     * and stays -1 if that list is null or empty. For example, -1 with [2, 1] gives 2.
     */
    override fun initWatchType(videoLiveBroadcast: VideoLiveBroadcast) {
        var watchType = videoLiveBroadcast.currentWatchType
        if (watchType == -1) {
            watchType = videoLiveBroadcast.watch_type?.let {
                if (it.isNotEmpty()) {
                    it[0]
                } else {
                    watchType
                }
            } ?: watchType
        }

        recoverWatchType = watchType
    }

    /**
     * Short system toast using the fragment's current context.
     */
    override fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun liveLoadComplete(livePlayMsg: LivePlayMsg) {
        // Forwarded only when the host activity implements ILiveMsgCallback; otherwise the event
        // is dropped. The two debug callbacks below follow the same rule.
        if (act is ILiveMsgCallback) {
            (act as ILiveMsgCallback).liveLoadComplete(livePlayMsg)
        }
    }

    override fun onBgDebugStart() {
        if (act is ILiveMsgCallback) {
            (act as ILiveMsgCallback).onLiveDebugStart()
        }
    }

    override fun onBgDebugFinish() {
    }

    override fun onBgDebugProcess(remainMillis: Long) {
        if (act is ILiveMsgCallback) {
            (act as ILiveMsgCallback).onLiveDebugProcess(remainMillis)
        }
    }

    override fun reload() {
    }

    override fun remindUser(style: Style, videoLiveBroadcast: VideoLiveBroadcast?, extraMsg: String?) {
    }

    /**
     * hasNet() == false is true only when a presenter exists and reports no network. With a null
     * presenter the check passes and the reload call is skipped by the safe call.
     */
    private fun doReload() {
        Logger.i(TAG, "doReload()")

        if (mLivePlayPresenter?.hasNet() == false) {
            RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line)
            return
        }

        // The loading remind is shown before reload so the user sees progress while the presenter
        // reconnects.
        getUserRemindInterface()?.switchRemind(Style.LIVE_LOADING, null, null)
        mLivePlayPresenter?.reload()
    }

    override fun setIsAudioLine(isAudioLine: Boolean) {
    }

    override fun setVideoLiveBroadcast(broadcast: VideoLiveBroadcast) {
    }

    /**
     * Does nothing unless canOperateView holds. Any status other than mobile, offline or WiFi is
     * ignored.
     */
    override fun onNetChange(status: ConnectivityStatus) {

        if (canOperateView()) {
            if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_mobile)
                // The remind is skipped when there is no broadcast or it is marked isUnShow.
                if (mLivePlayPresenter!!.broadcast != null && !mLivePlayPresenter!!.broadcast.isUnShow) {
                    remindUser(Style.NET_IS_MOBILE, mLivePlayPresenter!!.broadcast, null)
                }
            } else if (status == ConnectivityStatus.OFFLINE) {
                val t = act.resources.getString(R.string.live_list_tab_living)
                val m = act.resources.getString(R.string.live_list_in_watch)
                // The living tab label is inserted into the in-watch template, and then ":" plus
                // the offline message is appended before the report.
                var ft = String.format(m, t)

                val msg = act.resources.getString(R.string.live_remind_net_is_off_line)
                ft = String.format("%s:%s", ft, msg)
                VLCEventDao.reportError(ft)
                // Offline stops both playback and the charge timer; only the WiFi branch restarts
                // playback through play().
                mLivePlayPresenter?.stop()
                mLivePlayPresenter?.stopChargeTimer()
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line)
                if (mLivePlayPresenter!!.broadcast != null && !mLivePlayPresenter!!.broadcast.isUnShow) {
                    remindUser(Style.PLAY_FAIL, mLivePlayPresenter!!.broadcast, null)
                }
            } else if (status == ConnectivityStatus.WIFI_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_connnection)
                mLivePlayPresenter?.play()
            }

        }
    }

    companion object {
        const val BUNDLE_KEY_ROOM_ID = "BUNDLE_KEY_ROOM_ID"
        const val BUNDLE_KEY_CONF_ID = "BUNDLE_KEY_CONF_ID"
        const val BUNDLE_KEY_BID = "BUNDLE_KEY_BID"
        const val TAG = "NdLivePlayerFragment"

        const val WATCH_TYPE_REQUEST_CODE = 0x1001

        /**
         * An empty roomId throws. conferenceId may be null and is stored as given, and no bid is
         * set.
         */
        fun newInstance(conferenceId: String?, roomId: String): NdLivePlayerFragment {
            if (roomId.isEmpty()) {
                throw IllegalArgumentException("room id can't be null!")
            }
            val result = NdLivePlayerFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_CONF_ID, conferenceId)
            bundle.putString(BUNDLE_KEY_ROOM_ID, roomId)
            result.arguments = bundle
            return result
        }

        /**
         * An empty bid throws. Room and conference ids are left unset, so the presenter receives
         * null for both.
         */
        fun newInstance(bid: String): NdLivePlayerFragment {
            if (bid.isEmpty()) {
                throw IllegalArgumentException("bid id can't be null!")
            }

            val result = NdLivePlayerFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_BID, bid)
            result.arguments = bundle
            return result
        }

    }
}
