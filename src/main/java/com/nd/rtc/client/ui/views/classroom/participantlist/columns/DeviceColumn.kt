/*
 * Builds the device column of the participant list: a header with the device title and, for each
 * row, an icon picked from the participant's operating system. The row view only sets its image in
 * setData and adds no click handling of its own, so the base class's behaviour applies unchanged.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

class DeviceColumn() : BaseParticipantColumn() {

    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_device)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return DeviceColumnView(context)
    }

    /**
     * One row's cell; binding it again with another participant simply replaces the icon.
     */
    class DeviceColumnView(context: IContext) : BaseImageColumnView(context), IColumnView {
        override fun setData(data: Participant) {
            super.setData(data)
            // Eight listed DeviceOS values each get their own icon, and any other value falls to
            // the unknown-device icon; for example, a WEB participant gets the web icon.
            when (data.os) {
                Participant.DeviceOS.ANDROID -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_android)
                }
                Participant.DeviceOS.ANDROID_PAD -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_android_pad)
                }
                Participant.DeviceOS.IPHONE -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_ios)
                }
                Participant.DeviceOS.IPAD -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_ios_pad)
                }
                Participant.DeviceOS.MAC -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_mac)
                }
                Participant.DeviceOS.WINDOWS -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_windows)
                }
                Participant.DeviceOS.SIP -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_sip)
                }
                Participant.DeviceOS.WEB -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_web)
                }
                else -> {
                    setImageResource(R.drawable.ndrtc_classroom_participant_list_device_unknow)
                }
            }
        }
    }
}
