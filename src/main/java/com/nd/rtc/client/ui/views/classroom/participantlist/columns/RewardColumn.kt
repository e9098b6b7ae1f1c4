/*
 * Supplies the reward column of the classroom participant list: a column title, and for each row a
 * view with a reward icon and the participant's reward count beside it. RewardColumnView keeps the
 * Participant last passed to setData. A tap on the icon-and-count container sends a reward of 1
 * for that participant through the conference service. setData must run before a tap can do
 * anything, and it also decides whether tapping is possible: the container is enabled only when
 * the local participant is host.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

class RewardColumn : BaseParticipantColumn() {

    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_reward)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return RewardColumnView(context)
    }

    class RewardColumnView(context: IContext) : FrameLayout(context.context), IColumnView {

        private val ivRewardIcon = AppCompatImageView(context.context)
        private val tvRewardCount = AppCompatTextView(context.context)
        private val rlContainer = RelativeLayout(context.context)
        /**
         * Null until the first setData call, and while it is null a tap sends nothing.
         */
        private var participant: Participant? = null

        init {
            val lpContainer = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            addView(rlContainer, lpContainer)

            // The icon needs a generated id because the count's RelativeLayout rules below refer
            // to it by id.
            ivRewardIcon.id = generateViewId()
            ivRewardIcon.scaleType = ImageView.ScaleType.CENTER
            ivRewardIcon.setImageResource(R.drawable.ndrtc_classroom_participant_list_reward_selector)
            val lpIcon = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            rlContainer.addView(ivRewardIcon, lpIcon)

            val lpCount = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The count sits at the end side of the icon, with its bottom edge aligned to the
                // icon's bottom.
                addRule(RelativeLayout.ALIGN_BOTTOM, ivRewardIcon.id)
                addRule(RelativeLayout.END_OF, ivRewardIcon.id)
            }

            tvRewardCount.setPadding(this.context.resources.getDimensionPixelOffset(R.dimen.ndrtc_margin_tiny),0,0,0)
            tvRewardCount.gravity = Gravity.BOTTOM
            tvRewardCount.setTextColor(ContextCompat.getColor(this.context, R.color.ndrtc_classroom_reward_color))
            tvRewardCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            rlContainer.addView(tvRewardCount, lpCount)

            rlContainer.setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    participant?.let {
                        // The reward amount per tap is fixed at 1.
                        ConferenceManager.getInstance().inConferenceService.reward(it.id, 1)
                    }
                }
            })
        }

        override fun setData(data: Participant) {
            // The displayed count is formatted from the participant's reward value, so it changes
            // only when setData is called again.
            tvRewardCount.text =
                    context.getString(R.string.ndrtc_classroom_participant_list_reward_count, data.reward)
            participant = data
            val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
            // A disabled view delivers no clicks, so only a host can give rewards. A null current
            // participant counts as not host.
            rlContainer.isEnabled = currentParticipant?.isHost == true
            // Copies the container's state onto the icon so that its drawable shows whether
            // rewarding is possible.
            ivRewardIcon.isEnabled = rlContainer.isEnabled
        }
    }
}
