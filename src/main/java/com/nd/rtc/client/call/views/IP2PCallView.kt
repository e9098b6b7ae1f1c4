/*
 * Defines what a one-to-one call screen must provide so that call logic can drive it. The screen
 * exposes its context, call parameters and auto-accept flag. It lets callers set text, visibility,
 * enabled state and icons of its controls and show or hide the buttons with animation. postDelayed
 * and removeCallbacks let the caller schedule a runnable, such as one that hides the buttons, and
 * cancel it.
 */
package com.nd.rtc.client.call.views

import android.content.Context
import android.graphics.drawable.Drawable
import com.nd.rtc.client.call.params.P2PCallParams

internal interface IP2PCallView {
    val context: Context
    val callParams: P2PCallParams
    val needAutoAccept: Boolean
    fun setUserInfoVisible(visible: Boolean)
    fun setCallStateText(callStateText: String, animation: Boolean = false)
    fun setOperationButtonEnable(enable: Boolean)
    fun initVideoOptionButton()
    fun setupLocalVideoView()
    fun setupRemoteVideoView()
    fun hideButtonWithAnimation()
    fun showButtonWithAnimation()
    fun isButtonShow(): Boolean
    fun callAcceptClick()
    fun setAcceptButtonIcon(value: Drawable?)
    fun setAcceptButtonVisible(visible: Boolean)
    fun setHangupButtonText(text: String)
    fun setHangupButtonVisible(visible: Boolean)
    fun setMicrophoneButtonVisible(visible: Boolean)
    fun setSpeakerButtonVisible(visible: Boolean)
    fun setMicrophoneButtonState(microEnabled: Boolean)
    fun setSpeakerButtonState(speakerOn: Boolean)
    fun removeCallbacks(hideButtonRunnable: Runnable)
    fun postDelayed(run: Runnable, delayMillis: Long)
}
