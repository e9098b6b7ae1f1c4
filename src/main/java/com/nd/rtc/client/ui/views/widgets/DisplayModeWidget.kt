/*
 * Switches a menu button between lecturer mode (0) and gallery mode (1). The button is shown only
 * when more than one on-stage camera view exists, nobody is sharing a screen, and the gallery
 * plugin is registered. Setup happens in initView, which runs from the init block when the button
 * is already attached and the conference is joined, or later from the attach callback; detaching
 * calls dispose, which removes the handler and both subscriptions. Screen-share events force
 * lecturer mode and keep the earlier mode in displayModeAfterShare so it can be restored
 * afterwards. Every mode change goes through setDisplayMode.
 */
package com.nd.rtc.client.ui.views.widgets

import android.view.View
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.VideoListContainer
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/*
 * 模式切换
 */
class DisplayModeWidget(defMode : Int, val menuView : IMenuView) : View.OnAttachStateChangeListener {
    /**
     * Mode that was in effect before a screen share forced lecturer mode; null when there is
     * nothing to restore, and reset to null once sharing ends.
     */
    private var displayModeAfterShare: Int? = null
    /**
     * Subscription to share-participant events, created in observableScreenCast.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription to participant-list changes, created in initView; each subscription is disposed
     * before it is replaced, so repeated attaches do not stack subscribers.
     */
    private var dispose : Disposable? = null

    /**
     * Registered in initView only when the gallery plugin exists; every join, leave or local video
     * state change recomputes the button's visibility.
     */
    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onUserJoined(uid: String, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            setModeChangeVisible()
        }

        override fun onUserOffline(uid: String, reason: Int) {
            super.onUserOffline(uid, reason)
            setModeChangeVisible()
        }

        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            setModeChangeVisible()
        }
    }

    var displayMode = defMode
        private set

    /**
     * The attach listener is added first so that any later attach runs initView; the second block
     * covers a view that is already attached when the widget is built, and it initializes at once
     * only if the conference has been joined.
     */
    init {
        menuView.getDisplayModeView()?.apply {
            addOnAttachStateChangeListener(this@DisplayModeWidget)
            setOnClickListener(object : EasyClickListener(){
                override fun onEasyClick(v: View?) {
                    v?.let { onDisplayModeClick(it) }
                }
            })
        }
        menuView.getDisplayModeView()?.apply {
            if (isAttachedToWindow && ConferenceActivityDelegate.getInstance().hasJoined()) {
                initView()
            }
        }
    }

    /**
     * Each on-stage participant adds its camera count, or 1 when it has no cameras; for example,
     * one participant with 2 cameras and one with none gives 3.
     */
    private fun getCameraViewCount():Int {
        return ConferenceManager.getInstance().inConferenceService.getParticipantExtend().participantList
                .filter { it.onStage }
                .sumBy { if (it.cameras.size > 0) it.cameras.size else 1 }
    }

    /**
     * All three conditions must hold for VISIBLE: more than one camera view, a sharing uid that is
     * null or empty, and a registered gallery plugin; otherwise the button is GONE.
     */
    private fun setModeChangeVisible() {
        menuView.getDisplayModeView()?.apply {
            visibility = if (getCameraViewCount() > 1
                    && (ConferenceManager.getInstance().inConferenceService.getCurrentSharingUid()?.isEmpty() ?: true)
                    && menuView.getIContext()?.manager?.pluginManager?.getPlugin(Constants.LAYER_VIDEO_GALLERY) != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * checkDisplayMode turns a gallery request into lecturer while a screen is shared. In gallery
     * mode an existing gallery view gets action 8; if no such view exists, the plugin creates one
     * and the callback adds it to the manager. Any other mode sends action 6 to an existing
     * gallery view and does nothing when there is none.
     */
    fun setDisplayMode(displayMode: Int) {
        val checkMode = checkDisplayMode(displayMode)
        this.displayMode = checkMode
        menuView.onDisplayModeChange(checkMode)
        setModeChangeVisible()
        if (checkMode == DISPLAY_MODE_GALLERY) {
            menuView.getIContext()?.manager?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_GALLERY_ID)?.apply {
                doAction(8)
            } ?: let {
                menuView.getIContext()?.manager?.pluginManager?.getPlugin(Constants.LAYER_VIDEO_GALLERY)?.apply {
                    createSomething(object : Callback<Something> {
                        override fun call(data : Something) {
                            menuView.getIContext()?.manager?.addSomething(data)
                        }
                    })
                }
            }
        } else {
            menuView.getIContext()?.manager?.everythingLayout?.getSomethingView(Constants.LAYER_VIDEO_GALLERY_ID)?.apply {
                doAction(6)
            }
        }

    }

    /**
     * Removes the handler and disposes both subscriptions; because detach calls this, a later
     * attach re-registers everything through initView.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
        dispose?.dispose()
        disposable?.dispose()
    }

    /**
     * Without the plugin, the mode is pinned to lecturer and the button is hidden; screen-share
     * observation starts in both branches.
     */
    private fun initView() {
        val plugin: ISomethingPlugin? = menuView.getIContext()?.manager?.pluginManager?.getPlugin(Constants.LAYER_VIDEO_GALLERY)
        if (plugin != null) {
            ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
            // Reapplies the stored mode so the gallery layer matches displayMode after a
            // (re)attach.
            setDisplayMode(displayMode)
            dispose?.dispose()
            dispose  = ConferenceManager.getInstance().inConferenceService.getParticipantExtend().participantsObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<Participant>> {
                        setModeChangeVisible()
                    }, Consumer {
                        it.printStackTrace()
                    })
        } else {
            Logger.info(TAG, "not found layer_video_gallery plugin set DISPLAY_MODE_LECTURER")
            displayMode = DISPLAY_MODE_LECTURER
            setDisplayMode(DISPLAY_MODE_LECTURER)
            menuView.getDisplayModeView()?.apply {
                visibility = View.GONE
            }
        }
        observableScreenCast()
    }

    /**
     * Each event rereads the current sharing uid from the service rather than using the emitted
     * participant.
     */
    private fun observableScreenCast() {
        disposable?.dispose()
        disposable = ConferenceManager.getInstance().inConferenceService.getShareParticipantObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Participant> {
                    val screenUid = ConferenceManager.getInstance().inConferenceService.getCurrentSharingUid()
                    Logger.info(TAG, "observableScreenCast onNext currentSharingUid:${screenUid}")
                    if (!screenUid.isNullOrEmpty() && screenUid!!.isNotEmpty()) {
                        // Only a non-lecturer mode is saved, so a repeated share event does not
                        // overwrite it. For example, gallery then share start saves 1 and sets 0;
                        // share end restores 1, or sets 0 in picture-in-picture.
                        if (displayMode != DISPLAY_MODE_LECTURER) {
                            displayModeAfterShare = displayMode
                        }
                        setDisplayMode(DISPLAY_MODE_LECTURER)
                    } else {
                        setDisplayMode(if (menuView.getIContext()?.isInPicInPicMode() ?: false) {
                            DISPLAY_MODE_LECTURER
                        } else {
                            displayModeAfterShare ?: DISPLAY_MODE_LECTURER
                        })

                        displayModeAfterShare = null
                    }
                }, Consumer {
                    Logger.warn(TAG, "observableScreenCast onError:" + it.message, it)
                })
    }

    /**
     * The log reads displayMode after setDisplayMode, so it records the mode actually applied,
     * such as "lecturer" when gallery was refused during a share.
     */
    private fun onDisplayModeClick(menu: View) {
        setDisplayMode(if (displayMode == DISPLAY_MODE_GALLERY) DISPLAY_MODE_LECTURER else DISPLAY_MODE_GALLERY)
        Logger.event(UIEvent.createChangeViewEvent(if (displayMode == DISPLAY_MODE_LECTURER) "lecturer" else "gallery"))
    }

    override fun onViewAttachedToWindow(v: View?) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        dispose()
    }

    interface IMenuView {
        fun getDisplayModeView(): View?
        fun onDisplayModeChange(displayMode: Int)
        fun getIContext():IContext?
        fun getVideoListContainer():VideoListContainer?
    }

    companion object {
        const val TAG = "DisplayModeWidget"
        const val DISPLAY_MODE_LECTURER = 0
        const val DISPLAY_MODE_GALLERY = 1

        /**
         * Only gallery requests are checked against sharing; every other value, including ones
         * other than 0 and 1, is returned unchanged.
         */
        fun checkDisplayMode(displayMode: Int):Int {
            if (displayMode == DISPLAY_MODE_GALLERY) {
                val screenUid = ConferenceManager.getInstance().inConferenceService.getCurrentSharingUid()
                val isNotSharing = screenUid.isNullOrEmpty()
                if (!isNotSharing) {
                    return DISPLAY_MODE_LECTURER
                }
            }
            return displayMode
        }
    }

}
