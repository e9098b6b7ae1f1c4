/*
 * Provides the name column of the participant list. It has a header that shows a live participant
 * count, and row cells that show formatted names. The header's layout and count subscription are
 * set up when the title attaches to a window and torn down when it detaches. So the count
 * subscription in `disposable` lives only while the header is on screen. Row cells are single-line
 * text views that mark the local user and off-stage participants through
 * StringUtils.formatDisplayName.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class NameColumn(private val participantsObs: Observable<List<Participant>>?) : BaseParticipantColumn() {
    override fun setColumnTitle(title: AppCompatTextView) {
        title.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The title's parent must use LinearLayout.LayoutParams, or the cast throws.
                // Weight 300 sets this column's width share against the weights of its sibling
                // columns.
                tvTitle.gravity = Gravity.CENTER_VERTICAL
                val layoutParams = tvTitle.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 300f
                tvTitle.layoutParams = layoutParams

                setStudentCount()
            }

            // Ending the subscription on detach stops count updates from writing into a title that
            // is off screen.
            override fun onViewDetachedFromWindow(v: View) {
                disposable?.dispose()
                disposable = null
            }
        })
    }

    override fun createColumnView(context: IContext): IColumnView {
        return NameColumnView(context)
    }

    /**
     * Long names are shortened in the middle so both the start and the end stay visible.
     */
    class NameColumnView(context: IContext) : AppCompatTextView(context.context), IColumnView {
        var participant: Participant? = null

        init {
            gravity = Gravity.CENTER_VERTICAL
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.MIDDLE
            setTextColor(ContextCompat.getColor(context.context, R.color.ndrtc_classroom_setting_font_color))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.context.resources.getDimension(R.dimen.ndrtc_classroom_participantlist_title_font_size))
        }

        override fun setData(data: Participant) {
            participant = data
            // The self flag compares against the current participant's id. While there is no
            // current participant, no row is marked as self.
            text = StringUtils.formatDisplayName(context, data.displayName, data.id == ConferenceManager.getInstance().inConferenceService.currentParticipant?.id, !data.onStage)
        }
    }

    /**
     * The live count subscription. It is set by setStudentCount and cleared on detach.
     */
    private var disposable: Disposable? = null

    /**
     * Any earlier subscription is disposed first, so a repeated attach does not leave two
     * subscriptions writing the title. Without an observable, a fixed no-count text is shown.
     * Otherwise each emitted list is reduced to its size, passed through
     * ParticipantCallbackTransformer, and written into the count string. Example: a list of 12
     * participants shows the count text with "12".
     */
    private fun setStudentCount() {
        disposable?.dispose()
        if (participantsObs == null) {
            tvTitle.text = tvTitle.context?.getString(R.string.ndrtc_meeting_participant_nocount)
        } else {
            disposable = participantsObs.map {
                it.size
            }.compose(
                    ParticipantCallbackTransformer("NameColumn")
            ).subscribe {
                tvTitle.text = tvTitle.context?.getString(R.string.ndrtc_meeting_participant_count, "$it")
            }
        }
    }

}
