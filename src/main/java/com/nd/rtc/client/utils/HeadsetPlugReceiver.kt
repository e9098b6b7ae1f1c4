/*
 * Reports wired and Bluetooth headset connect and disconnect events to one callback as a single
 * plugged flag. start stores the callback and registers for both broadcasts. onReceive turns each
 * broadcast into true or false. stop unregisters and drops the callback, and it has an effect only
 * after start.
 */
package com.nd.rtc.client.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class HeadsetPlugReceiver : BroadcastReceiver() {

    private var mCallback: HeadsetPlugStateCallback? = null

    /**
     * 开始监听耳机插拔事件
     */
    fun start(context: Context, callback: HeadsetPlugStateCallback?) {
        mCallback = callback
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        context.registerReceiver(this, filter)
    }

    /**
     * 停止监听耳机插拔事件
     */
    fun stop(context: Context) {
        // If the receiver was never registered, unregisterReceiver throws, the exception is
        // swallowed and mCallback is kept.
        try {
            context.unregisterReceiver(this)
            mCallback = null
        } catch (e: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        // This branch ignores the broadcast's extras and reads the adapter's current profile
        // states: plugged is true if the HEADSET profile is connected or, failing that, the A2DP
        // profile is connected.
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            var a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) //可操控蓝牙设备，如带麦克风的耳机
            if (BluetoothProfile.STATE_CONNECTED != a2dp) { // 蓝牙设备
                a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
            }
            if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                mCallback?.onHeadsetStateChanged(true)
            } else {
                mCallback?.onHeadsetStateChanged(false)
            }
            return
        } else if (Intent.ACTION_HEADSET_PLUG == action) {
            // The wired extra is 1 when plugged; a missing extra counts as 0, which means
            // unplugged.
            if (intent.getIntExtra("state", 0) == 1) {
                mCallback?.onHeadsetStateChanged(true)
            } else {
                mCallback?.onHeadsetStateChanged(false)
            }
            return
        }
        // Reached only for actions other than the two registered ones, and these are reported as
        // unplugged.
        mCallback?.onHeadsetStateChanged(false)
    }

    internal interface HeadsetPlugStateCallback {

        /**
         * 耳机插拔状态发生变化
         */
        fun onHeadsetStateChanged(plugged: Boolean)
    }

}
