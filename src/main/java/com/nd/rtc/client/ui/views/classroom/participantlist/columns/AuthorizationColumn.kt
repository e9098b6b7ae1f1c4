/*
 * Column for toggling a participant's authorization. It is shown as an image whose selected state
 * follows the participant's authorized flag. The cell is enabled only when the local user is host.
 * Clicking another participant's cell asks the conference service to flip that participant's
 * authorization.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

class AuthorizationColumn : BaseParticipantColumn() {

	override fun createColumnView(context: IContext): IColumnView {
		return AuthorizationColumnView(context)
	}

	class AuthorizationColumnView(context: IContext) : BaseImageColumnView(context), IColumnView {
		init {
			setImageResource(R.drawable.ndrtc_classroom_participant_list_authorization)
		}

		override fun setData(data: Participant) {
			super.setData(data)

			//是否已授权，只有主持人可以操作
			setSelected(data.authorized)
			val currentParticipant: Participant? =
				ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
			// Re-checked on every data update, so the enabled state follows the local user's host
			// status as of the latest snapshot.
			setEnabled(currentParticipant != null && currentParticipant.isHost)
		}

		override fun onClick(v: View, data: Participant?) {
			super.onClick(v, data)
			// Ignores the local user's own row. The new value is the opposite of the authorized
			// flag from the last bound snapshot.
			if (data != null && data.id != ConferenceManager.getInstance()
					.inConferenceService.getCurrentUid()
			) {
				ConferenceManager.getInstance().inConferenceService
					.authorize(data.id, !data.authorized)
			}
		}

	}

	override fun setColumnTitle(title: AppCompatTextView) {
		title.setText(R.string.ndrtc_classroom_participant_list_authorization)
	}
}
