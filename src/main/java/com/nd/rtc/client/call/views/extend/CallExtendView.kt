/*
 * Adds call-invitation status to a participant tile. bindData reads the "state" extended property
 * of a ParticipantViewModelEx and appends a status text to the display name. For an invited member
 * it runs a loading animation over the avatar; for a reject, busy, timeout or fail state it swaps
 * in a clickable icon. A global-layout listener records the avatar width and sizes that overlay to
 * match it. Clicking the icon invites the member again, but only if the room is not yet full for
 * the tenant's maximum.
 */
package com.nd.rtc.client.call.views.extend

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.ParticipantViewExtend
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx

/**
 * itemView is the container that holds the inflated tile layout. type picks which icon stopLoading
 * shows.
 */
class CallExtendView(private val itemView: View, val type: Int) :
    ParticipantViewExtend.IExtendView {

    override fun getItemView(): View = itemView

    private val tvDisPlayName: TextView = itemView.findViewById(R.id.tv_display_name)
    /**
     * Holds the last model passed to bindData, so the recall click acts on the member currently
     * shown.
     */
    var participantEx: ParticipantViewModelEx? = null
    /**
     * Holds the avatar width in pixels from the latest layout pass. It stays 0 until the first
     * pass, and setAvatarMaskSize ignores 0.
     */
    var avatarSize: Int = 0
    private val ivCallLoading: ImageView = itemView.findViewById(R.id.iv_call_loading)
    /**
     * Non-null only while the invited animation runs. It also acts as a flag, so binding invited
     * again does not restart the animation.
     */
    private var loadingAnimation: AnimationDrawable? = null
    private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    /**
     * Kept as one instance so that the same object can be removed when the avatar is detached.
     */
    private val avatarLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            avatarSize = ivAvatar.width
            setAvatarMaskSize(avatarSize)
        }
    }

    init {
        // Avatar width is only known after layout. While the avatar is attached, the listener
        // keeps the loading mask at the avatar size on every layout pass; a detached tile, e.g. a
        // recycled one, leaves the window's observer.
        ivAvatar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(avatarLayoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(avatarLayoutListener)
            }
        })
        // The attach callback only fires on later attaches, so an avatar that is already attached
        // is registered here.
        if (ivAvatar.isAttachedToWindow) {
            ivAvatar.viewTreeObserver.addOnGlobalLayoutListener(avatarLayoutListener)
        }

        // Hides the audio_state view that comes from the UI library's tile layout.
        itemView.findViewById<View>(com.nd.rtc.client.ui.R.id.audio_state).visibility = View.GONE
    }

    /**
     * Models that are not ParticipantViewModelEx are ignored. A null or unrecognised state leaves
     * the text and icon as they were.
     */
    override fun bindData(participant: ParticipantViewModel) {
        if (participant is ParticipantViewModelEx) {

            tvDisPlayName.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.ndrtc_call_extend_display_name_color
                )
            )

            participantEx = participant
            // States are matched as strings against the toString of each CallMember.State value.
            val state = participant.extendedProperties["state"] as String?
            if (state != null) {
                // 如果数据更新了，需要重新设置 loadingView 大小
                setAvatarMaskSize(avatarSize)

                // For example, an invited member named Ann shows as "Ann(" followed by the callout
                // string and ")".
                if (state == CallMember.State.invited.value.toString()) {
                    // If an animation is already running, only the name text below is refreshed.
                    if (loadingAnimation == null) {
                        ivCallLoading.visibility = View.VISIBLE
                        ivCallLoading.setImageResource(R.drawable.ndrtc_call_loading_animation)

                        // Clears any recall listener left from an earlier final state, so the icon
                        // cannot re-invite while the call is pending.
                        ivCallLoading.setOnClickListener(null)

                        loadingAnimation = ivCallLoading.drawable as AnimationDrawable?
                        loadingAnimation?.start()
                    }

                    tvDisPlayName.text = "${participant.displayName}(${itemView.context.getString(R.string.ndrtc_call_status_callout)})"
                } else if (state == CallMember.State.reject.value.toString()) {
                    tvDisPlayName.text = "${participant.displayName}(${itemView.context.getString(R.string.ndrtc_call_status_reject)})"

                    // All final states share stopLoading, so the icon is switched the same way for
                    // each of them.
                    stopLoading()


                } else if (state == CallMember.State.busy.value.toString()) {
                    tvDisPlayName.text = "${participant.displayName}(${itemView.context.getString(R.string.ndrtc_call_status_busy)})"

                    stopLoading()

                } else if (state == CallMember.State.timeout.value.toString()) {
                    tvDisPlayName.text = "${participant.displayName}(${itemView.context.getString(R.string.ndrtc_call_status_callee_timeout)})"
                    stopLoading()
                } else if (state == CallMember.State.fail.value.toString()) {
                    tvDisPlayName.text = "${participant.displayName}(${itemView.context.getString(R.string.ndrtc_call_status_fail)})"
                    stopLoading()
                }
            }
        }
    }

    /**
     * Clearing loadingAnimation means a later invited bind starts a fresh animation. The overlay's
     * visibility is not changed here.
     */
    private fun stopLoading() {
        loadingAnimation?.stop()
        loadingAnimation = null

        // When type is 2 the float audio icon is shown; any other type shows the accept icon.
        if (type == 2) {
            ivCallLoading.setImageResource(R.drawable.ndrtc_call_float_audio_icon)
        } else {
            ivCallLoading.setImageResource(R.drawable.ndrtc_call_float_audio_accept_icon)
        }

        // A disabled view does not receive clicks, so the icon is enabled before the recall
        // listener is attached.
        ivCallLoading.isEnabled = true
        ivCallLoading.setOnClickListener(onRecallClick)
    }

    /**
     * Only the animation is stopped; the drawable and the click listener stay in place.
     */
    override fun dispose() {
        loadingAnimation?.stop()
        loadingAnimation = null
    }

    /**
     * Sizes the overlay to a square matching the avatar width. A size of 0 or less means layout
     * has not run yet, so nothing happens.
     */
    private fun setAvatarMaskSize(avatarSize: Int) {

        if (avatarSize <= 0) return

        val layoutParams = ivCallLoading.layoutParams

        // Setting layoutParams requests another layout, which would fire the global-layout
        // listener again. This early return ends that loop once the sizes match; for example, a
        // 120 px avatar with a 120×120 overlay changes nothing.
        if (ivCallLoading.width == avatarSize && ivCallLoading.height == avatarSize) {
            return
        }

        layoutParams.width = avatarSize
        layoutParams.height = avatarSize
        ivCallLoading.layoutParams = layoutParams
    }

    /**
     * Created by the first stopLoading call and reused for every later bind.
     */
    private val onRecallClick by lazy {
        object : EasyClickListener() {
            @SuppressLint("StringFormatMatches")
            override fun onEasyClick(v: View?) {

                val data = participantEx

                if (data != null) {
                    val state = data.extendedProperties["state"] as String?

                    if (state == CallMember.State.invited.value.toString()) {
                        return
                    }

                    val participants = ConferenceManager.getInstance().inConferenceService.participantExtend.participantList
                    // Counts every entry that is not a ParticipantEx, plus each ParticipantEx
                    // whose state is invited. For example, with maxNum 9 and 9 such entries, the
                    // toast is shown and nothing is sent.
                    val callPs = participants.filter {
                        it !is ParticipantEx || it.extendedProperties["state"] as String? == CallMember.State.invited.value.toString()
                    }

                    val callCout = callPs.size
                    val tenant = ConferenceManager.getInstance().conferenceSettingsHelper.tenant
                    val tenantMax = tenant!!.maxNum
                    if (tenantMax <= callCout) {
                        Toast.makeText(itemView.context, itemView.context.getString(R.string.ndrtc_leave_due_to_room_full, tenantMax), Toast.LENGTH_SHORT).show()

                        // Re-enables the clicked view before returning, so the user can try again.
                        v?.isEnabled = true

                        return
                    }

                    // The invitation is built inside the callback passed to
                    // checkMeetingInvitedCall.
                    NdRtcVideoCallSdk.checkMeetingInvitedCall(itemView.context) {
                        val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                        // The sender id is thirdPartyUid when present, otherwise the current
                        // participant's userId.
                        val fromId = currentParticipant?.thirdPartyUid ?: ConferenceManager
                                .getInstance().inConferenceService.currentParticipant!!.userId
                        // Builds a single invitee from the bound model and sends it with the
                        // current conference id.
                        val member = CallMember(data.id, data.displayName!!, data.avatar!!)
                        val conferenceId = ConferenceManager.getInstance().inConferenceService.currentConferenceId

                        NdRtcVideoCallSdk.startGroupInvitedCall(
                            itemView.context, fromId!!, arrayOf(member), conferenceId!!
                        )
                    }
                }
            }
        }
    }
}
