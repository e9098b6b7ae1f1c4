/*
 * Relays engine events that arrive as broadcasts to a set of registered event handlers, and
 * answers every other conference query with a fixed default value. An inner broadcast receiver
 * reads a "method" extra, rebuilds that event's arguments from the other extras, and calls
 * notifyEvent, which invokes the matching callback on each handler. The handler set is the only
 * changing state. Its lazy initializer registers the receiver, so no broadcast is received until
 * addHandler, removeHandler or notifyEvent first touches the set. Nearly every other member logs a
 * "failed to ..." warning and returns null, 0, false, STATUS_FAIL, an empty list or an empty
 * Observable.
 */
package com.nd.rtc.client.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.sdk.adapter.ParticipantManager
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.ui.broadcast.RemoteRtcEngineEventHandler
import com.nd.rtc.client.ui.status.GlobalRtcStatus
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingDelegate
import com.nd.rtc.client.ui.views.dialogs.InviteDialog
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONObject

/**
 * The context is used only to reach the application context when the receiver is registered.
 * getGlobalRtcStatus receives its own context argument and ignores both.
 */
class InConferenceServiceRemoteImpl(val context: Context) : InConferenceService {

    /**
     * Each branch matches one value of the "method" extra and calls the handler method of the same
     * name. Any other value, or a missing one, matches no branch, so the broadcast is dropped.
     */
    inner class RemoteEngineEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast with no extras is ignored without logging.
            val bundle = intent.extras ?: return

            when (bundle.getString("method")) {
                "onOtherMessage" -> {
                    // A missing "type" or "data" extra throws NullPointerException here, inside
                    // onReceive. The try in notifyEvent covers only the handler callbacks, not
                    // this parsing.
                    val type = bundle.getString("type")!!
                    val data = bundle.getString("data")!!
                    // Text that is not a JSON object throws JSONException before any handler is
                    // called. One parsed object is shared by every handler, so a change made by
                    // one handler is visible to the handlers after it.
                    val jsonData = JSONObject(data)
                    // The lambda runs once per registered handler, with that handler as its
                    // receiver.
                    notifyEvent {
                        onOtherMessage(type, jsonData)
                    }
                }
                "onJoinChannelSuccess" -> {
                    val roomId = bundle.getString("roomId")!!
                    val uid = bundle.getString("uid")!!
                    // Bundle.getInt returns 0 when the key is absent, so a missing elapsed value
                    // reaches handlers as 0.
                    val elapsed = bundle.getInt("elapsed")
                    notifyEvent {
                        onJoinChannelSuccess(roomId, uid, elapsed)
                    }
                }
                "onLeaveChannel" -> {
                    notifyEvent {
                        onLeaveChannel()
                    }
                }
                "onConnectionStateChanged" -> {
                    // Missing state or reason extras both default to 0. This is the same value
                    // getConnectionState and getConnectionStateReason always return.
                    val state = bundle.getInt("state")
                    val reason = bundle.getInt("reason")
                    notifyEvent {
                        onConnectionStateChanged(state, reason)
                    }
                }
                "onConnectionTypeChanged" -> {
                    // valueOf needs the exact constant name, for example "CONNECTION_WIFI". Any
                    // other text throws IllegalArgumentException, and no handler is notified.
                    val type = ConnectionType.valueOf(bundle.getString("connectionType")!!)
                    notifyEvent {
                        onConnectionTypeChanged(type)
                    }
                }
            }
        }

    }

    /**
     * Runs the given callback on each registered handler. It is public, so code outside the
     * receiver can also fan an event out this way. Its first call triggers the lazy receiver
     * registration if nothing has used the set yet.
     */
    fun notifyEvent(callback: IRtcEngineEventHandler.() -> Unit) {
        // CopyOnWriteArraySet iterates over a snapshot. A handler that adds or removes handlers
        // from inside a callback therefore does not change who receives the current event.
        mEventHandlers.forEach {
            try {
                it.callback()
            } catch (e: Exception) {
                Logger.error(TAG, "callback error", e)
            }
        }
    }

    /**
     * The message is built by prefixing the name. For example, printWarn("handUp") logs "failed to
     * handUp" under TAG.
     */
    private fun printWarn(method: String) {
        Logger.warn(TAG, "failed to $method")
    }

    companion object {
        const val TAG = "InConferenceServiceRemoteImpl"

    }

    // The engine event receiver is registered the first time the handler set is used.
    private val mEventHandlers: CopyOnWriteArraySet<IRtcEngineEventHandler> by lazy {
        // Registering on the application context keeps the receiver tied to the process, not to
        // any Activity. The permission argument limits delivery to senders that hold it. The null
        // scheduler means onReceive runs on the main thread.
        context.applicationContext.registerReceiver(RemoteEngineEventReceiver(),
                IntentFilter(RemoteRtcEngineEventHandler.getActionFilter(context)),
                RemoteRtcEngineEventHandler.BROADCAST_PERMISSION as String?, null)
        // The default lazy mode is synchronized, so the receiver is registered once even if
        // several threads touch the set at the same time.
        CopyOnWriteArraySet()
    }

    /**
     * The set ignores a handler that is already present. The result is 0 in every case, including
     * that one.
     */
    override fun addHandler(eventHandler: IRtcEngineEventHandler): Int {
        mEventHandlers.add(eventHandler)
        return 0
    }

    /**
     * Returns 0 whether or not the handler was registered.
     */
    override fun removeHandler(eventHandler: IRtcEngineEventHandler): Int {
        mEventHandlers.remove(eventHandler)
        return 0
    }

    /**
     * Each controller is created on first access with a null argument. The same instance is then
     * returned for every later call.
     */
    private val mInConferenceAudioController by lazy {
        InConferenceAudioController(null)
    }

    /**
     * The warning is logged on every call, but the returned controller is the same cached object
     * each time.
     */
    override fun getInConferenceAudioController(): InConferenceAudioController {
        printWarn("getInConferenceAudioController")
        return mInConferenceAudioController
    }

    private val mInConferenceVideoController by lazy {
        InConferenceVideoController(null)
    }

    override fun getInConferenceVideoController(): InConferenceVideoController {
        printWarn("getInConferenceVideoController")
        return mInConferenceVideoController
    }

    private val mInConferenceShareController by lazy{
        InConferenceShareController(null)
    }

    override fun getInConferenceShareController(): InConferenceShareController {
        printWarn("getInConferenceShareController")
        return mInConferenceShareController
    }

    private val mInConferenceSignalingController by lazy{
        InConferenceSignalingController(null)
    }
    override fun getInConferenceSignalingController(): InConferenceSignalingController {
        printWarn("getInConferenceSignalingController")
        return mInConferenceSignalingController
    }

    private val mInConferenceFreeLayoutController by lazy{
        InConferenceFreeLayoutController(null)
    }

    /**
     * Unlike the other controller getters, this one logs no warning.
     */
    override fun getInConferenceFreeLayoutController(): InConferenceFreeLayoutController {
        return mInConferenceFreeLayoutController
    }

    private val mInConferenceChatController by lazy {
        InConferenceChatController(null)
    }

    override fun getInConferenceChatController(): InConferenceChatController {
        printWarn("getInConferenceChatController")
        return mInConferenceChatController
    }


    private val mInConferenceLinkController by lazy {
        InConferenceLinkController(null)
    }

    override fun getInConferenceLinkController(): InConferenceLinkController {
        printWarn("getInConferenceLinkController")
        return mInConferenceLinkController
    }


    /**
     * None of these getters keep conference state. They return a fixed value, so callers must
     * handle null, 0 or false even while handlers are receiving join events.
     */
    override fun getCurrentConferenceId(): String? {
        printWarn("getCurrentConferenceId")
        return null
    }

    override fun getChannelRoomId(): String? {
        printWarn("getChannelRoomId")
        return null
    }

    override fun getChannelRoomNo(): String? {
        printWarn("getChannelRoomNo")
        return null
    }

    override fun getChannelMode(): SdkEngine.ChannelModeInfo? {
        printWarn("getChannelMode")
        return null
    }

    override fun getCurrentConferenceUrl(): String? {
        printWarn("getCurrentConferenceUrl")
        return null
    }

    override fun getChannelCreateTime(): Long {
        printWarn("getChannelCreateTime")
        return 0
    }

    override fun getJoinTime(): Long {
        printWarn("getJoinTime")
        return 0
    }

    override fun getCurrentRoundTripTime(): Long {
        printWarn("getCurrentRoundTripTime")
        return 0
    }

    override fun getInConferenceParticipantCount(): Int {
        printWarn("getInConferenceParticipantCount")
        return 0
    }

    /**
     * Returns the shared, read-only empty list. Callers cannot add to it.
     */
    override fun getInConferenceParticipantList(): List<Participant> {
        printWarn("getInConferenceParticipantList")
        return emptyList()
    }

    override fun getCurrentParticipant(): Participant? {
        printWarn("getCurrentParticipant")
        return null
    }

    override fun getParticipantById(uid: String): Participant? {
        printWarn("getParticipantById")
        return null
    }

    override fun getParticipantById(uid: String?, maybeOffline: Boolean): Participant? {
        printWarn("getParticipantById")
        return null
    }

    /**
     * Arguments are ignored. No request is made, and STATUS_FAIL is returned. The other action
     * methods below that return STATUS_FAIL follow the same rule.
     */
    override fun leaveCurrentConference(endIfPossible: Boolean, newHostUid: String): Int {
        printWarn("leaveCurrentConference")
        return SdkEngine.STATUS_FAIL
    }


    override fun getCurrentShareType(): ShareType {
        printWarn("getCurrentShareType")

        // Unlike its neighbours, this result comes from the share controller. Calling it creates
        // that controller through its lazy property if it does not exist yet.
        return mInConferenceShareController.getCurrentShareType()
    }

    override fun getCurrentSharingUid(): String? {
        printWarn("getCurrentSharingUid")
        return null
    }

    override fun handUp(): Int {
        printWarn("handUp")
        return SdkEngine.STATUS_FAIL
    }

    override fun handDown(uid: String): Int {
        printWarn("handDown")
        return SdkEngine.STATUS_FAIL
    }

    override fun hangUp(id: String, string: String, forever: Boolean): Int {
        printWarn("hangUp")
        return SdkEngine.STATUS_FAIL
    }

    override fun changeHost(uid: String): Int {
        printWarn("changeHost")
        return SdkEngine.STATUS_FAIL
    }


    override fun getHost(): String? {
        printWarn("getHost")
        return null
    }

    override fun getOwner(): String? {
        printWarn("getOwner")
        return null
    }

    override fun changeName(uid: String, nickname: String, updateNameForFuture: Boolean): Int {
        printWarn("changeName")
        return SdkEngine.STATUS_FAIL
    }

    override fun authorize(uid: String?, status: Boolean): Int {
        printWarn("authorize")
        return SdkEngine.STATUS_FAIL
    }

    override fun chatMute(action: Int, uid: List<String>?): Int {
        printWarn("chatMute")
        return SdkEngine.STATUS_FAIL
    }

    override fun isChannelChatMuted(): Boolean {
        printWarn("isChannelChatMuted")
        return false
    }

    override fun reward(uid: String?, delta: Int): Int {
        printWarn("reward")
        return SdkEngine.STATUS_FAIL
    }

    override fun stage(uid: String?, status: Boolean): Int {
        printWarn("stage")
        return SdkEngine.STATUS_FAIL
    }

    override fun isChannelOnStage(): Boolean {
        printWarn("isChannelOnStage")
        return false
    }

    override fun getChannelMaxLinkNum(): Int {
        printWarn("getChannelMaxLinkNum")
        return 0
    }

    override fun isPublishMultiStream(): Boolean {
        printWarn("isPublishMultiStream")
        return false
    }

    override fun isMultiCameras(): Boolean {
        printWarn("isMultiCameras")
        return false
    }

    /**
     * Has no result, so the warning log is the only effect.
     */
    override fun changeFocus(uid: String, deviceId: String, screencast: Boolean) {
        printWarn("changeFocus")
    }

    override fun getFocusParticipant(): Participant? {
        printWarn("getFocusParticipant")
        return null
    }

    override fun lockConference(locked: Boolean): Int {
        printWarn("lockConference")
        return SdkEngine.STATUS_FAIL
    }

    override fun isConferenceLocked(): Boolean {
        printWarn("isConferenceLocked")
        return false
    }

    override fun joinConference(ticket: Ticket): Int {
        printWarn("joinConference")
        return SdkEngine.STATUS_FAIL
    }

    /**
     * Always reports CONNECTION_WIFI and logs nothing. An onConnectionTypeChanged broadcast
     * reaches handlers but does not change this value.
     */
    override fun getCurrentConnectionType(): ConnectionType {
        return ConnectionType.CONNECTION_WIFI
    }

    override fun getCurrentUid(): String? {
        printWarn("getCurrentUid")
        return null
    }


    /**
     * Built once on first use. Every lookup on it returns an empty list or null.
     */
    private val mConferenceLayoutFactory: AbsConferenceLayoutFactory by lazy {
        object : AbsConferenceLayoutFactory() {
            /**
             * The context argument is ignored.
             */
            override fun getInviteItems(context: Context): List<InviteDialog.InviteItem> {
                return emptyList()
            }

            override fun getAction(type: Int): Action? {
                return null
            }

            override fun getClassroomSomethingDelegate(): ClassroomSomethingDelegate? {
                return null
            }

            override fun getMainConferenceWebDelegate(): MainConferenceWebDelegate? {
                return null
            }

        }
    }

    override fun getConferenceLayoutFactory(): AbsConferenceLayoutFactory {
        printWarn("getConferenceLayoutFactory")
        return mConferenceLayoutFactory
    }
    /**
     * The listener is not stored. It is never called and cannot be removed later.
     */
    override fun addOnParticipantsChangeListener(onParticipantsChangeListener: ParticipantManager.OnParticipantsChangeListener) {
        printWarn("addOnParticipantsChangeListener")
    }
    override fun removeOnParticipantsChangeListener(onParticipantsChangeListener: ParticipantManager.OnParticipantsChangeListener) {
        printWarn("removeOnParticipantsChangeList")
    }

    override fun setVoiceStimulation(noVoiceStimulation: Boolean, manual: Boolean): Int {
        printWarn("setVoiceStimulation")
        return SdkEngine.STATUS_FAIL
    }

    override fun isVoiceStimulation(): Boolean {
        printWarn("isVoiceStimulation")
        return false
    }

    override fun setVoiceStimulationPinned(pinned: Boolean, manual: Boolean): Int {
        printWarn("setVoiceStimulationPinned")
        return SdkEngine.STATUS_FAIL
    }

    override fun isVoiceStimulationPinned(): Boolean {
        printWarn("isVoiceStimulation")
        return false
    }

    override fun startCloudRecording(): Int {
        printWarn("startCloudRecording")
        return SdkEngine.STATUS_FAIL
    }

    override fun stopCloudRecording(): Int {
        printWarn("stopCloudRecording")
        return SdkEngine.STATUS_FAIL
    }

    override fun isChannelRecording(): Boolean {
        printWarn("isChannelRecording")
        return false
    }

    override fun isChannelCloudRecording(): Boolean {
        printWarn("isChannelCloudRecording")
        return false
    }

    override fun isChannelCloudRecordingBySelf(): Boolean {
        printWarn("isChannelCloudRecordingBySelf")
        return false
    }

    override fun getChannelCloudRecordingOwner(): String? {
        printWarn("getChannelCloudRecordingOwner")
        return null
    }

    override fun addPublishStream(liveName: String): Int {
        printWarn("addPublishStream")
        return SdkEngine.STATUS_FAIL
    }

    /**
     * The warning is logged when this method is called, not when the Observable is subscribed to.
     * Each subscriber receives a single STATUS_FAIL and then completion.
     */
    override fun removePublishStream(): Observable<Int> {
        printWarn("stopCloudRecording")
        return Observable.just(SdkEngine.STATUS_FAIL)
    }

    override fun isChannelInLiveCast(): Boolean {
        printWarn("isChannelInLiveCast")
        return false
    }

    override fun isChannelLiveStream(): Boolean {
        printWarn("isChannelLiveStream")
        return false
    }

    override fun changeRoomMode(mode: String,forceMode:Boolean): Int {
        printWarn("stopCloudRecording")
        return SdkEngine.STATUS_FAIL
    }

    /**
     * Observable.empty completes at once without emitting, so subscribers see only onComplete.
     */
    override fun getParticipantsObservable(): Observable<MutableList<Participant>> {
        printWarn("getParticipantsObservable")
        return Observable.empty()
    }

    override fun getParticipantObservable(pid: String): Observable<Participant> {
        printWarn("getParticipantObservable")
        return Observable.empty()
    }

    override fun getFocusParticipantObservable(): Observable<Participant> {
        printWarn("getFocusParticipantObservable")
        return Observable.empty()
    }

    override fun getShareParticipantObservable(): Observable<Participant> {
        printWarn("getShareParticipantObservable")
        return Observable.empty()
    }

    /**
     * Unlike the other Observable getters here, this one logs no warning.
     */
    override fun getVoiceStimulationObservable(): Observable<Boolean> {
        return Observable.empty()
    }

    /**
     * Each call returns a new object. Its three mutators discard their arguments, so nothing added
     * through one instance is visible from it or from any other.
     */
    override fun getParticipantExtend(): ParticipantManager.IParticipantExtend {
        return object : ParticipantManager.IParticipantExtend {
            /**
             * A new empty Observable is created on every read of this property.
             */
            override val participantsObservable: Observable<List<Participant>> get() {
                return Observable.empty()
            }

            override fun removeParticipant(participant: ParticipantEx) {

            }

            override fun addOrReplaceParticipant(participant: ParticipantEx) {

            }

            override fun clearParticipantExs() {

            }

        }
    }

    /**
     * Returns 0 regardless of any onConnectionStateChanged broadcast, because received state
     * values are not stored.
     */
    override fun  getConnectionState(): Int {
        printWarn("getConnectionState")
        return 0
    }
    override fun getConnectionStateReason(): Int {
        printWarn("getConnectionStateReason")
        return 0
    }

    override fun hasJoined(): Boolean {
        printWarn("hasJoined")
        return false
    }

    override fun getOriginalUid(): String? {
        printWarn("getOriginalUid")
        return null
    }

    /**
     * A new idle status is built on each call. The context argument is not used.
     */
    override fun getGlobalRtcStatus(context: Context) = GlobalRtcStatus(GlobalRtcStatus.RtcStatus.idle.value, "")

    /**
     * Does nothing, so attach and detach calls can be made in any order or left unpaired.
     */
    override fun attachActivity(activity: Activity) {
    }

    override fun detachActivity(activity: Activity) {
    }



}
