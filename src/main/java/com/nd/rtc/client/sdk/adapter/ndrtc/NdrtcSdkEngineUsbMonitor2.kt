/*
 * Builds a USBMonitor whose listener keeps the engine's externalDevices map and event stream in
 * step with USB camera hot-plug. On attach, a device must first pass the camera check, then either
 * the configured uvcFilter rules or the CameraUtils default filter. Only a passing device is
 * wrapped in an ExternalUSBCamera, stored and announced. Detach, connect, disconnect and cancel
 * are posted to the main thread, look the device up by its deviceId string, update the map or the
 * connected flag, notify the engine, and stop external capture when the device goes away.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.hardware.usb.UsbDevice
import android.widget.Toast
import com.jiangdg.ausbc.CameraUtils
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import com.serenegiant.usb.USBMonitor

/**
 * Acts as a factory: each invoke call builds a new USBMonitor on engine.context with a fresh
 * listener, and all of them share the same engine state.
 */
internal class NdrtcSdkEngineUsbMonitor2(private val engine: NdrtcSdkEngine) : () -> USBMonitor {

    private companion object {
        const val LOG_TAG = "NdrtcSdkEngine"
    }

    override fun invoke(): USBMonitor {
        return USBMonitor(engine.context, object : USBMonitor.OnDeviceConnectListener {

            // Gate for attach handling: non-camera devices are dropped with a log line, and a
            // camera then goes to exactly one filter path; runnable runs at most once,
            // synchronously on the calling thread.
            private fun checkUsbDeviceAndRun(device: UsbDevice?, runnable: Runnable) {
                if (!CameraUtils.isUsbCamera(device)) {
                    Logger.info(LOG_TAG, "ignore invalid usb camera device $device")
                    return
                }

                val itemConfig = engine.itemConfig
                if (itemConfig != null) { //有配置走配置
                    // If itemConfig exists but otherConfig is null, the list passed is null and
                    // customFilter falls back to the default filter.
                    customFilter(itemConfig.otherConfig?.uvcFilter, device, runnable)
                } else { //没有配置走默认配置
                    defaultFilter(device, runnable)
                }
            }

            //自定义配置过滤
            private fun customFilter(
                uvcFilter: List<ItemConfig.OtherConfig.DeviceFilter>?,
                device: UsbDevice?,
                runnable: Runnable
            ) {
                // Only null falls back; an empty list is not null, so it matches no include entry
                // and the device is ignored.
                if (uvcFilter == null) {
                    defaultFilter(device, runnable)
                    return
                }

                // A filter matches on class and subclass, or on vendor id plus an optional product id
                val usbFilter: (ItemConfig.OtherConfig.DeviceFilter) -> Boolean = {
                    if (it.deviceClass == device?.deviceClass?.toString() &&
                        it.devicesubclass == device?.deviceSubclass?.toString()
                    ) {
                        true
                    } else if (!it.vendorId.isNullOrEmpty() && it.vendorId == device?.vendorId?.toString()) {
                        // Example: vendorId "1234" with an empty productId accepts any product of
                        // that vendor, while productId "5" also requires product 5; ids and
                        // classes are compared as decimal strings from Int.toString.
                        it.productId.isNullOrEmpty() || it.productId == device?.productId?.toString()
                    } else {
                        false
                    }
                }


                //校验 exclude
                val excludeUsbFilterList = uvcFilter.filter { it.exclude }
                // Excludes are checked first, so a device matching both an exclude entry and an
                // include entry is rejected.
                val isMatchedExclude = excludeUsbFilterList.any {
                    usbFilter(it)
                }
                if (isMatchedExclude) {
                    Logger.info(LOG_TAG, "custom ignore exclude device $device")
                    return
                }
                // 校验 include
                val includeUsbFilterList = uvcFilter.filter { !it.exclude }
                val isMatchedInclude = includeUsbFilterList.any {
                    usbFilter(it)
                }

                // A device needs at least one matching include entry, so a list that holds only
                // exclude entries rejects every device.
                if (isMatchedInclude) {
                    Logger.info(LOG_TAG, "find a valid device $device")
                    runnable.run() //过滤成功
                } else {
                    Logger.info(LOG_TAG, "custom ignore invalid device $device")

                }

            }

            //默认过滤
            private fun defaultFilter(device: UsbDevice?, runnable: Runnable) {
                if (CameraUtils.isFilterDevice(engine.context, device)) { //过滤成功
                    runnable.run()
                } else { //过滤不成功
                    Logger.info(LOG_TAG, "default ignore invalid device $device")
                }
            }

            override fun onAttach(device: UsbDevice?) {
                Logger.info(LOG_TAG, "external device onAttach ${device?.deviceId}")
                checkUsbDeviceAndRun(device) {
                    // Skips devices already tracked, so a repeated attach for the same device
                    // creates no second camera and no second event; this block is not posted to
                    // the main thread.
                    if (device != null && !engine.externalDevices.containsKey(device.deviceId.toString())) {
                        val externalDevice = ExternalUSBCamera(engine.context, device)
                        engine.externalDevices[externalDevice.id] = externalDevice
                        engine.notifyEvent(UsbAttachEventDispatcher(externalDevice))
                    }
                }
            }

            override fun onDetach(device: UsbDevice?) {
                val deviceId = device?.deviceId?.toString()
                Logger.info(LOG_TAG, "external device onDetach $deviceId")
                if (deviceId == null) {
                    return
                }
                // Map removal and notification run on the main thread, the same thread the connect
                // and disconnect handlers use.
                SchedulersUtils.runOnMainThread(Runnable {
                    val externalDevice = engine.externalDevices.remove(deviceId)
                    if (externalDevice != null) {
                        engine.notifyEvent(UsbDetachEventDispatcher(externalDevice))
                        // Capture is stopped only for a tracked device, and only after the detach
                        // event has been sent.
                        engine.rtcEngine.stopExternalVideoCapture(deviceId)
                    } else {
                        Logger.info(LOG_TAG, "external device detach but not found $deviceId")
                    }
                })
            }

            override fun onConnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock?, createNew: Boolean) {
                val deviceId = device?.deviceId?.toString()
                Logger.info(LOG_TAG, "external device onConnect $deviceId")
                if (deviceId == null) {
                    return
                }
                SchedulersUtils.runOnMainThread(Runnable {
                    val externalDevice = engine.externalDevices[deviceId]
                    if (externalDevice != null) {
                        // The entry stays in the map; only its connected flag changes.
                        externalDevice.connected = true
                        engine.notifyEvent(UsbConnectEventDispatcher(externalDevice))
                    } else {
                        Logger.info(LOG_TAG, "external device connect not found $deviceId")
                    }
                })
            }

            override fun onDisconnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock?) {
                val deviceId = device?.deviceId?.toString()
                Logger.info(LOG_TAG, "external device onDisconnect $deviceId")
                if (deviceId == null) {
                    return
                }
                SchedulersUtils.runOnMainThread(Runnable {
                    val externalDevice = engine.externalDevices[deviceId]
                    if (externalDevice != null) {
                        // Unlike detach, disconnect keeps the map entry, so a later onConnect for
                        // the same deviceId can find it again.
                        externalDevice.connected = false
                        engine.notifyEvent(UsbDisconnectEventDispatcher(externalDevice))
                        engine.rtcEngine.stopExternalVideoCapture(deviceId)
                    } else {
                        Logger.info(LOG_TAG, "external device disconnect not found $deviceId")
                    }
                })
            }

            override fun onCancel(device: UsbDevice?) {
                val deviceId = device?.deviceId.toString()
                Logger.info(LOG_TAG, "external device onCancel $deviceId")
                SchedulersUtils.runOnMainThread(Runnable {
                    val externalDevice = engine.externalDevices[deviceId]
                    if (externalDevice != null) {
                        // Permission for the device was not granted, so the user sees a short
                        // toast formatted with the device name.
                        Toast.makeText(engine.context,
                            engine.context.getString(R.string.ndrtc_external_video_device_no_permission, externalDevice.name),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Logger.info(LOG_TAG, "external device cancel not found $deviceId")
                    }
                })
            }

        })
    }
}
