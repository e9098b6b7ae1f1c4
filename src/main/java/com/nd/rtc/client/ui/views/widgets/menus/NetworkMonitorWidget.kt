/*
 * Watches the local network during a conference and warns the user when it is a mobile link or
 * when the participant's network turns poor. initialize stores the conference, registers an engine
 * event handler and starts following the current participant. Connection-type changes go to
 * showNetworkTypeDialog, and participant updates raise or auto-close a poor-network dialog. Both
 * paths show a toast instead when no conference activity exists. Leaving the channel calls
 * dispose, which unregisters the handler, closes both dialogs, ends the subscription and clears
 * the companion's suppression flags.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Dialog

import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

class NetworkMonitorWidget {

    /**
     * Dialog for mobile or unrecognised connection types; replaced on each new show and cleared by
     * dismissNetworkDialog or dispose.
     */
    private var networkTypeDialog: Dialog? = null
    private var networkPoorDialog: Dialog? = null
    /**
     * Live participant subscription; doOnDispose resets it to null, and while it is not disposed
     * subscribeNetworkStatus returns early, so only one subscription runs at a time.
     */
    private var disposable: Disposable? = null
    private var mConference: IConference? = null

    fun initialize(conference: IConference) {
        mConference = conference
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        // Covers the case where the channel is already joined; otherwise this returns at the
        // hasJoined check and onJoinChannelSuccess subscribes later.
        subscribeNetworkStatus()
    }

    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
        networkTypeDialog?.dismiss()
        networkTypeDialog = null
        networkPoorDialog?.dismiss()
        networkPoorDialog = null
        disposable?.dispose()
        // The flags live in the companion and are shared by every instance, so they must be reset
        // here or dialogs stay suppressed in the next conference.
        ignoreNetworkTypeDialog = false
        ignoreShowNetworkPoorDialog = false
        mConference = null
    }

    private val eventHandler = object : RtcEngineEventHandler() {

        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            subscribeNetworkStatus()
        }

        override fun onConnectionTypeChanged(connectionType: ConnectionType) {
            super.onConnectionTypeChanged(connectionType)
            Logger.event(UIEvent.createChangeNetworkTypeEvent(connectionType))
            showNetworkTypeDialog(connectionType)
        }

        override fun onLeaveChannel() {
            super.onLeaveChannel()
            // Leaving the channel tears down the whole widget, including removing this handler.
            dispose()
        }
    }

    private fun showNetworkTypeDialog(connectionType: ConnectionType) {
        try {
            // Wi-Fi, Ethernet, unknown and no connection need no warning, so any open type dialog
            // is closed instead.
            if (connectionType == ConnectionType.CONNECTION_WIFI
                || connectionType == ConnectionType.CONNECTION_ETHERNET
                || connectionType == ConnectionType.CONNECTION_UNKNOWN
                || connectionType == ConnectionType.CONNECTION_NONE
            ) {
                dismissNetworkDialog()
                return
            }
            // In picture-in-picture mode no dialog is shown and an open one is closed.
            mConference?.roomContext?.apply {
                if (isInPicInPicMode()) {
                    Logger.info(TAG, "showNetworkTypeDialog isInPicInPicMode==true skip")
                    dismissNetworkDialog()
                    return
                }
            }
            // After one type dialog has been shown, later changes are ignored until dispose clears
            // the flag.
            if (ignoreNetworkTypeDialog) {
                return
            }
            networkTypeDialog?.dismiss()

            // For example, CONNECTION_4G picks the not-Wi-Fi text, and any enum value not covered
            // above falls to the else text.
            val messageId: Int = when (connectionType) {
                ConnectionType.CONNECTION_2G,
                ConnectionType.CONNECTION_3G,
                ConnectionType.CONNECTION_4G,
                ConnectionType.CONNECTION_5G -> {
                    R.string.ndrtc_netowrk_type_not_wifi
                }
                else -> {
                    R.string.ndrtc_netowrk_type_none
                }
            }
            val message = ConferenceManager.getInstance().context.getString(messageId)
            val conferenceActivity =
                ConferenceActivityDelegate.getInstance().conferenceActivity
            // With no activity only a toast appears and the ignore flag stays false, so the next
            // change toasts again.
            if (conferenceActivity == null) {
                ToastUtils.toast(message)
            } else {
                val networkTypeDialog = CommonDialog.Builder(conferenceActivity)
                    .message(message, true)
                    .confirmText(conferenceActivity.getString(R.string.ndrtc_confirm))
                    .confirmClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
                    .cancelText(conferenceActivity.getString(R.string.ndrtc_dialog_exit))
                    .cancelTextColor(R.color.ndrtc_text_red)
                    .cancelClickListener { dialog, _ ->
                        dialog.dismiss()
                        ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false)
                    }
                    .setCancelable(false)
                    .build()

                networkTypeDialog.show()
                ignoreNetworkTypeDialog = true
                this@NetworkMonitorWidget.networkTypeDialog = networkTypeDialog

            }
        } catch (e: Throwable) {
            Logger.warn("BaseConferenceActivity", "showNetworkDialog ${e.message}", e)
        }
    }

    private fun dismissNetworkDialog() {
        try {
            // The field is only cleared when the dialog is showing.
            if (networkTypeDialog?.isShowing == true) {
                networkTypeDialog?.dismiss()
                networkTypeDialog = null
            }
        } catch (e: Throwable) {
            Logger.warn("BaseConferenceActivity", "dismissNetworkDialog ${e.message}", e)
        }
    }

    private fun subscribeNetworkStatus() {
        // Requires a joined conference and no live subscription, so repeated calls from initialize
        // and onJoinChannelSuccess subscribe once.
        if (!ConferenceActivityDelegate.getInstance().hasJoined()
            || disposable?.isDisposed == false
        ) {
            return
        }
        // Without a current participant there is nothing to observe, so no subscription is made.
        val uid = ConferenceManager.getInstance().inConferenceService.currentParticipant?.id ?: return
        Logger.info(TAG, "subscribeCameraState")

        disposable?.dispose()
        disposable = ConferenceManager.getInstance()
            .inConferenceService
            .getParticipantObservable(uid)
            .doOnDispose {
                // Nulling on dispose lets the guard above allow a new subscription.
                disposable = null
            }
            .subscribe({ participant ->
                if (participant.isNetworkPoor) {
                    Logger.info(
                        TAG,
                        "network poor show dialog isVideoEnabled=${participant.isVideoEnabled}" +
                                " && ignoreShowNetworkPoorDialog=$ignoreShowNetworkPoorDialog" +
                                " && isShowing=${networkPoorDialog?.isShowing != true}"
                    )
                    // For example, poor network with video on, not ignored and no dialog showing
                    // opens the dialog, while the same update with video off only logs.
                    if (participant.isVideoEnabled
                        && !ignoreShowNetworkPoorDialog
                        && networkPoorDialog?.isShowing != true
                    ) {
                        val conferenceActivity =
                            ConferenceActivityDelegate.getInstance().conferenceActivity
                        if (conferenceActivity == null) {
                            ToastUtils.toast(R.string.ndrtc_network_poor_message)
                        } else {
                            networkPoorDialog = CommonDialog.Builder(conferenceActivity)
                                .title(conferenceActivity.getString(R.string.ndrtc_network_poor_title), true)
                                .message(conferenceActivity.getString(R.string.ndrtc_network_poor_message))
                                .confirmText(conferenceActivity.getString(R.string.ndrtc_close_video))
                                .confirmClickListener { dialog, _ ->
                                    dialog.dismiss()
                                    // Confirming mutes each of the participant's cameras through
                                    // CameraMenuWidget.
                                    participant.cameras.values.forEach {
                                        CameraMenuWidget.muteLocalVideo(
                                            conferenceActivity,
                                            true,
                                            it.deviceId
                                        )
                                    }
                                }
                                .cancelText(conferenceActivity.getString(R.string.ndrtc_ignore))
                                .cancelClickListener { dialog, _ ->
                                    dialog.dismiss()
                                    // Choosing ignore suppresses this dialog until dispose resets
                                    // the flag.
                                    ignoreShowNetworkPoorDialog = true
                                }
                                .build()
                            networkPoorDialog?.show()
                        }
                    }
                } else if (networkPoorDialog != null) {
                    Logger.info(TAG, "auto dismiss networkPoorDialog")
                    networkPoorDialog?.dismiss()
                    networkPoorDialog = null
                }
            }, {
                Logger.warn(TAG, "subscribeCameraState fail:${it.message}")
            })

    }

    companion object {
        const val TAG = "NetworkMonitorWidget"

        /**
         * Public and JvmStatic, so Java callers reach it as a static accessor on the class.
         */
        @JvmStatic
        var ignoreShowNetworkPoorDialog = false

        private var ignoreNetworkTypeDialog = false
    }

    /**
     * Supplies the room context that showNetworkTypeDialog checks for picture-in-picture mode.
     */
    interface IConference {

        val roomContext: IRoomContext?
    }

}
