/*
 * Hosts an invisible call-setup screen that hands all of its work to a pluggable process object.
 * The static starters build an intent that carries the current user id and a process class.
 * onCreate creates that class by reflection and calls doProcess. The process puts a loading
 * spinner in as the content view, reads a member limit and opens a member-picker page for a result
 * under SELECT_REQUEST_CODE. A successful result goes back through onActivityResult to the same
 * process, which filters the chosen ids and starts a new group call (CalloutProcess) or invites
 * people into the current conference (InvitedProcess), then finishes the activity.
 */
package com.nd.rtc.client.videocall.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.sdk.adapter.store.TenantStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.videocall.utils.HttpErrorHandlerTransformer
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.videocall.utils.UserInfoHelper
import com.nd.rtc.logger.Logger

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.vm.PageUri

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

import kotlin.Triple

/**
 * 多人会议中，邀请联系人，选择联系人后，创建多人会议Activity
 */
open class GroupSelectMemberResultActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "GroupSelectMemberResultActivity"
        /**
         * Fallback member limit, used when the tenant or conference config request fails, or when
         * the conference config has no maxNum.
         */
        private const val DEFAULT_SELECT_LIMIT = 25
        private const val INTENT_KEY_CURRENT_USER_ID = "INTENT_KEY_CURRENT_USER_ID"
        private const val INTENT_KEY_PROCESS_CLASS = "INTENT_KEY_PROCESS_CLASS"
        private const val INTENT_KEY_CALLEES = "INTENT_KEY_CALLEES"
        private const val INTENT_KEY_GROUP_ID = "INTENT_KEY_GROUP_ID"
        private const val INTENT_KEY_CALL_CONFIRM = "INTENT_KEY_CALL_CONFIRM"
        /**
         * The picker may return its ids under either key; both process classes read "uids" first
         * and fall back to select_group_members.
         */
        private const val INTENT_KEY_SELECT_RESULT = "uids"
        private const val INTENT_KEY_SELECT_GROUP_MEMBER_RESULT = "select_group_members"
        /**
         * Passed to goPageForResult for both pickers and checked again in each process's
         * onActivityResult; any other request code finishes the activity.
         */
        private const val SELECT_REQUEST_CODE = 0x1001

        /**
         * Starts the outgoing-call flow with CalloutProcess. When gid is empty and callees holds
         * exactly one id, doProcess calls that user directly, shown first as a confirm dialog if
         * confirmText is set. Any other combination goes to group member selection. If there is no
         * network, a toast is shown and nothing starts.
         */
        fun startCall(context: Context, currentUid: String, gid: String?, callees: ArrayList<String>? = null, confirmText: String? = null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_net_work_disconnected, Toast.LENGTH_SHORT)
                        .show()
                return
            }
            // When checkRtcInUsing reports true, this method returns with no toast of its own.
            if (NdRtcVideoCallSdk.checkRtcInUsing(context)) {
                return
            }
            val intent = getStartIntent(context, CalloutProcess::class.java, currentUid)
            gid?.let {
                intent.putExtra(INTENT_KEY_GROUP_ID, it)
            }
            callees?.let {
                intent.putStringArrayListExtra(INTENT_KEY_CALLEES, it)
            }
            confirmText?.let {
                intent.putExtra(INTENT_KEY_CALL_CONFIRM, confirmText)
            }
            context.startActivity(intent)
        }

        /**
         * The Class object goes in as a Serializable extra, and onCreate reads it back with
         * getSerializableExtra. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts,
         * because Android requires it to start an activity from outside one.
         */
        private fun getStartIntent(context: Context, processClass: Class<out ICallProcess>, currentUid: String) : Intent {
            val intent = Intent(context, GroupSelectMemberResultActivity::class.java)
            intent.putExtra(INTENT_KEY_CURRENT_USER_ID, currentUid)
            intent.putExtra(INTENT_KEY_PROCESS_CLASS, processClass)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * Starts the invite flow for an ongoing conference by launching the
         * GroupInviteSelectMemberResultActivity subclass with InvitedProcess. Unlike startCall, it
         * has no checkRtcInUsing check.
         */
        fun startInvited(context: Context, currentUid: String) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_net_work_disconnected, Toast.LENGTH_SHORT)
                        .show()
                return
            }
            val intent = Intent(context, GroupInviteSelectMemberResultActivity::class.java)
            intent.putExtra(INTENT_KEY_CURRENT_USER_ID, currentUid)
            intent.putExtra(INTENT_KEY_PROCESS_CLASS, InvitedProcess::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Replaces the activity's whole content view with a FrameLayout holding a centered
         * ProgressBar. It returns the bar so the caller can toggle its visibility later.
         */
        private fun addLoading(context: FragmentActivity): ProgressBar {
            val progressBar = ProgressBar(context)
            val frameLayout = FrameLayout(context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            frameLayout.addView(progressBar, layoutParams)
            context.setContentView(frameLayout)
            return progressBar
        }
    }

    /**
     * Read from the intent in onCreate and passed with !! to every process call, so a missing
     * extra ends up in the catch block and finishes the activity.
     */
    private var currentUid: String? = null

    /**
     * Kept so that later onActivityResult calls reach the same instance, along with the state it
     * stored in doProcess.
     */
    private var process: ICallProcess? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentUid = intent.getStringExtra(INTENT_KEY_CURRENT_USER_ID)
        // apply returns the extra itself, so the elvis branch runs only when the process-class
        // extra is missing.
        intent.getSerializableExtra(INTENT_KEY_PROCESS_CLASS)?.apply {
            try {
                // newInstance needs a public no-argument constructor. A failed cast, a failed
                // instantiation or any exception thrown by doProcess is caught here and finishes
                // the activity.
                process = (this as Class<*>).newInstance() as ICallProcess
                process?.doProcess(this@GroupSelectMemberResultActivity, currentUid!!, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "onCreate fail:${e.message}")
                finish()
            }
        } ?: let {
            Logger.warn(TAG, "onCreate not process")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or one with no data finishes the activity without asking the process.
        if (resultCode != Activity.RESULT_OK || data == null) {
            this.finish()
            return
        }
        process?.onActivityResult(this, currentUid!!, requestCode, resultCode, data)
    }

    /**
     * Drives outgoing calls: either a direct call to one user, or picking group members and then
     * creating a new conference for them.
     */
    class CalloutProcess : ICallProcess {

        /**
         * Created lazily by showLoading on first use, then reused for this instance.
         */
        private var loadingProgressBar: ProgressBar? = null

        private fun showLoading(context: FragmentActivity) {
            if (loadingProgressBar == null) {
                loadingProgressBar = addLoading(context)
            }
            loadingProgressBar?.visibility = View.VISIBLE
        }

        fun hideLoading() {
            loadingProgressBar?.visibility = View.GONE
        }

        /**
         * Stored by the group branch of doProcess so that onActivityResult can pass the group id
         * on to doGroupCall.
         */
        private var gid: String? = null

        /**
         * Removes the current user from members, e.g. [me, a, b] becomes [a, b], and finishes if
         * nobody is left. It then loads the caller's info, creates a conference named from the
         * caller's nick name, and loads the callees' info, combining all three into a Triple. On
         * success it opens the group call screen; on failure it shows a toast. Both outcomes
         * finish the activity.
         */
        private fun doGroupCall(context: FragmentActivity, currentUid: String, members: List<String>, groupId: String? = null) {
            Logger.info(TAG, "doGroupCall")
            //如果呼叫人是自己，排出自己
            val callees = members.filter { it != currentUid }
            if (callees.isEmpty()) {
                Logger.info(TAG, "CalloutProcess doGroupCall callees is empty")
                context.finish()
                return
            }
            showLoading(context)
            // The channel type is fixed to audio, whether this is a one-to-one or a group call.
            val channelType = NdRtcVideoCall.ChannelType.AUDIO
            // Disposes any earlier request so only one conference creation runs at a time. The
            // confirm dialog's dismiss listener also reads this field.
            disposable?.dispose()
            disposable = Observable.create(ObservableOnSubscribe<CallMember> { caller ->
                caller.onNext(UserInfoHelper.getCallMemberInfo(currentUid))
                caller.onComplete()
            })
                    .flatMap {
                        val req = CreateConferenceReq()
                        req.name = context.getString(com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_group_message_summary, it.nickName)
                        // ifGuest and conferenceType are fixed values on every conference this
                        // process creates.
                        req.ifGuest = 1
                        req.conferenceType = 2
                        ConferenceManager.getInstance().preConferenceService.createConference(req)
                                .map { conferenceId ->
                                    val calleeArr = UserInfoHelper.getCallMembersInfo(callees.toTypedArray())
                                    Triple(conferenceId, it, calleeArr)
                                }
                    }
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(AutoDisposeObservableTransformer(context))
                    .compose(HttpErrorHandlerTransformer())
                    .subscribe({ callInfo ->
                        val conferenceId = callInfo.first.conferenceId!!
                        val caller = callInfo.second
                        val calleeArr = callInfo.third
                        // The group id is null for the direct one-callee path and gid for the
                        // picker path.
                        NdRtcVideoCallSdk.startGroupCallActivity(context, caller, calleeArr, channelType, conferenceId, groupId)
                        context.finish()
                    }, {
                        it.printStackTrace()
                        Logger.warn(TAG, "CalloutProcess create call fail:${it.message}")
                        Toast.makeText(context, com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_create_channel_fail, Toast.LENGTH_SHORT)
                                .show()
                        context.finish()
                    })
        }

        override fun doProcess(context: FragmentActivity, currentUid: String, intent: Intent) {
            //拨打电话
            val callees = intent.getStringArrayListExtra(INTENT_KEY_CALLEES)
            // The branch is chosen from these two extras: groupId null or empty with callees ["x"]
            // makes a direct call to x. A non-empty groupId always opens the picker, even with one
            // callee. An empty groupId with zero callees or more than one callee finishes the
            // activity.
            val groupId = intent.getStringExtra(INTENT_KEY_GROUP_ID)
            //发起普通呼叫
            if (groupId.isNullOrEmpty() && callees?.size == 1) {
                Logger.info(TAG, "CalloutProcess callout callees:${callees[0]}")

                // With confirm text, the call starts only after confirming. Cancel dismisses the
                // dialog and finishes. Confirm calls doGroupCall before dismissing, so by the time
                // the dismiss listener runs, disposable already holds a live request and the
                // activity stays open while the conference is created.
                val confirmText = intent.getStringExtra(INTENT_KEY_CALL_CONFIRM)
                confirmText ?.let {
                    CommonDialog.Builder(context)
                            .layout(R.layout.ndrtc_dialog_common)
                            .message(it, true)
                            .cancelClickListener(object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    context.finish()
                                }
                            })
                            .confirmClickListener(object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    doGroupCall(context, currentUid, callees)
                                    dialog.dismiss()
                                }
                            })
                            .dismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(di: DialogInterface?) {
                                    if (disposable == null || disposable!!.isDisposed) {
                                        context.finish()
                                    }
                                }
                            })
                            .build()
                            .show()
                } ?: doGroupCall(context, currentUid, callees)
                // Returning here keeps the direct-call path out of the group selection code below.
                return
            }
            //发起群组呼叫
            if (groupId.isNullOrEmpty()) {
                //未选择任何呼叫对象返回
                Logger.warn(TAG, "do process groupId is null return")
                context.finish()
                return
            }
            this.gid = groupId
            val title = context.getString(com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_select_member)
            //已选择人，多人通话不选择重复
            val selUids = StringBuilder()
            // Joins the preselected callees with commas, e.g. [a, b] gives "a,b", which the picker
            // receives as selectedUids.
            callees?.forEach {
                if (selUids.isEmpty()) {
                    selUids.append(it)
                } else {
                    selUids.append(",$it")
                }
            }
            // The picker gets limitSize minus one, e.g. a maxNum of 25 becomes limitSize=24. The
            // current user is passed as unSelectedUids. The loading spinner is hidden before the
            // page opens.
            fun selectMembers(limitSize: Int) {
                hideLoading()
                val url = StringBuilder("cmp://com.nd.social.im/select_group_member")
                        .append("?gid=$groupId")
                        .append("&title=$title")
                        .append("&limitSize=${limitSize - 1}")
                        .append("&unSelectedUids=$currentUid")
                        .append(if (selUids.isNotEmpty()) "&selectedUids=$selUids" else "")
                        .toString()
                AppFactory.instance()
                        .iApfPage.goPageForResult(PageUri(url),
                        object : ICallBackListener {
                            override fun getActivityContext(): Activity {
                                return context
                            }

                            override fun getRequestCode(): Int {
                                return SELECT_REQUEST_CODE
                            }
                        })
            }
            //获取租户配置
            showLoading(context)
            // take(1) reads the tenant config once and then completes. If it fails, the picker
            // opens with DEFAULT_SELECT_LIMIT instead.
            TenantStore().bind()
                    .take(1) //只关注租户配置最大人数，不关注配置变化
                    .compose(AutoDisposeObservableTransformer(context))
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(HttpErrorHandlerTransformer())
                    .subscribe({
                        Logger.warn(TAG, "CalloutProcess getTenantConfig maxNum:${it.maxNum}")
                        selectMembers(it.maxNum)
                    }, {
                        it.printStackTrace()
                        Logger.warn(TAG, "CalloutProcess getTenantConfig fail:${it.message}, used SELECT_LIMIT")
                        selectMembers(DEFAULT_SELECT_LIMIT)
                    })
        }

        /**
         * Handles the picker result. Only SELECT_REQUEST_CODE is processed, and every other code
         * finishes the activity.
         */
        override fun onActivityResult(context: FragmentActivity, currentUid: String, requestCode: Int, resultCode: Int, data: Intent) {
            if (requestCode == SELECT_REQUEST_CODE) {
                // Either key counts as present, and the list is read from "uids" first and falls
                // back to select_group_members.
                if (!data.hasExtra(INTENT_KEY_SELECT_RESULT) && !data.hasExtra(INTENT_KEY_SELECT_GROUP_MEMBER_RESULT)) {
                    Logger.warn(TAG, "CalloutProcess onActivityResult not exists select_members")
                    context.finish()
                    return
                }
                var stringArrayListExtra = data.getStringArrayListExtra(INTENT_KEY_SELECT_RESULT)
                if (stringArrayListExtra == null) {
                    stringArrayListExtra = data.getStringArrayListExtra(INTENT_KEY_SELECT_GROUP_MEMBER_RESULT)
                }
                stringArrayListExtra?.apply {
                    // Removes the current user here so an empty selection finishes right away.
                    // doGroupCall runs the same filter again.
                    val callees = filter { it != currentUid }
                    if (callees.isEmpty()) {
                        //选择呼叫数据空
                        Logger.warn(TAG, "CalloutProcess onActivityResult select_members is empty")
                        context.finish()
                        return
                    }
                    doGroupCall(context, currentUid, callees, gid)
                } ?: let {
                    //无选择结果返回
                    Logger.warn(TAG, "CalloutProcess onActivityResult result is empty")
                    context.finish()
                }
            } else {
                context.finish()
            }
        }

        /**
         * Set only by doGroupCall. The confirm dialog's dismiss listener treats null or disposed
         * as "no call in progress".
         */
        private var disposable: Disposable? = null

        override fun release() {
        }
    }

    /**
     * Drives inviting more people into the conference already in progress. The limit comes from
     * that conference's config and is reduced by the participants already counted.
     */
    class InvitedProcess : ICallProcess {

        /**
         * Ids of current participants that are counted against the limit. They are also removed
         * from the picker result so they are not invited twice.
         */
        val selectUsers: ArraySet<String> by lazy { ArraySet<String>() }

        private var loadingProgressBar: ProgressBar? = null

        private fun showLoading(context: FragmentActivity) {
            if (loadingProgressBar == null) {
                loadingProgressBar = addLoading(context)
            }
            loadingProgressBar?.visibility = View.VISIBLE
        }

        fun hideLoading() {
            loadingProgressBar?.visibility = View.GONE
        }

        override fun doProcess(context: FragmentActivity, currentUid: String, intent: Intent) {
            val selUids = StringBuilder()
            // selUids starts with the current user so the picker shows them as selected. The
            // current user is never added to selectUsers, so they do not reduce curLimit.
            selUids.append(currentUid)
            //通过已有的参与人列表已选择人
            val members = ConferenceManager.getInstance().conferenceService.getParticipantList(context.applicationContext)
            members.forEach {
                // A participant is skipped only when it has extended properties whose state is not
                // the invited value. Participants with no extended properties are always counted.
                it.extendedProperties ?.apply {
                    if (this["state"] != CallMember.State.invited.value.toString()) {
                        return@forEach
                    }
                }
                // The third-party uid is preferred, so ids in selUids and selectUsers match the
                // picker's ids when one exists.
                val member = it.thirdPartyUid ?: it.userId
                selUids.append(",$member")
                selectUsers.add(member)
            }
            fun selectContacts(selectLimit: Int) {
                hideLoading()
                // Example: a maxNum of 10 with 3 counted participants gives limitSize=7. With 10
                // or more counted participants, a toast shows the limit and the activity finishes
                // without opening the picker.
                val curLimit = selectLimit - selectUsers.size
                if (curLimit <= 0) {
                    Toast.makeText(context, context.getString(com.nd.rtc.client.videocall.R.string.ndrtc_conf_call_invited_limit_hint, selectLimit), Toast.LENGTH_SHORT)
                            .show()
                    context.finish()
                    return
                }
                val title = context.getString(com.nd.rtc.client.videocall.R.string.ndrtc_conf_choose_contacts)
                val url = StringBuilder("cmp://com.nd.social.im/contact_choose_multi")
                        .append("?title=$title")
                        .append("&selUids=$selUids")
                        .append("&limitSize=$curLimit")
                        .append("&showVOrg=0")
                        .toString()
                AppFactory.instance()
                        .iApfPage.goPageForResult(PageUri(url),
                        object : ICallBackListener {
                            override fun getActivityContext(): Activity {
                                return context
                            }

                            override fun getRequestCode(): Int {
                                return SELECT_REQUEST_CODE
                            }
                        })
            }
            //获取会议配置
            showLoading(context)
            // Reads the current conference's config once; a null maxNum or a failed request both
            // fall back to DEFAULT_SELECT_LIMIT.
            ConferenceStore(ConferenceManager.getInstance().conferenceService.currentConferenceId).bind()
                    .take(1)
                    .compose(AutoDisposeObservableTransformer(context))
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(HttpErrorHandlerTransformer())
                    .subscribe({
                        Logger.warn(TAG, "InvitedProcess getTenantConfig maxNum:${it.maxNum}")
                        selectContacts(it.maxNum ?: DEFAULT_SELECT_LIMIT)
                    }, {
                        it.printStackTrace()
                        Logger.warn(TAG, "InvitedProcess getTenantConfig fail:${it.message}, used SELECT_LIMIT")
                        selectContacts(DEFAULT_SELECT_LIMIT)
                    })
        }

        override fun onActivityResult(context: FragmentActivity, currentUid: String, requestCode: Int, resultCode: Int, data: Intent) {
            if (requestCode == SELECT_REQUEST_CODE) {
                if (!data.hasExtra(INTENT_KEY_SELECT_RESULT) && !data.hasExtra(INTENT_KEY_SELECT_GROUP_MEMBER_RESULT)) {
                    Logger.warn(TAG, "InvitedProcess onActivityResult not exists select_members")
                    context.finish()
                    return
                }
                var stringArrayListExtra = data.getStringArrayListExtra(INTENT_KEY_SELECT_RESULT)
                if (stringArrayListExtra == null) {
                    stringArrayListExtra = data.getStringArrayListExtra(INTENT_KEY_SELECT_GROUP_MEMBER_RESULT)
                }
                stringArrayListExtra?.apply {
                    // Drops anyone already counted, e.g. picked [a, b] with a in selectUsers
                    // leaves [b]. doInvitedCall then also removes the current user.
                    val callees = filter { !selectUsers.contains(it) }
                    if (callees.isEmpty()) {
                        //选择呼叫数据空
                        Logger.warn(TAG, "InvitedProcess onActivityResult select_members is empty")
                        context.finish()
                        return
                    }
                    doInvitedCall(context, currentUid, callees)
                } ?: let {
                    //无选择结果返回
                    Logger.warn(TAG, "InvitedProcess onActivityResult result is empty")
                    context.finish()
                }
            } else {
                context.finish()
            }
        }

        private fun doInvitedCall(context: FragmentActivity, currentUid: String, members: List<String>) {
            Logger.info(TAG, "doInvitedCall")
            //如果呼叫人是自己，排出自己
            val callees = members.filter { it != currentUid }
            if (callees.isEmpty()) {
                Logger.info(TAG, "onActivityResult select_group_members is empty")
                context.finish()
                return
            }
            showLoading(context)
            // Loads the callees' info off the main thread. Unlike doGroupCall, this subscription
            // is not kept in a field, so nothing disposes it early apart from
            // AutoDisposeObservableTransformer.
            Observable.create(ObservableOnSubscribe<Array<CallMember>> { caller ->
                caller.onNext(UserInfoHelper.getCallMembersInfo(callees.toTypedArray()))
                caller.onComplete()
            })
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(AutoDisposeObservableTransformer(context))
                    .compose(HttpErrorHandlerTransformer())
                    .subscribe({ calleeArr ->
                        val conferenceId = ConferenceManager.getInstance().conferenceService.currentConferenceId
                        // The conference id is read at success time rather than when the flow
                        // started.
                        NdRtcVideoCallSdk.startGroupInvitedCall(context, currentUid, calleeArr, conferenceId)
                        context.finish()
                    }, {
                        it.printStackTrace()
                        Logger.warn(TAG, "doInvitedCall fail:${it.message}")
                        // On failure the activity finishes with no toast, unlike CalloutProcess.
                        context.finish()
                    })
        }

        override fun release() {
        }
    }

    /**
     * A separate subclass so that startInvited launches a different activity class. Its behaviour
     * still comes entirely from the process class in the intent.
     */
    class GroupInviteSelectMemberResultActivity : GroupSelectMemberResultActivity()

    /**
     * Contract for process classes. An implementation is created by reflection, so it needs a
     * no-argument constructor. doProcess runs once from onCreate, and onActivityResult is called
     * only for RESULT_OK results that carry data.
     */
    interface ICallProcess {
        fun doProcess(context: FragmentActivity, currentUid: String, intent: Intent)

        fun onActivityResult(context: FragmentActivity, currentUid: String, requestCode: Int, resultCode: Int, data: Intent)

        fun release()
    }
}
