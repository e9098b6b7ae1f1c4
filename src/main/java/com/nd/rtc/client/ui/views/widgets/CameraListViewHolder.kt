/*
 * Shows a list of cameras in which each row has an on/off switch, plus a button that mutes local
 * video. The adapter builds its rows from the video controller's external device list. When the
 * controller reports an internal device, a synthetic entry with id "0" is put first. The engine
 * event handler is registered only while the root view is attached to a window, and every device
 * or local-video event rebuilds the whole list. Toggling a row goes through turnOnOffDevice, which
 * keeps at most one camera request pending in cameraDispose.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceService
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import io.reactivex.disposables.Disposable

class CameraListViewHolder(ctx: Context, root: ViewGroup? = null) : View.OnAttachStateChangeListener {
    /**
     * Holds the pending request from CameraMenuWidget.muteLocalVideo. Each new toggle disposes the
     * previous one before storing its own, and some connection-state events dispose it too.
     */
    private var cameraDispose: Disposable? = null
    /**
     * When root is given, LayoutInflater attaches the layout to it and returns root itself, so
     * later findViewById calls search all of root.
     */
    val view: View = LayoutInflater.from(ctx).inflate(R.layout.ndrtc_external_camera_list, root)
    private val deviceList: RecyclerView = view.findViewById(R.id.device_list)
    private var deviceListAdapter: DeviceListAdapter = DeviceListAdapter(ctx)
    /**
     * Resolved through ConferenceManager on every access rather than cached, so it always refers
     * to the current service instance.
     */
    private val inConferenceService: InConferenceService
        get() = ConferenceManager.instance.inConferenceService

    private val mEventHandler: IRtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
            super.onLocalVideoStateChanged(deviceId, state, error)
            // Rebuilds the entire list instead of updating one row, because the internal-device
            // entry may appear or disappear along with the external ones.
            deviceListAdapter.updateDeviceList(inConferenceService.inConferenceVideoController.externalDeviceList)
        }

        override fun onExternalDeviceStateChanged(device: ExternalDevice, state: Int) {
            super.onExternalDeviceStateChanged(device, state)
            deviceListAdapter.updateDeviceList(inConferenceService.inConferenceVideoController.externalDeviceList)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // Drop the pending camera request for these connection state / reason combinations
            if (state == 1 && (reason == 5 || reason == 16)) {
                cameraDispose?.dispose()
            }
        }
    }

    private val onClickListener : EasyClickListener =
        object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                when (v?.id) {
                    R.id.tv_mute_all -> {
                        // Mutes local video through the two-argument overload, without naming a
                        // device, and does not store the result in cameraDispose.
                        CameraMenuWidget.muteLocalVideo(ctx, true)
                    }
                }
            }

        }

    init {
        // Registering for attach and detach ties the engine handler's lifetime to the window, so
        // events stop reaching a list that is no longer shown.
        view.addOnAttachStateChangeListener(this)
        view.findViewById<View>(R.id.tv_mute_all).setOnClickListener(onClickListener)
        deviceList.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        deviceList.adapter = deviceListAdapter

    }

    override fun onViewAttachedToWindow(v: View) {
        inConferenceService.addHandler(mEventHandler)
    }

    override fun onViewDetachedFromWindow(v: View) {
        inConferenceService.removeHandler(mEventHandler)
    }

    inner class DeviceListAdapter(private val context: Context) :
        RecyclerView.Adapter<DeviceViewHolder>() {
        /**
         * Replaced wholesale by updateDeviceList and never modified in place, so binding reads a
         * stable snapshot.
         */
        private var deviceList: List<ExternalDevice> = mutableListOf()

        init {
            // Fills the list when the adapter is created, so rows appear before the first engine
            // event arrives.
            updateDeviceList(ConferenceManager.instance.inConferenceService.inConferenceVideoController.externalDeviceList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_item_list_device, parent, false)
            return DeviceViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            holder.bindView(deviceList[position])
        }

        override fun getItemCount(): Int {
            return deviceList.size
        }

        fun updateDeviceList(data: List<ExternalDevice>) {
            val newData = data.toMutableList()
            // Copies the input first so the controller's list is not changed. For example, two
            // external cameras plus an internal device give three rows, with the internal row at
            // position 0.
            if (ConferenceManager.instance.inConferenceService.inConferenceVideoController.hasInternalDevice()) {
                newData.add(0,
                    ExternalDevice(
                        "0",
                        context.getString(R.string.ndrtc_camera_internal),
                        true
                    )
                )
            }
            this.deviceList = newData
            // Every row is rebound, because the new list can differ in both length and order.
            notifyDataSetChanged()
        }
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),CompoundButton.OnCheckedChangeListener {
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val status: TextView = itemView.findViewById(R.id.tv_status)
        val onOff: SwitchCompat = itemView.findViewById(R.id.camera)
        var device:ExternalDevice?=null
        /**
         * Removes the listener while setting the state in code, so showing the current camera
         * state does not call turnOnOffDevice and send a new mute request.
         */
        private fun setSwitchIsCheckWithoutState(isChecked: Boolean) {
            onOff.setOnCheckedChangeListener(null)
            onOff.isChecked = isChecked
            onOff.setOnCheckedChangeListener(this)
        }
        fun bindView(device: ExternalDevice) {
            this.device = device
            name.text = device.name
            status.text = if (device.connected) itemView.context.getString(R.string.ndrtc_camera_connected) else itemView.context.getString(R.string.ndrtc_camera_disconnected)
            onOff.setOnClickListener(object:EasyClickListener(){
                override fun onEasyClick(v: View?) {
                    // Passes the device's current muted state as the requested on state. A muted
                    // camera is therefore turned on (mute false) and an unmuted one is turned off.
                    this@DeviceViewHolder.onCheckedChanged(onOff,
                        inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted(device.id))
                }
            })
            // The switch shows the participant's recorded camera state for this id. It falls back
            // to off when there is no participant, no camera map or no entry for the id.
            val isCameraOn =(inConferenceService.currentParticipant?.cameras?.get(device.id)?.state?.isOn) ?: false
            setSwitchIsCheckWithoutState(isCameraOn)
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Does nothing if the holder has not been bound to a device yet.
            val deviceId = device?.id ?: return
            turnOnOffDevice(deviceId, isChecked)
        }
    }

    fun turnOnOffDevice(deviceId:String,onOff:Boolean) {
        cameraDispose?.dispose()
        // A new request is started only after the previous one is disposed, so quick repeated
        // toggles leave just the latest request active.
        cameraDispose = CameraMenuWidget.muteLocalVideo(view.context, !onOff, deviceId)
    }
}
