/*
 * Column whose title is shown only while the local user is host. The title registers an engine
 * event handler while it is attached to a window. When a host change concerns the local uid, the
 * handler re-evaluates the title's visibility. Detaching or dispose removes the handler.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager

abstract class BaseHostParticipantColumn : BaseParticipantColumn() {

	/**
	 * tvTitle is already assigned whenever this runs. It is called only from the attach callback
	 * or from the handler registered there, and both happen after getColumnTitleView stores the
	 * field.
	 */
	private fun setColumnVisible() {
		val currentParticipant: Participant? =
			ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
		tvTitle.setVisibility(
			if ((currentParticipant != null && currentParticipant.isHost)
			) View.VISIBLE else View.GONE
		)
	}

	private val rtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
		@MainThread
		override fun onHostChanged(uid: String, host: Boolean) {
			super.onHostChanged(uid, host)

			// Host changes for other users leave this column's title alone.
			if (ConferenceManager.getInstance().inConferenceService
					.getCurrentUid() == uid
			) {
				setColumnVisible()
			}
		}
	}

	override fun setColumnTitle(title: AppCompatTextView) {
		title.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				// Visibility is refreshed on attach because host status may have changed while the
				// title was detached and no handler was registered.
				setColumnVisible()
				ConferenceManager.getInstance().inConferenceService
					.addHandler(rtcEngineEventHandler)
			}

			override fun onViewDetachedFromWindow(v: View) {
				ConferenceManager.getInstance().inConferenceService
					.removeHandler(rtcEngineEventHandler)
			}
		})
	}

	override fun dispose() {
		super.dispose()
		ConferenceManager.getInstance().inConferenceService
			.removeHandler(rtcEngineEventHandler)
	}
}
