/*
 * Drives a status-bar recording indicator where one container and one icon serve both cloud and
 * local recording. Each setter reads the conference service's flag for the other recording kind,
 * so turning one off leaves the shared views shown while the other flag is set.
 */
package com.nd.rtc.client.ui.views.widgets.statusbar

import android.view.View
import android.widget.ImageView

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AnimationHelper

class RecordingStatusHolder(val view: View) : RoomStatusBarHolder.IRecordingView {

    private val recordingContainer = view.findViewById<View>(R.id.llRecordingContainer)
    private val recordingIcon = view.findViewById<ImageView>(R.id.recording_icon)
    private val cloudRecordingBg = view.findViewById<ImageView>(R.id.cloud_recording_bg)

    /**
     * 设置 云录制图标的可见性
     *
     * @param visibility true:可见。false: 不可见
     */
    override fun setCloudRecordingVisibility(visibility: Boolean) {
        // If visibility is false but ret is true, the container stays visible, the cloud
        // background hides and the icon is left as it was.
        var ret = ConferenceManager.getInstance().inConferenceService.isChannelRecording
        recordingContainer?.visibility = if (visibility || ret) View.VISIBLE else View.GONE
        cloudRecordingBg?.visibility = if (visibility) View.VISIBLE else View.GONE
        if (visibility) {
            recordingIcon?.visibility = View.VISIBLE
            recordingIcon?.setImageResource(R.drawable.ndrtc_conference_cloud_recording_red)
            AnimationHelper.flicker(recordingIcon)
        } else if (!ret) {
            recordingIcon?.animation?.cancel()
            recordingIcon?.visibility = View.GONE
        }
    }

    /**
     * 设置 本地录制图标的可见性
     *
     * @param visibility true:可见。false: 不可见
     */
    override fun setLocalRecordingVisibility(visibility: Boolean) {
        var ret = ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording
        recordingContainer?.visibility = if (visibility || ret) View.VISIBLE else View.GONE
        // While the cloud flag is set, this setter leaves the icon alone, so the red cloud icon is
        // not replaced by the local one.
        if (visibility && !ret) {
            recordingIcon?.visibility = View.VISIBLE
            recordingIcon?.setImageResource(R.drawable.ndrtc_conference_recording)
            AnimationHelper.flicker(recordingIcon)
        }else if(!ret){
            recordingIcon?.animation?.cancel()
            recordingIcon?.visibility = View.GONE
        }
    }

    /**
     * Stops the flicker started by either setter; views stay as they are.
     */
    fun dispose(){
        recordingIcon?.animation?.cancel()
    }
}
