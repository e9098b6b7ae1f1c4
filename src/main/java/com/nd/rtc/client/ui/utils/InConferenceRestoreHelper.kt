/*
 * Stores a record of the joined conference in shared preferences and later uses it to bring the
 * user back into that conference. join writes the parameters, options and current server time
 * under one key, and leave deletes that key. checkAndStartActivity relaunches the conference
 * screen directly, but only for a record under two hours old. checkAndShowDialog uses the global
 * RTC status and the conference service state to choose between returning to a live conference and
 * offering to restore the recorded one. Each dialog it shows first dismisses the previous one,
 * through a shared weak reference.
 */
package com.nd.rtc.client.ui.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.ConferenceStatus
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.client.ui.status.GlobalRtcStatus
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

import java.lang.ref.WeakReference

object InConferenceRestoreHelper{

    /**
     * Shared-preferences key for the single stored record; each join overwrites whatever record
     * was there before.
     */
    private const val K_JOIN_RECORD = "join_record"
    //2小时时效
    private const val VALID_TIME = 7200 * 1000
    /**
     * Last dialog shown by any of the three dialog builders, so the next one can dismiss it first;
     * being weak, it does not keep a closed dialog or its activity reachable.
     */
    private var dialogWeakRef: WeakReference<Dialog?>? = null

    /**
     * Serialized form of one joined conference; the annotation strings are the property names the
     * record is written and read back with.
     */
    class JoinRecord{
        @JsonProperty("conf_params")
        var confParams: ConfParams? = null

        @JsonProperty("conf_options")
        var confOptions: ConfOptions? = null

        @JsonProperty("time")
        var time: Long = 0
    }

    /**
     * Records the conference when it is joined; the time comes from ServerTimeUtil, so the age
     * check compares against the same clock.
     */
    fun join(context: Context, confParams: ConfParams, confOptions: ConfOptions){
        val record = JoinRecord()
        record.confParams = confParams
        record.confOptions = confOptions
        record.time = ServerTimeUtil.computeServerTime()

        SharePrefUtils.putObject(context, K_JOIN_RECORD, record)
    }

    /**
     * Removes the record so neither check path offers it again; the decline button of the restore
     * dialog also calls this.
     */
    fun leave(context: Context){
        SharePrefUtils.remove(context, K_JOIN_RECORD)
    }

    /**
     * Returns true only when the launch call did not throw; a missing, incomplete, expired or
     * future-dated record yields false.
     */
    fun checkAndStartActivity(context: Context): Boolean{
        val joinRecord:JoinRecord? = SharePrefUtils
                .getObject(context, K_JOIN_RECORD, null, JoinRecord::class.java)
        if(joinRecord == null){
            return false
        }
        // Negative when the stored time is ahead of the current server time; the duration > 0 test
        // below rejects such records.
        val duration = ServerTimeUtil.computeServerTime() - joinRecord.time

        if(joinRecord.confParams != null
                && joinRecord.confOptions != null
                && duration > 0 && duration < VALID_TIME){

            Logger.info("InConferenceRestoreHelper", "checkAndStartActivity join conferenceId:${joinRecord.confParams?.conferenceId}")
            try {
                // Both fields were null-checked just above; the !! is needed only because mutable
                // properties do not smart-cast.
                ConferenceActivityDelegate.getInstance().startActivity(
                        context,
                        joinRecord.confParams!!,
                        joinRecord.confOptions!!,
                        null
                )
                return true
            }catch (e: Throwable){
                Logger.info("InConferenceRestoreHelper", "checkAndStartActivity join fail " +
                        "conferenceId:${joinRecord.confParams?.conferenceId}, error:${e.message}", e)
            }
        }
        return false
    }

    /**
     * Lets the caller handle the restore instead of the default joinConference call in the confirm
     * button.
     */
    interface OnRestoreListener{
        fun onRestore(confParams: ConfParams, confOptions: ConfOptions)
    }

    /**
     * The checks run in order: RTC used elsewhere or the conference view already showing means
     * nothing is shown; if already joined, a return dialog appears; a busy service state uses the
     * stored record to return; otherwise the stored record is offered for rejoining. Unlike
     * checkAndStartActivity, no age check applies here.
     */
    fun checkAndShowDialog(activity: Activity, listener: OnRestoreListener? = null){
        Logger.info("InConferenceRestoreHelper", "checkAndShowDialog $activity $listener")
        val context = activity as Context
        val globalStatus = ConferenceManager.getInstance().conferenceService.getGlobalRtcStatus(context)
        if(globalStatus.status == GlobalRtcStatus.RtcStatus.inOtherUsing.value){
            Logger.info("InConferenceRestoreHelper", "checkAndShowDialog otherUsing " +
                    "status:${globalStatus.status}, desc:${globalStatus.statusDesc}")
            return
        }else if(ConferenceManager.getInstance().conferenceService.isInConferenceView(false)){
            Logger.info("InConferenceRestoreHelper", "checkAndShowDialog isInMeetingView")
            return
        }else if(ConferenceManager.getInstance().conferenceService.hasJoined(context)){
            Logger.info("InConferenceRestoreHelper", "checkAndShowDialog hasJoined showReturnToMeetingDialog")
            showReturnToMeetingDialog(activity)
            return
        }
        val conferenceStatus = ConferenceManager.getInstance().conferenceService.getConferenceStatus()

        // Any state other than IDLE, FAILED or UNKNOWN means the service still holds a session, so
        // the record is used to return to it rather than to rejoin; an incomplete record shows
        // nothing.
        if(conferenceStatus != ConferenceStatus.IDLE
                && conferenceStatus != ConferenceStatus.FAILED
                && conferenceStatus != ConferenceStatus.UNKNOWN) {
            val joinRecord = SharePrefUtils.getObject(context, K_JOIN_RECORD, null, JoinRecord::class.java)
            if(joinRecord?.confParams != null && joinRecord.confOptions != null){
                Logger.info("InConferenceRestoreHelper", "resume conference conferenceId:${joinRecord.confParams?.conferenceId}")
                showReturnToMeetingDialog(activity, joinRecord.confParams!!, joinRecord.confOptions!!)
            }
            return
        }

        // Reached only when the service is idle, failed or unknown, so the recorded conference is
        // offered as a fresh join.
        val joinRecord = SharePrefUtils.getObject(context, K_JOIN_RECORD, null, JoinRecord::class.java)

        if(joinRecord?.confParams != null && joinRecord.confOptions != null){
            Logger.info("InConferenceRestoreHelper", "restore conferenceId:${joinRecord.confParams?.conferenceId}")
            dialogWeakRef?.get()?.dismiss()

            val dialog = CommonDialog.Builder(context)
                    .message(activity.resources.getString(R.string.ndrtc_restore_conference))
                    .cancelClickListener(
                            DialogInterface.OnClickListener { dialog, _ ->
                                leave(activity)
                                dialog.dismiss()
                            }
                    )
                    .confirmText(activity.resources.getString(R.string.ndrtc_restore))
                    .confirmClickListener(
                            DialogInterface.OnClickListener { dialog, _ ->
                                if(listener != null) {
                                    listener?.onRestore(joinRecord.confParams!!, joinRecord.confOptions!!)
                                }else {
                                    ConferenceManager.getInstance().conferenceService.joinConference(
                                            context,
                                            joinRecord.confParams!!,
                                            joinRecord.confOptions!!)
                                }
                                dialog.dismiss()
                            }
                    )
                    .build()
            dialog.show()
            // Saved after show so the next dialog from this helper can dismiss this one first.
            dialogWeakRef = WeakReference(dialog)
        }
    }

    /**
     * Used when the service reports already joined; the confirm button asks the conference service
     * to bring back its own activity, and no cancel handler is set.
     */
    private fun showReturnToMeetingDialog(activity: Activity){
        dialogWeakRef?.get()?.dismiss()
        val dialog = CommonDialog.Builder(activity)
                .message(activity.resources.getString(R.string.ndrtc_return_conference_confirm))
                .confirmClickListener(
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            Logger.info("InConferenceRestoreHelper", "showReturnToMeetingDialog1 click return meeting")
                            ConferenceManager.getInstance().conferenceService.returnConferenceActivity(activity)
                        }
                )
                .build()
        dialog.show()
        dialogWeakRef = WeakReference(dialog)
    }

    /**
     * Used for a busy service state without hasJoined; the confirm button returns through the
     * activity delegate with the stored params and options.
     */
    private fun showReturnToMeetingDialog(activity: Activity,
                                          confParams: ConfParams,
                                          confOptions: ConfOptions){
        dialogWeakRef?.get()?.dismiss()
        val dialog = CommonDialog.Builder(activity)
                .message(activity.resources.getString(R.string.ndrtc_return_conference_confirm))
                .confirmClickListener(
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            Logger.info("InConferenceRestoreHelper", "showReturnToMeetingDialog2 click return meeting")
                            ConferenceActivityDelegate.getInstance().returnActivity(activity, confParams, confOptions)
                        }
                )
                .build()
        dialog.show()
        dialogWeakRef = WeakReference(dialog)
    }
}
