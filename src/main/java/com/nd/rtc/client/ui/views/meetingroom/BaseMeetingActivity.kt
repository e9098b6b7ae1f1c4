/*
 * Runs a meeting-room screen that keeps one participant's video in the video container's free
 * layout, picking it from a remote screen share, the focus participant or a tapped video item.
 * Before each video list update, onVideoListBeforeUpdate may place a video in the free layout and
 * return null instead of the list. After it places the focus participant, it starts a focus
 * subscription that places later focus changes too. Every path that would place a video returns
 * early while the local user is the one sharing. The voice-stimulation pin button is built lazily
 * on the video layer, and unpinning restores the share or focus video; the focus subscription, the
 * last remote sharer id and this button are the state these paths share.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.base.BaseRoomActivity
import com.nd.rtc.client.ui.views.classroom.VideoAdapter
import com.nd.rtc.client.ui.views.classroom.VideoListContainer
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.DisplayModeWidget
import com.nd.rtc.client.ui.views.widgets.statusbar.RoomStatusBarHolder
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The activity returns itself from getPluginProvider and getIContext, so the layout and menu code
 * call back into this instance.
 */
open abstract class BaseMeetingActivity : BaseRoomActivity(), IPluginProvider, DisplayModeWidget.IMenuView, RoomStatusBarHolder.ICallback, IMenuContext {
    companion object {
        /**
         * Key in the conference params' extra map, read and removed by getDefaultDisplayMode.
         */
        const val DISPLAY_MODE = "displayMode"
        const val TAG = "BaseMeetingActivity"
    }

    /**
     * Focus-stream subscription. It is disposed when the local user shares, in display mode 1,
     * when no focus participant is found, and in onDestroy; subscribeFocusParticipant does not
     * resubscribe while it is still active.
     */
    private var focusDisposable: Disposable? = null
    protected var displayModeWidget: DisplayModeWidget? = null

    /**
     * Cache of menu items, at most one per requested class, filled by getMenuItem and cleared in
     * disposeEverythingManager.
     */
    private val menuItems: ArrayList<IMenuItem> by lazy {
        arrayListOf<IMenuItem>()
    }

    /**
     * Last sharer id handled by onVideoListBeforeUpdate, so a remote share is pushed into the free
     * layout once per change of sharer, not on every update. It is set before the lookup, so a
     * sharer absent from that update's list is not tried again until the id changes.
     */
    private var lastScreenShareUid: String? = null
    /**
     * Created on first need by buildVoiceStimulationPinnedButton; set to null in
     * disposeEverythingManager so it is rebuilt later.
     */
    protected var voiceStimulationPinnedButton: ImageView? = null
    private var voiceStimulationDisposable: Disposable? = null
    override fun includeScreenCast(): Boolean {
        return true
    }

    /**
     * A tap is ignored while the local user shares. Focus changes only when the tapped item was
     * actually placed in the free layout.
     */
    private val videoItemClickListener: VideoListContainer.IOnVideoItemClickListener by lazy {
        object : VideoListContainer.IOnVideoItemClickListener {
            override fun onItemClick(view: View, participant: ParticipantViewModel) {
                val inConferenceService = ConferenceManager.getInstance().inConferenceService
                if (inConferenceService.currentSharingUid == inConferenceService.currentUid) {
                    Logger.info(TAG, "VideoItem onItemClick in local screen sharing")
                    return
                }
                if (addVideoItemToFreeLayout(participant)) {
                    getInConferenceService().changeFocus(participant.id, participant.deviceId, participant.isScreenCasting)
                    // A missing container counts as 0 items, so pinning happens only when the
                    // container holds at least 2 items.
                    val intValue = getVideoListContainer()?.getVideoItemCount() ?: 0
                    if (intValue > 1) {
                        //语音激励时固定当前画面
                        val inConferenceService = getInConferenceService()
                        if (inConferenceService.isVoiceStimulation) {
                            getInConferenceService().setVoiceStimulationPinned(true, true)
                            // Builds the button only if none exists yet; the build returns null
                            // when the video layer view is missing, leaving the field null.
                            voiceStimulationPinnedButton
                                    ?: buildVoiceStimulationPinnedButton()?.also {
                                        voiceStimulationPinnedButton = it
                                    }

                            // The hint toast shows only when the button goes from hidden to
                            // visible, so repeated taps while pinned do not repeat it.
                            if (voiceStimulationPinnedButton?.visibility != View.VISIBLE) {
                                ToastUtils.singleToast(this@BaseMeetingActivity, getString(R.string.ndrtc_meeting_pinned_hint))
                            }
                            voiceStimulationPinnedButton?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override val onVideoItemClickListener: VideoListContainer.IOnVideoItemClickListener? get() {
        return videoItemClickListener
    }

    /**
     * Only single taps are handled; double-tap and move callbacks are not provided.
     */
    override val onVideoItemDoubleClickListener: VideoListContainer.IOnVideoItemDoubleClickListener? get() {
        return null
    }

    override val onVideoItemMoveListener: VideoListContainer.IOnVideoItemMoveListener? get() {
        return null
    }

    /**
     * The key is removed from both this activity's params and the conference service's params, so
     * the value is used once; later calls return 0. A non-numeric value such as "abc" makes
     * parseInt throw, and 0 is returned.
     */
    open fun getDefaultDisplayMode(): Int {
        val displayMode = mConfParams?.extra?.remove(DISPLAY_MODE) ?: return 0
        ConferenceManager.getInstance().conferenceService.confParams?.extra?.remove(DISPLAY_MODE)
        return try {
            DisplayModeWidget.checkDisplayMode(Integer.parseInt(displayMode))
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun initViews() {
        super.initViews()
        // Disposes any earlier subscription first, so repeated initViews calls do not stack
        // subscriptions. When the stream errors, the error is only logged and the stream ends.
        voiceStimulationDisposable?.dispose()
        voiceStimulationDisposable = inConferenceService.voiceStimulationObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userCancel: Boolean ->
                    if (!userCancel) {
                        // A false emission hides the pin button; a true emission leaves it as it
                        // is.
                        voiceStimulationPinnedButton?.visibility = View.GONE
                    }
                }, { throwable: Throwable ->
                    Logger.warn(TAG, "voiceStimulationObservable error:${throwable.message}", throwable)
                })
    }

    override fun initEverythingManager() {
        super.initEverythingManager()
        // An existing widget is reused and gets its display mode set again. Only the first call
        // creates the widget, which is the only point where getDefaultDisplayMode consumes the
        // extra.
        displayModeWidget?.apply {
            displayModeWidget?.setDisplayMode(displayMode)
        } ?: run {
            displayModeWidget = DisplayModeWidget(getDefaultDisplayMode(), this@BaseMeetingActivity)
        }
    }

    override fun getRoomMode(): String {
        return "meeting"
    }

    override fun getPluginProvider(): IPluginProvider {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        focusDisposable?.dispose()
        voiceStimulationDisposable?.dispose()
    }

    /**
     * When the local user is sharing, focus tracking stops and the free layout is emptied,
     * whatever the new mode.
     */
    override fun onDisplayModeChange(displayMode: Int) {
        Logger.info(TAG, "onDisplayModeChange displayMode:$displayMode")
        val inConferenceService = ConferenceManager.getInstance().inConferenceService
        if (inConferenceService.currentSharingUid == inConferenceService.currentUid) {
            focusDisposable?.dispose()
            getVideoListContainer()?.removeAllFreeLayoutCameraViews()
        }
        // Mode 1 hides the video list and the pin button and empties the free layout. Any other
        // mode shows the list again.
        if (displayMode == 1) {
            getVideoListContainer()?.toggleVideoList(false, 0)
            voiceStimulationPinnedButton?.visibility = View.GONE
            focusDisposable?.dispose()
            getVideoListContainer()?.removeAllFreeLayoutCameraViews()
        } else {
            getVideoListContainer()?.apply {
                // Inside apply, getVideoListContainer() refers to the activity property. refresh runs
                // only when toggleVideoList returns false.
                getVideoListContainer().takeIf {
                    !toggleVideoList(true, 0)
                }?.refresh()
            }
        }
    }

    override fun getIContext(): IContext {
        return this
    }

    /**
     * Linear search for the first cached item that is an instance of itemClass, so a cached
     * subclass instance also answers a request for its superclass. On a miss, a new instance is
     * made through the class's no-argument constructor, cast to IMenuItem and cached. That fails
     * with an exception if the constructor is missing or the class is not an IMenuItem.
     */
    override fun <T> getMenuItem(itemClass: Class<T>): IMenuItem {
        return menuItems.firstOrNull {
            it?.let { itemClass.isInstance(it) } ?: false
        } ?: (itemClass.newInstance() as IMenuItem).also {
            menuItems.add(it)
        }
    }

    /**
     * Returns null without creating anything when the video layer view is absent. Otherwise the
     * return inside apply exits the method with a new button already added to that layer view,
     * which is the receiver of apply.
     */
    protected fun buildVoiceStimulationPinnedButton(): ImageView? {
        manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_ID)?.apply {
            return ImageView(this@BaseMeetingActivity)
                    .also {
                        it.setImageResource(R.drawable.ndrtc_meeting_voice_stimulation_pinned_selector)
                        val paddingSize = it.resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_more_menu_item_padding)
                        it.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
                        it.setOnClickListener(object : EasyClickListener() {
                            override fun onEasyClick(v: View?) {
                                // Unpins and hides the button, then restores a video. With no
                                // remote share, the focus participant is placed if voice
                                // stimulation is on and unpinned. With a remote share, the
                                // sharer's screen (device "0") is placed and focused.
                                getInConferenceService().setVoiceStimulationPinned(false, true)
                                it.visibility = View.GONE
                                getInConferenceService().apply {
                                    if (currentSharingUid.isNullOrEmpty() || currentSharingUid == currentUid) {
                                        if (isVoiceStimulation && !isVoiceStimulationPinned) {
                                            this@BaseMeetingActivity.getFocusParticipant()?.run {
                                                addVideoItemToFreeLayout(this)
                                            }
                                        }
                                    } else {
                                        // Here it refers to the participant being searched, not to
                                        // the button.
                                        getInConferenceParticipantList().find {
                                            it.id == currentSharingUid
                                        }?.also { participant ->
                                            if (addVideoItemToFreeLayout(ParticipantViewModel(participant, "0", true))) {
                                                getInConferenceService().changeFocus(participant.id, "0", true)
                                            }
                                        }
                                    }
                                }
                                ToastUtils.singleToast(this@BaseMeetingActivity, getString(R.string.ndrtc_speaker_pinned_not))
                            }
                        })
                        // Starts hidden; callers set it visible once pinning applies.
                        it.visibility = View.GONE
                        // Anchors the button to the top-end corner using the parent's own layout
                        // params type when the layer is a RelativeLayout.
                        val lp = if (this is RelativeLayout) {
                            RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT)
                                    .also {
                                        it.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                        it.addRule(RelativeLayout.ALIGN_PARENT_END)
                                    }
                        } else {
                            FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT)
                                    .also {
                                        it.gravity = Gravity.TOP or Gravity.END
                                    }
                        }
                        // Raises the button above sibling views in the layer so video views do not
                        // cover it.
                        ViewCompat.setTranslationZ(it, Float.MAX_VALUE)
                        addView(it, lp)
                    }
        }
        return null
    }

    /**
     * Does nothing while a subscription is active, so onVideoListBeforeUpdate can call it on every
     * update.
     */
    private fun subscribeFocusParticipant() {
        if (focusDisposable?.isDisposed == false) {
            return
        }
        focusDisposable = inConferenceService.focusParticipantObservable
                .observeOn(AndroidSchedulers.mainThread())
                .compose<Participant>(ParticipantCallbackTransformer(TAG))
                .subscribe({ participant: Participant ->
                    val participant1 = ConferenceManager.getInstance().inConferenceService.getParticipantById(participant.id)
                    // Emissions for participants no longer in the conference are dropped.
                    if (participant1 == null) {
                        Logger.info(TAG, "participant is not exists id:${participant.id} return")
                        return@subscribe
                    }
                    val currentSharingUid = ConferenceManager.getInstance().inConferenceService.currentSharingUid
                    Logger.info(TAG, "subscribeFocusParticipant participantId:${participant.id}, currentSharingUid:$currentSharingUid")
                    // The local user's own screen share is never placed in the free layout.
                    if (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid && participant.isScreenCasting) {
                        Logger.info(TAG, "subscribeFocusParticipant local screen share return")
                        return@subscribe
                    }
                    // A remote share already shown in the free layout (key sharer id, "0", true)
                    // keeps its place over focus changes.
                    if (!currentSharingUid.isNullOrEmpty() && mVideoListContainer?.isInFreeLayout(this@BaseMeetingActivity as IContext, VideoAdapter.getViewKey(currentSharingUid, "0", true)) == true) {
                        Logger.info(TAG, "subscribeFocusParticipant has remote share and in free layout return uid:$currentSharingUid")
                        return@subscribe
                    }
                    // A missing focusDevice falls back to "0"; the third argument is true only
                    // when focusState equals 2.
                    addVideoItemToFreeLayout(ParticipantViewModel(participant, participant.focusDevice ?: "0", participant.focusState == 2))
                }) { throwable: Throwable ->
                    Logger.warn(TAG, "subscribeFocusParticipant error:${throwable.message}")
                    // Resubscribes after an error so focus tracking goes on.
                    subscribeFocusParticipant()
                }
    }

    /**
     * Returns false while the local user shares or when there is no container; otherwise returns
     * the container's result. The Participant overload below does the same, using focusDevice, or
     * "0" when it is missing.
     */
    fun addVideoItemToFreeLayout(participantViewModel: ParticipantViewModel): Boolean {
        if (ConferenceManager.getInstance().inConferenceService.currentSharingUid == ConferenceManager.getInstance().inConferenceService.currentUid) {
            Logger.info(TAG, "addVideoItemToFreeLayout in sharing")
            return false
        }
        return getVideoListContainer()?.addVideoItemToFreeLayout(this, participantViewModel.id, participantViewModel.deviceId, true, participantViewModel.isScreenCasting)
                ?: false
    }

    private fun addVideoItemToFreeLayout(participant: Participant): Boolean {
        if (ConferenceManager.getInstance().inConferenceService.currentSharingUid == ConferenceManager.getInstance().inConferenceService.currentUid) {
            Logger.info(TAG, "addVideoItemToFreeLayout in sharing")
            return false
        }
        return getVideoListContainer()?.addVideoItemToFreeLayout(this, participant.id, participant.focusDevice
                ?: "0", true, participant.isScreenCasting)
                ?: false
    }

    /**
     * hasFreeItem is read before any video is added, so it reflects the free layout as it was
     * before this update.
     */
    override fun onVideoListBeforeUpdate(videoAdapter: VideoAdapter, participants: List<ParticipantViewModel>): List<ParticipantViewModel>? {
        val hasFreeItem = getVideoListContainer()?.hasVideoItemInFreeLayout(this) ?: false
        val currentSharingUid = ConferenceManager.getInstance().inConferenceService.currentSharingUid
        // Taken both for a remote share and for no share at all (null or empty sharer id).
        if (currentSharingUid != ConferenceManager.getInstance().inConferenceService.currentUid) {
            if (lastScreenShareUid != currentSharingUid) {
                lastScreenShareUid = currentSharingUid
                if (!currentSharingUid.isNullOrEmpty()) {
                    Logger.info(TAG, "onVideoListBeforeUpdate remote share add to free layout: $currentSharingUid")
                    participants.find {
                        it.id == currentSharingUid && it.isScreenCasting
                    }?.apply {
                        // Placing the sharer's screen ends the update early with null.
                        addVideoItemToFreeLayout(this)
                        return null
                    }
                }
            }
            // With an empty free layout, getFocusParticipant also sets the focus as a side effect.
            // A successful placement starts focus tracking and returns null; a failure or
            // exception is logged and the update goes on.
            if (!hasFreeItem) {
                getFocusParticipant()?.also {
                    try {
                        if (addVideoItemToFreeLayout(it)) {
                            Logger.info(TAG, "onVideoListBeforeUpdate addCameraToFreeLayout participant id:${it.id} interrupted update")
                            subscribeFocusParticipant()
                            return null
                        } else {
                            Logger.warn(TAG, "onVideoListBeforeUpdate addCameraToFreeLayout participant return false")
                        }
                    } catch (e: Exception) {
                        Logger.warn(TAG, "onVideoListBeforeUpdate addCameraToFreeLayout participant id:${it.id} error:${e.message}", e)
                    }

                } ?: let {
                    // With no on-stage participant, focus tracking stops.
                    focusDisposable?.dispose()
                    Logger.warn(TAG, "onVideoListBeforeUpdate get focus participant return null")
                }
            }
        } else {
            Logger.info(TAG, "onVideoListBeforeUpdate in sharing")
            // While the local user shares, focus tracking stops; if the free layout still has
            // items, they are all shown and the update returns null.
            focusDisposable?.dispose()
            if (hasFreeItem) {
                getVideoListContainer()?.showAll()
                return null
            }
        }
        inConferenceService.apply {
            // The button stays visible only when voice stimulation is on, pinned, and at least 2
            // participants are in the list. For example, a list of 1 hides the button and clears
            // the pin.
            if (!(isVoiceStimulation && isVoiceStimulationPinned && participants.size > 1)) {
                voiceStimulationPinnedButton?.visibility = View.GONE
                getInConferenceService().setVoiceStimulationPinned(false, false)
            } else {
                voiceStimulationPinnedButton
                        ?: buildVoiceStimulationPinnedButton()?.also {
                            voiceStimulationPinnedButton = it
                        }
                voiceStimulationPinnedButton?.visibility = View.VISIBLE
            }
        }
        Logger.info(TAG, "onVideoListBeforeUpdate end participants.size:${participants.size}")
        return participants
    }

    override fun onVideoListAfterUpdate(videoAdapter: VideoAdapter, participants: List<ParticipantViewModel>) {
        // The list is visible only while the status container is visible and the list is
        // non-empty. INVISIBLE keeps its layout space, unlike GONE.
        setVideoListContainerVisible(findViewById<RelativeLayout>(R.id.status_container)?.visibility == View.VISIBLE && participants.isNotEmpty())
    }

    /**
     * Only on-stage participants count. Each choice below except the service's own focus
     * participant also calls changeFocus with a null device.
     */
    private fun getFocusParticipant(): Participant? {
        val list = getInConferenceService().getInConferenceParticipantList().filter {
            it.onStage
        }

        // 优先取非自己的成员，没有则取自己
        fun firstExceptSelf(): Participant? {
            return (list.find {
                it.id != getInConferenceService().currentUid
            } ?: list.find {
                it.id == getInConferenceService().currentUid
            })?.also { participant ->
                getInConferenceService().changeFocus(participant.id, null, participant.isScreenCasting)
            }
        }

        // With 0 on stage, returns null. With 1, returns that one. With 2, returns the one that is
        // not self. With 3 or more, returns the service's focus participant, else the first host
        // who is not self, else the first one who is not self. For example, [self, A, host B] with
        // no service focus gives B.
        return when (list.size) {
            0 -> null
            1 -> {
                list.firstOrNull()?.also { participant ->
                    getInConferenceService().changeFocus(participant.id, null, participant.isScreenCasting)
                }
            }
            2 -> {
                firstExceptSelf()
            }
            else -> {
                return getInConferenceService().getFocusParticipant()
                        ?: (if (list.size > 2) {
                            val hostParticipant = list.find {
                                it.isHost && it.id != getInConferenceService().currentUid
                            }
                            hostParticipant?.also { participant ->
                                getInConferenceService().changeFocus(participant.id, null, participant.isScreenCasting)
                            }
                        } else null)
                        ?: firstExceptSelf()
            }
        }
    }

    protected fun setVideoListContainerVisible(visible: Boolean) {
        Logger.info(TAG, "setVideoListContainerVisible visible:$visible")
        getVideoListContainer()?.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * Also disposes the display-mode widget when leaving the room.
     */
    override fun leaveDispose() {
        super.leaveDispose()
        displayModeWidget?.dispose()
    }

    override fun disposeEverythingManager() {
        super.disposeEverythingManager()
        // Drops the button reference (the view stays owned by the layer) and the cached menu
        // items, so both are rebuilt on next use.
        voiceStimulationPinnedButton = null
        menuItems.clear()
    }
}
