/*
 * Builds the hand-up column of the participant list: its header shows how many participants have a
 * hand raised, and its rows show and change each participant's raised-hand state. The header count
 * comes from a subscription to the participant-list observable. That subscription is rebuilt on
 * every hand-up or hand-down engine event and on each attach of the title view, and it is torn
 * down on detach or dispose. Rows use one of two layouts chosen by classroom mode; both give the
 * local user's own row a HandUpWidget and let clicks lower a raised hand.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import com.nd.rtc.client.ui.views.widgets.menus.HandUpWidget
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class HandUpColumn(
    private val participantsObs: Observable<List<Participant>>?
) : BaseParticipantColumn() {

    /**
     * Holds the single live count subscription; setHandUpCount disposes the previous one first, so
     * repeated events never stack subscriptions.
     */
    private var disposable: Disposable? = null

    /**
     * Counts raised hands in each emitted list and formats the count into the title; for example,
     * six participants with two raised hands give a title built with 2. With a null
     * participantsObs the chain yields null and the title is left unchanged.
     */
    private fun setHandUpCount() {
        disposable?.dispose()
        disposable =
            participantsObs?.map { it.filter { p -> p.isHandUp }.size }?.compose(
                ParticipantCallbackTransformer(
                    "HandUpColumn"
                )
            )?.subscribe {
                tvTitle.text =
                    tvTitle.context.getString(R.string.ndrtc_classroom_participant_list_hand_up, it)
            }
    }

    /**
     * Only hand-down and hand-up events are handled, and both just rebuild the count subscription
     * so the title follows the latest list.
     */
    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onHandDown(uid: String, bySelf: Boolean) {
            super.onHandDown(uid, bySelf)
            setHandUpCount()
        }

        override fun onHandUp(uid: String, history: Boolean) {
            super.onHandUp(uid, history)
            setHandUpCount()
        }
    }

    override fun setColumnTitle(title: AppCompatTextView) {
        // The handler is registered here once and again on every attach, while detach and dispose
        // remove it.
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler)
        // Ties the count subscription and the engine handler to the title view's window
        // attachment, so a detached header stops counting.
        title.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                setHandUpCount()
                ConferenceManager
                    .getInstance()
                    .inConferenceService
                    .addHandler(
                        rtcEngineEventHandler
                    )
            }

            override fun onViewDetachedFromWindow(v: View?) {
                ConferenceManager
                    .getInstance()
                    .inConferenceService
                    .removeHandler(
                        rtcEngineEventHandler
                    )
                disposable?.dispose()
                disposable = null
            }
        })
    }

    /**
     * Releases the engine handler and the count subscription after the base cleanup, and nulls the
     * disposable so setHandUpCount starts fresh.
     */
    override fun dispose() {
        super.dispose()
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
        disposable?.dispose()
        disposable = null
    }

    /**
     * Classroom mode gets the RelativeLayout cell with its own click listener; otherwise the cell
     * builds on BaseImageColumnView and handles clicks in onClick.
     */
    override fun createColumnView(context: IContext): IColumnView {
        return when {
            ConferenceActivityDelegate.getInstance().isClassroomMode -> {
                ClassroomHandUpColumnView(context)
            }
            else -> {
                HandUpColumnView(context)
            }
        }
    }

    /**
     * Row cell that stacks a centered hand icon under a centered, bold text that starts hidden.
     */
    class ClassroomHandUpColumnView(context: IContext) : RelativeLayout(context.context),
        IColumnView {

        private val ivHandUp = AppCompatImageView(context.context)
        private val tvTimeTextView = AppCompatTextView(context.context)

        init {
            ivHandUp.id = View.generateViewId()
            val lp = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.addRule(CENTER_IN_PARENT)
            addView(ivHandUp, lp)

            tvTimeTextView.id = View.generateViewId()
            tvTimeTextView.setBackgroundResource(R.drawable.ndrtc_classroom_bg_hand_up)
            tvTimeTextView.gravity = Gravity.CENTER
            tvTimeTextView.text = "3"
            tvTimeTextView.setTextColor(tvTimeTextView.resources.getColor(R.color.ndrtc_classroom_primary_color))
            tvTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            tvTimeTextView.typeface = Typeface.DEFAULT_BOLD
            tvTimeTextView.visibility = View.GONE
            val lp1 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp1.addRule(CENTER_IN_PARENT)
            addView(
                tvTimeTextView,
                lp1
            )
        }

        private var participant: Participant? = null
        private var handUpWidget: HandUpWidget? = null

        override fun setData(data: Participant) {
            this.participant = data

            // The local user's row creates its HandUpWidget only on the first bind and clears the
            // view's click listener at that moment.
            when (data.id) {
                ConferenceManager.getInstance().inConferenceService.currentUid -> {
                    if (handUpWidget == null) {
                        setOnClickListener(null)
                        handUpWidget = HandUpWidget(
                            context, HandUpWidget.SimpleHandButton(
                                this
                            ), HandUpWidget.SimpleTimeText()
                        )
                    }
                }
                else -> {
                    // Any other row drops a widget left over from an earlier bind to the local
                    // user and gets a listener that lowers this participant's hand when it is
                    // raised.
                    handUpWidget?.dispose()
                    handUpWidget = null
                    setOnClickListener(object : EasyClickListener() {
                        override fun onEasyClick(v: View?) {
                            participant?.let {
                                when {
                                    it.isHandUp -> {
                                        ConferenceManager.getInstance().inConferenceService.handDown(it.id)
                                    }
                                    it.id == ConferenceManager.getInstance().inConferenceService.currentUid -> {
                                        ConferenceManager.getInstance().inConferenceService.handUp()
                                    }
                                }
                            }
                        }
                    })
                }
            }
            // Clickable for a host viewer on any row and for anyone on their own row; the elvis
            // operator binds tighter than ||, so a null current participant still lets the own-row
            // test decide.
            isClickable = ConferenceManager
                .getInstance()
                .inConferenceService
                .currentParticipant?.isHost
                ?: false || this@ClassroomHandUpColumnView.participant?.id == ConferenceManager.getInstance().inConferenceService.currentUid

            // A raised hand shows the selected icon. Otherwise the local user's row, which the
            // rule above always makes clickable, shows the normal icon and every other row shows
            // the disabled one. Example: a host viewing a student with a lowered hand gets a
            // clickable row with the disabled icon.
            when {
                data.isHandUp -> {
                    ivHandUp.setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_selected)
                }
                else -> {
                    when {
                        this@ClassroomHandUpColumnView.participant?.id == ConferenceManager.getInstance().inConferenceService.currentUid
                                && isClickable -> {
                            ivHandUp.setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_normal)
                        }
                        else -> {
                            ivHandUp.setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_disabled)
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-classroom row cell with the same widget, clickability and icon rules as the classroom
     * cell, but clicks arrive through onClick instead of a listener set in setData.
     */
    class HandUpColumnView(context: IContext) : BaseImageColumnView(context), IColumnView {
        private var handUpWidget: HandUpWidget? = null

        override fun setData(data: Participant) {
            super.setData(data)
            // Branches on the participant field, read after super.setData, rather than on data
            // directly.
            when (participant?.id) {
                ConferenceManager.getInstance().inConferenceService.currentUid -> {
                    if (handUpWidget == null) {
                        handUpWidget = HandUpWidget(
                            context,
                            HandUpWidget.SimpleHandButton(this),
                            HandUpWidget.SimpleTimeText()
                        )
                    }
                }
                else -> {
                    handUpWidget?.dispose()
                    handUpWidget = null
                }
            }
            isClickable = ConferenceManager
                .getInstance()
                .inConferenceService
                .currentParticipant?.isHost
                ?: false || this@HandUpColumnView.participant?.id == ConferenceManager.getInstance().inConferenceService.currentUid
            when {
                data.isHandUp -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_selected)
                }
                else -> {
                    when {
                        this@HandUpColumnView.participant?.id == ConferenceManager.getInstance().inConferenceService.currentUid
                                        && isClickable -> {
                            setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_normal)
                        }
                        else -> {
                            setImageResource(R.drawable.ndrtc_classroom_participant_list_hand_up_disabled)
                        }
                    }
                }
            }
        }

        /**
         * A raised hand is lowered for that participant's id; otherwise only the local user's own
         * row raises a hand, and a null participant does nothing.
         */
        override fun onClick(v: View, data: Participant?) {
            super.onClick(v, data)
            when {
                data != null && data.isHandUp -> {
                    ConferenceManager.getInstance().inConferenceService.handDown(data.id)
                }
                data?.id == ConferenceManager.getInstance().inConferenceService.currentUid -> {
                    ConferenceManager.getInstance().inConferenceService.handUp()
                }
            }
        }
    }
}
