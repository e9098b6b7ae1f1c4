/*
 * Drives the participant-list entry of a meeting room: its visibility, its selected state, a
 * participant count title and a hand-up badge with a count. An engine event handler feeds hand-up,
 * hand-down, offline, host and connection events into a set of raised-hand uids. An Rx
 * subscription to the participant stream rewrites the entry text on the main thread. Both are set
 * up on construction and again when the entry view attaches, and dispose tears both down when it
 * detaches. The host screen supplies the view, the list visibility and the badge drawing through
 * IMenuView.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.view.View
import android.widget.TextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ParticipantListMenuWidget(context: IContext,
                                val menuView: IMenuView,
                                val onClickListener: View.OnClickListener? = null) :
    View.OnAttachStateChangeListener {
    val context: IContext = context

    var disposable: Disposable? = null

    private var mEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // Visibility is refreshed only when the connection state equals 3.
            if (state == 3) {
                initView()
            }
        }

        override fun onHandUp(uid: String, history: Boolean) {
            super.onHandUp(uid, history)
            showHandUpTips(uid)
        }

        override fun onHandDown(uid: String, bySelf: Boolean) {
            super.onHandDown(uid, bySelf)
            hideHandUpTips(uid)
        }

        override fun onUserOffline(uid: String, reason: Int) {
            super.onUserOffline(uid, reason)
            hideHandUpTips(uid)
        }

        override fun onHostChanged(uid: String, isHost: Boolean) {
            super.onHostChanged(uid, isHost)
            // When the local user's host status changes, all pending hand-up badges are cleared,
            // whether host was gained or lost.
            if (uid == ConferenceManager.getInstance().inConferenceService
                    .currentUid
            ) {
                hideHandUpTips(null)
            }
        }
    }

    /**
     * 举手的人
     */
    private val handUpUids: MutableSet<String> = LinkedHashSet()

    init {
        if (menuView.participantListMenuView != null) {
            subscribeParticipantsCount()
            onClickListener?.let {
                // Installed only when both the entry view and a listener exist; it clears every
                // hand-up badge before passing the click on.
                menuView.participantListMenuView!!.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        hideHandUpTips()
                        it.onClick(v)
                    }
                })
            }
        }
        if (menuView.participantListMenuView != null) {
            menuView.participantListMenuView!!.addOnAttachStateChangeListener(this)
        } else {
            // With no entry view there is no attach event, so the attach logic runs at once;
            // initView then does nothing because it needs the view.
            onViewAttachedToWindow(null)
        }
        ConferenceManager.getInstance().inConferenceService.addHandler(mEventHandler)
        initView()
    }

    /**
     * 销毁
     */
    fun dispose() {
        // After dispose the subscription reports isDisposed, so a later attach can subscribe
        // again.
        ConferenceManager.getInstance().inConferenceService.removeHandler(mEventHandler)
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
        ConferenceManager.getInstance().inConferenceService.addHandler(mEventHandler)
        initView()
        subscribeParticipantsCount()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        dispose()
    }

    private fun initView() {
        // Does nothing until the view exists, is attached and the conference is joined; the attach
        // and connection callbacks call it again later.
        if (menuView.participantListMenuView != null &&
            menuView.participantListMenuView!!.isAttachedToWindow &&
            ConferenceActivityDelegate.getInstance().hasJoined()
        ) {
            if (menuView.participantListMenuView!!.context != null) {
                var showByFeature = true
                // Contexts that are not IRoomContext always show the entry; room contexts show it
                // only if the matching plugin is registered.
                if (menuView.participantListMenuView!!.context is IRoomContext) {
                    val conferenceContext = menuView.participantListMenuView!!.context as IRoomContext
                    // The plugin key is Constants.TYPE_PARTICIPANT_LIST in classroom mode or
                    // landscape, and "meeting-participant-list" otherwise.
                    showByFeature = (conferenceContext.manager.pluginManager.getPlugin(
                        if (ConferenceActivityDelegate.getInstance().isClassroomMode ||
                            ScreenUtils.isLandscape(context.context)
                        ) {
                            Constants.TYPE_PARTICIPANT_LIST
                        } else {
                            "meeting-participant-list"
                        }) != null)
                }
                menuView.participantListMenuView!!.visibility =
                    if (showByFeature) View.VISIBLE else View.GONE
                menuView.participantListMenuView!!.isSelected =
                    menuView.isParticipantListVisible
            }
        }
    }

    /**
     * 展示举手提示角标
     * @param uid 举手用户 id
     */
    fun showHandUpTips(uid: String?) {
        val inConferenceService = ConferenceManager.getInstance().inConferenceService
        val participant = inConferenceService.currentParticipant
        // Only the host collects hand-ups, and none while the list is open. Uids unknown to the
        // service are ignored, and because the set holds each uid once, a repeated hand-up does
        // not raise the count.
        if (participant?.isHost == true) {
            if (menuView.isParticipantListVisible) {
                return
            }
            if (inConferenceService.getParticipantById(uid) != null) {
                handUpUids.add(uid!!)
                menuView.setHandUpDot(true, getCountString(handUpUids.size))
            }
        }
    }

    /**
     * 隐藏举手提示角标
     * @param uid 放下手的用户 id，为空时清除全部
     */
    fun hideHandUpTips(uid: String? = null) {
        // A null or empty uid clears all. For example, with two raised hands and one removed, the
        // badge stays with "1" and hides once the set is empty.
        if (uid.isNullOrEmpty()) {
            handUpUids.clear()
        } else {
            handUpUids.remove(uid)
        }
        menuView.setHandUpDot(handUpUids.isNotEmpty(), getCountString(handUpUids.size))
    }

    private fun getCountString(count: Int): String {
        // Counts above 99 show as "99+", so 100 gives "99+" and 99 gives "99".
        return if (count > 99) "99+" else count.toString()
    }

    private fun subscribeParticipantsCount() {
        // An active subscription is kept, so repeated init and attach calls do not subscribe
        // twice.
        if (disposable != null && !disposable!!.isDisposed) {
            return
        }
        // Results arrive on the main thread because they update the entry view; errors are only
        // logged.
        disposable = ConferenceManager.getInstance().inConferenceService.participantsObservable
            .compose(ParticipantCallbackTransformer(TAG))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ participants ->
                val count = participants.size
                Logger.info(TAG, "subscribeParticipantsCount count:$count")
                val participantListMenuView = menuView.participantListMenuView
                // Only a TextView entry gets a title; other views are left as they are.
                if (participantListMenuView != null && participantListMenuView is TextView) {
                    // 设置与会人列表标题
                    if (count > 0) {
                        // The title uses the same cap as the badge: 100 or more participants shows
                        // "99+", and zero uses the no-count string.
                        participantListMenuView.setText(
                            context.context.getString(R.string.ndrtc_meeting_participant_count,
                                (if (count >= 100) "99+" else count.toString()))
                        )
                    } else {
                        participantListMenuView.setText(
                            context.context.getString(R.string.ndrtc_meeting_participant_nocount)
                        )
                    }
                }
            }) { e ->
                Logger.warn(TAG, "subscribeParticipantsCount fail:" + e.message, e)
            }
    }

    companion object {
        const val TAG = "MeetingParticipantListMenuWidget"
    }

    /**
     * Implemented by the host screen; setHandUpDot receives whether to show the badge and a count
     * string that is already formatted.
     */
    interface IMenuView {
        val participantListMenuView: View?
        val isParticipantListVisible: Boolean

        fun setHandUpDot(show: Boolean, count: String)
    }
}
