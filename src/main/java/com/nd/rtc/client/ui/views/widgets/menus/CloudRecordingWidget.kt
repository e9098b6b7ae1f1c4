/*
 * Drives the cloud recording menu item of a conference screen and shows the recording tips dialogs
 * through a companion object shared by every instance. The constructor puts a click listener and
 * an attach listener on the view that IMenuView provides, and registers an RtcEngineEventHandler.
 * Join, recording-state and host-change events, plus each attach, call initView and
 * setCloudRecordingState, which send visibility, selection and recording state back through
 * IMenuView. A host's click starts or stops recording; anyone else's click sends a request signal
 * to the hosts. The companion caches a preference flag, keeps pending flags for tips that could
 * not be shown yet, and holds weak references to the open dialogs so the same kind is never opened
 * twice.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.dialogs.OnBeforeLeaveListener
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 云端录制widget
 */
class CloudRecordingWidget(private val menuView: IMenuView) : View.OnAttachStateChangeListener {
    /**
     * State kept here is static, so pending flags, the cached preference and the open dialogs are
     * shared by all widget instances and outlive any single menu.
     */
    companion object {
        private const val TAG = "CloudRecordingWidget"
        private const val NO_MORE_SHOW_RECORD_TIPS = "NO_MORE_SHOW_RECORD_TIPS"
        /**
         * Null means the preference has not been read yet; isShowRecordTips loads it once, and
         * setNoMoreShowRecordTips updates both the cache and the stored value.
         */
        private var noMoreShowRecordTips: Boolean? = null
        /**
         * Set when showRecordTipsDialog runs without a usable Activity, and cleared when the
         * dialog is actually attempted or dismissRecordTipsDialog is called.
         */
        private var needShowCloudRecordTipsDialog = false
        private var needShowLocalRecordTipsDialog = false
        /**
         * Weak so that the companion does not keep a dialog and its Activity alive; the dialog's
         * dismiss listener resets the reference to null.
         */
        internal var cloudRecordTipsDialogWeakRef: WeakReference<Dialog>? = null
        internal var localRecordTipsDialogWeakRef: WeakReference<Dialog>? = null

        /**
         * With an Activity, recording starts only after the user confirms a warning if nobody has
         * audio enabled. Without an Activity, or when someone has audio, it starts at once, and a
         * nonzero result from startCloudRecording shows a failure toast.
         */
        fun startCloudRecording(context: Context) {
            if (context is Activity) {
                //文案判断, （有声音）
                var participant: Participant? = null
                // Only whether some participant has audio matters, so the loop stops at the first
                // match; an empty participant list leaves participant null and leads to the
                // warning.
                for (p in ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList) {
                    if (p.isAudioEnabled) {
                        participant = p
                        break
                    }
                }
                //没声音弹框提示
                if (participant == null) {
                    CommonDialog.Builder(context)
                            .message(context.resources.getString(R.string.ndrtc_cloud_record_with_no_audio_tips), false)
                            .confirmClickListener(DialogInterface.OnClickListener { di, _ ->
                                di.dismiss()
                                if (ConferenceManager.getInstance().inConferenceService.startCloudRecording() != 0) {
                                    ToastUtils.failed()
                                }
                            })
                            .build()
                            .show()
                    // Returns here because the confirm button starts the recording; going on would
                    // start it a second time without waiting for the user.
                    return
                }
            }
            if (ConferenceManager.getInstance().inConferenceService.startCloudRecording() != 0) {
                ToastUtils.failed()
            }
        }

        /**
         * Replays a tips dialog that was deferred because no live Activity was available earlier.
         * Each pending flag shows the dialog of its own kind.
         */
        fun checkAndShowRecordingTipsDialog(context: Context?, cloudRecording: Boolean) {
            // The two flags are checked on their own, so one call can bring up both the cloud and
            // the local tips dialog.
            if (needShowCloudRecordTipsDialog) {
                showRecordTipsDialog(context, true)
            }
            if (needShowLocalRecordTipsDialog) {
                showRecordTipsDialog(context, false)
            }
        }

        fun showRecordTipsDialog(context: Context?, cloudRecording: Boolean) {
            // A null context falls back to the manager's context, but only for reading the
            // preference; a null context is not an Activity, so the dialog is then deferred.
            if (!isShowRecordTips(context ?: ConferenceManager.getInstance().context)) {
                Logger.info(TAG, "no more show record tips")
                return
            }
            // This is true when there is no reference, the reference was cleared, or the dialog is
            // no longer showing; only a dialog that is still on screen blocks a new one.
            if ((if (cloudRecording) cloudRecordTipsDialogWeakRef else localRecordTipsDialogWeakRef)?.get()?.isShowing != true) {
                if (context is Activity && !context.isFinishing) {
                    //显示
                    val activity = context
                    // The pending flag is cleared before the host check and the async query, so a
                    // host or a failed query consumes the pending request without showing
                    // anything.
                    if (cloudRecording) {
                        needShowCloudRecordTipsDialog = false
                    } else {
                        needShowLocalRecordTipsDialog = false
                    }
                    // 当前参会者不是主持人时提示
                    if (ConferenceManager.getInstance().inConferenceService.currentParticipant != null) {
                        // Only a participant who is not the host gets the tips; a host, or a null
                        // current participant, sees nothing.
                        if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost != true) {
                            val classroomMode = ConferenceActivityDelegate.getInstance().isClassroomMode
                            val currentConferenceId: String = ConferenceManager.getInstance().conferenceService.currentConferenceId
                            // take(1) limits the conference query to one emission, so one call
                            // builds at most one dialog; only the cloud message includes the
                            // queried userName.
                            val observable = ConferenceStore(currentConferenceId).query().take(1)
                                    .map {
                                        if (cloudRecording) {
                                            activity.getString(if (classroomMode) R.string.ndrtc_classroom_cloud_recording_message else R.string.ndrtc_cloud_recording_message, it.userName)
                                        } else {
                                            activity.getString(if (classroomMode) R.string.ndrtc_classroom_local_recording_message else R.string.ndrtc_local_recording_message)
                                        }
                                    }.compose(ServiceApiSchedulersTransformer())
                            observable.compose(ServiceApiErrorHandlerTransformer(activity))
                                    .subscribe({ message: String ->
                                        //展示录制提示框
                                        val dialog = CommonDialog.Builder(activity)
                                                .message(message, false)
                                                .tips(false, activity.getString(R.string.ndrtc_no_more_tips), false)
                                                .confirmText(activity.getString(R.string.ndrtc_known))
                                                .confirmClickListener(object : CommonDialog.CommonListener() {
                                                    override fun onClick(di: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                                        // Both buttons save the state of the "no more tips"
                                                        // checkbox; a checked box also closes both kinds of
                                                        // tips dialog through setNoMoreShowRecordTips.
                                                        setNoMoreShowRecordTips(activity, checked == true)
                                                        di.dismiss()
                                                    }
                                                })
                                                .cancelText(activity.getString(if (classroomMode) R.string.ndrtc_classroom_leave_conf else R.string.ndrtc_leave_conf))
                                                .cancelClickListener(object : CommonDialog.CommonListener() {
                                                    override fun onClick(di: DialogInterface, input: String?, checked: Boolean?, which: Int) {
                                                        // The cancel button leaves the conference instead of
                                                        // just closing the dialog.
                                                        setNoMoreShowRecordTips(activity, checked == true)
                                                        //判断是否有离会前处理业务
                                                        if (activity is OnBeforeLeaveListener) {
                                                            (activity as OnBeforeLeaveListener).onLeaveConfirmClick()
                                                            (activity as OnBeforeLeaveListener).onBeforeLeave()
                                                                    .compose(ServiceApiSchedulersTransformer<Boolean>())
                                                                    .doOnComplete {
                                                                        SchedulersUtils.runOnMainThread(Runnable {
                                                                            di.dismiss()
                                                                            // 结束通话
                                                                            ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false)
                                                                        })
                                                                    }
                                                                    .subscribe({ b: Boolean ->
                                                                        if (!b) {
                                                                            Logger.error(TAG, "onBeforeLeaveListener result false")
                                                                        }
                                                                    }) { throwable: Throwable ->
                                                                        Logger.error(TAG, "leave failed " + throwable.message, throwable)
                                                                    }
                                                        } else {
                                                            di.dismiss()
                                                            // 结束通话
                                                            ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false)
                                                        }
                                                    }
                                                })
                                                .dismissListener(DialogInterface.OnDismissListener {
                                                    // Resetting the reference lets a later call open a
                                                    // new dialog of the same kind.
                                                    if (cloudRecording) {
                                                        cloudRecordTipsDialogWeakRef = null
                                                    } else {
                                                        localRecordTipsDialogWeakRef = null
                                                    }
                                                })
                                                .build()
                                        // The reference is stored before show, so the isShowing
                                        // check above sees this dialog once it is displayed.
                                        if (cloudRecording) {
                                            cloudRecordTipsDialogWeakRef = WeakReference(dialog)
                                        } else {
                                            localRecordTipsDialogWeakRef = WeakReference(dialog)
                                        }
                                        dialog.show()
                                    }, { err ->
                                        Logger.error(TAG, "showRecordTipsDialog failed " + err.message, err)
                                    })
                        }
                    }
                    return
                }
                // No Activity, or one that is finishing, leaves the request pending for
                // checkAndShowRecordingTipsDialog to replay later.
                if (cloudRecording) {
                    needShowCloudRecordTipsDialog = true
                } else {
                    needShowLocalRecordTipsDialog = true
                }
                return
            }
            // Reached only when a dialog of the same kind is already showing.
            Logger.info(TAG, "already show dialog($cloudRecording)")
        }

        /**
         * The pending flag is cleared as well, so a later replay will not reopen a dialog that was
         * dismissed on purpose.
         */
        fun dismissRecordTipsDialog(cloudRecording: Boolean) {
            if (cloudRecording) {
                needShowCloudRecordTipsDialog = false
                cloudRecordTipsDialogWeakRef?.get()?.dismiss()
            } else {
                needShowLocalRecordTipsDialog = false
                localRecordTipsDialogWeakRef?.get()?.dismiss()
            }
        }

        fun hasCloudRecordingPermission(): Boolean {
            // Because && binds tighter than ||, this reads: cloud recording is enabled and (the
            // user is host, or recording has not started and requests are allowed). For example,
            // with recording enabled, a non-host and recording already running, the result is
            // false and the menu is hidden.
            return ConferenceManager.getInstance().conferenceSettingsHelper.isCloudRecordEnable
                    && (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true
                    || !ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording // 未开始录制
                    && ConferenceManager.getInstance().conferenceSettingsHelper.isReqCloudRecord) // 允许请求录制
        }

        private fun isShowRecordTips(context: Context): Boolean {
            // The preference is read once per process; later calls use the cached value.
            if (noMoreShowRecordTips == null) {
                noMoreShowRecordTips = SharePrefUtils.getBoolean(context, NO_MORE_SHOW_RECORD_TIPS, false)
            }
            return noMoreShowRecordTips != true
        }

        internal fun setNoMoreShowRecordTips(context: Context, value: Boolean) {
            // The preference is written before the cache; a true value also closes any open tips
            // dialogs of both kinds.
            SharePrefUtils.putBoolean(context, NO_MORE_SHOW_RECORD_TIPS, value)
            noMoreShowRecordTips = value
            if (value) {
                dismissRecordTipsDialog(true)
                dismissRecordTipsDialog(false)
            }
        }
    }

    /**
     * Called after the widget's own click handling on every click, even when the view passed in is
     * null.
     */
    var onClickListener: View.OnClickListener? = null

    interface IMenuView {
        /**
         * 设置录制状态
         */
        fun onRecordingStateChange(recording: Boolean)

        /**
         * 云端录制是否可见
         */
        fun setCloudRecordingVisible(visibility: Boolean)

        /**
         * 云端录制按钮
         */
        val cloudRecordingView: View?
    }

    /**
     * Keeps the menu in step with the conference: it refreshes on join, on each recording-state
     * change, and on host changes that concern the local user only.
     */
    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            initView()
        }

        override fun onCloudRecordingStateChanged(state: Int, errorCode: Int) {
            super.onCloudRecordingStateChanged(state, errorCode)
            setCloudRecordingState()
        }

        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                initView()
            }
        }
    }

    init {
        // The view's attach and detach events register and unregister the event handler, so the
        // menu only listens while it is on screen.
        menuView.cloudRecordingView?.addOnAttachStateChangeListener(this)
        menuView.cloudRecordingView?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                v?.let {
                    onCloudRecordingMenuClick(it)
                }
                onClickListener?.onClick(v)
            }
        })
        // The handler is added here and again on every attach; dispose removes it on detach.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        initView()
    }

    /**
     * Only the event handler is removed; the click and attach listeners stay on the view, so
     * attaching it again registers the handler again.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
    }

    private fun initView() {
        menuView.cloudRecordingView?.let {
            // Does nothing until the view is attached and the conference is joined; the join event
            // or the next attach brings the view up to date later.
            if (it.isAttachedToWindow && ConferenceActivityDelegate.getInstance().hasJoined()) {
                menuView.setCloudRecordingVisible(hasCloudRecordingPermission())
                setCloudRecordingState()
            }
        }
    }

    private fun onCloudRecordingMenuClick(menu: View) {
        val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
        //是否拥有录制的权限
        if (currentParticipant?.isHost == true) {
            // A host toggles recording: when it is running, a confirmation dialog stops it;
            // otherwise startCloudRecording runs with its audio check.
            if (ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording) {
                //停止录制
                val observable = Observable.defer {
                    val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                    if (participant?.isOwner == true) {
                        Observable.just(menu.context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_stop_cloud_recording_message else R.string.ndrtc_stop_cloud_recording_message))
                    } else {
                        val currentConferenceId: String = ConferenceManager.getInstance().conferenceService.currentConferenceId
                        ConferenceStore(currentConferenceId).local()
                                .map {
                                    menu.context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_stop_cloud_recording_message_view else R.string.ndrtc_stop_cloud_recording_message_view, it.userName)
                                }
                    }
                }.compose(ServiceApiSchedulersTransformer<String>())
                observable
                        .compose(ServiceApiErrorHandlerTransformer(menu.context))
                        .subscribe({ message: String ->
                            //展示录制提示框
                            CommonDialog.Builder(menu.context)
                                    .message(message, false)
                                    .confirmText(menu.context.resources.getString(R.string.ndrtc_stop_cloud_recording))
                                    .confirmClickListener(DialogInterface.OnClickListener { dl, _ ->
                                        dl.dismiss()
                                        // A nonzero result from stopCloudRecording counts as
                                        // failure and shows a toast.
                                        if (ConferenceManager.getInstance().inConferenceService.stopCloudRecording() != 0) {
                                            ToastUtils.failed()
                                        }
                                    })
                                    .build()
                                    .show()
                        })
            } else {
                //开始录制
                startCloudRecording(menu.context)
            }
        } else {
            // A non-host only gets a toast while recording is running, since there is nothing to
            // request.
            if (ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording) {
                ToastUtils.toast(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_already_cloud_recording else R.string.ndrtc_already_cloud_recording)
            } else {
                // Requests go to every participant marked as host; with none present, the user
                // gets a toast and no dialog opens.
                val participants = ConferenceManager.getInstance()
                        .inConferenceService.inConferenceParticipantList.filter { it.isHost }
                if (participants.isEmpty()) {
                    ToastUtils.toast(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_host_not_found else R.string.ndrtc_host_not_found)
                    return
                }
                //提示框
                CommonDialog.Builder(menu.context)
                        .message(menu.context.getString(if (ConferenceActivityDelegate.getInstance().isClassroomMode) R.string.ndrtc_classroom_request_cloud_record else R.string.ndrtc_request_cloud_record), true)
                        .confirmClickListener(DialogInterface.OnClickListener { di, _ ->
                            di.dismiss()
                            // Counts the signals that return 0. For example, with two hosts where
                            // one send returns 0, count is 1 and the success toast shows; if both
                            // fail, the failure toast shows.
                            var count = 0
                            for (participant in participants) {
                                //点击打点
                                Logger.event(UIEvent.createRequestCloudRecordEvent())
                                //发送请求录制信令
                                if ((ConferenceManager.getInstance()
                                                .inConferenceService.inConferenceSignalingController.sendSignaling("request_record",
                                                        JSONObject(), participant.id)) == 0) {
                                    ++count
                                }
                            }
                            if (count > 0) {
                                //操作成功提示
                                ToastUtils.toast(R.string.ndrtc_send_request_cloud_record)
                            } else if (participants.isNotEmpty()) {
                                ToastUtils.failed()
                            }
                        })
                        .build()
                        .show()
            }
        }
    }

    private fun setCloudRecordingState() {
        // Sends the channel's recording flag both to IMenuView and to the view's selected state,
        // then re-checks visibility, because permission for non-hosts depends on whether recording
        // is running.
        menuView.onRecordingStateChange(ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording)

        menuView.cloudRecordingView?.isSelected = ConferenceManager.getInstance().inConferenceService.isChannelCloudRecording

        //无云端录制权限隐藏
        menuView.setCloudRecordingVisible(hasCloudRecordingPermission())
    }

    override fun onViewAttachedToWindow(v: View) {
        // Re-registering on attach pairs with the dispose call on detach, so events only update a
        // view that is on screen.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }
}
