/*
 * Image cell that appears only while the local user is host. It re-checks on every setData and is
 * otherwise GONE, so it takes no space in the row.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager

abstract class BaseHostImageColumnView : BaseImageColumnView {
    constructor(context: IContext) : super(context) {}

    public override fun setData(data: Participant) {
        super.setData(data)

        //主持人
        val currentParticipant: Participant? =
            ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        setVisibility(if ((currentParticipant != null && currentParticipant.isHost)) VISIBLE else GONE)
    }
}
