/*
 * Tracks requests from audience members to join the live broadcast on mic, which arrive as
 * messages through an RTC engine event handler, and keeps them in one in-memory list. Link
 * messages add entries. Unlink messages, users going offline, leaving the channel, disabling
 * linking and timeouts remove them. Each list change republishes a copy through a BehaviorSubject,
 * while changes to one entry go out through a PublishSubject and registered listeners. A
 * one-second timer counts each entry down from WAIT_TIME_OUT, and accept and reject are sent to
 * the server as commands that change local state only once the call emits. init registers the
 * handler and must run before any events can arrive.
 */
package com.nd.rtc.client.ui

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import okhttp3.ResponseBody

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * 上麦申请控制器
 */
class InConferenceLinkController(val sdkEngine: SdkEngine?) {

    /**
     * Holds the pending changeLink request. A new call disposes the previous one, so only the
     * latest setting's result is applied.
     */
    private var updateDisposable: Disposable? = null
    /**
     * One countdown timer shared by all entries. It starts on the first add and is stopped when
     * the list empties, when the channel is left, or by init.
     */
    private var waitTimerDisposable: Disposable? = null

    /**
     * Holds at most one entry per uid in arrival order, because addLinkData refreshes an existing
     * uid instead of appending. Public readers only ever get copies of this list.
     */
    private val linkList: MutableList<LinkData> = mutableListOf()
    private val linkListeners: MutableList<OnLinkListener> = mutableListOf()
    //未读状态
    private val unReadStateSubject by lazy {
        // Seeded with false so a new subscriber receives a value at once.
        BehaviorSubject.create<Boolean>().apply { onNext(false) }
    }
    //上麦数据
    private val linkListSubject by lazy {
        // Seeded with an empty list so subscribers render an empty state before any request
        // arrives.
        BehaviorSubject.create<List<LinkData>>().apply { onNext(mutableListOf()) }
    }
    //具体某个人
    private val linkDataSubject: PublishSubject<LinkData> by lazy { PublishSubject.create() }

    //是否需要更新state
    private var needUnReadState: Boolean = true


    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {

        override fun onUserJoined(uid: String, elapsed: Int) {
            super.onUserJoined(uid, elapsed)

            // When a user with a listed entry joins, that entry is re-emitted so per-user
            // observers can refresh; the list itself is not changed.
            val p = ConferenceManager.instance
                .inConferenceService
                .getParticipantById(uid)
            p?.apply {
                linkList.forEach {
                    if (userId == it.uid) {
                        linkDataSubject.onNext(it)
                    }
                }
            }
        }

        override fun onUserOffline(uid: String, reason: Int) {
            super.onUserOffline(uid, reason)
            // 用户离开直播后,需要从连麦列表中移除
            ConferenceManager.instance.inConferenceService.getParticipantById(uid, true)?.apply {
                removeLinkData(userId)
            }
        }

        override fun onOtherMessage(type: String, data: JSONObject) {
            super.onOtherMessage(type, data)
            // The uid is read before dispatching on type; optString yields an empty string when
            // the key is missing.
            val uid = data.optString("uid")

            if("link" == type){
                val inConferenceParticipantList = ConferenceManager.instance
                        .inConferenceService.getInConferenceParticipantList()
                // Requests from users who are already in the conference are ignored.
                if (inConferenceParticipantList.any { it.userId == uid }) {
                    Logger.info(TAG, "request link already in meeting uid:$uid skip");
                    return
                }
                val linkRequestMax = ConferenceManager.instance
                        .conferenceSettingsHelper.liveLinkRequestMax();
                // The cap is checked before addLinkData looks for duplicates. For example, with a
                // maximum of 5 and 5 entries, even a repeated request from a listed uid is dropped
                // and its countdown is not reset.
                if (linkList.size >= linkRequestMax) {
                    Logger.info(TAG, "out link request max:$linkRequestMax, skip link request");
                    return
                }
                val ld = LinkData()
                ld.rawData = data
                ld.uid = uid
                ld.userName = data.optString("user_name")
                ld.avatarUrl = data.optString("avatar_url")
                addLinkData(ld)
            }else if("unlink" == type){
                removeLinkData(uid)
                // The unread flag is cleared only when the last entry goes.
                if(unReadStateSubject.value == true && linkList.isEmpty()){
                    unReadStateSubject.onNext(false)
                }
            }else if("changeLink" == type){
                val s = data.optInt("status")
                // Only status 1 enables linking. Any other value, including a missing key (read as
                // 0), disables it and prunes the list.
                doOnChangeLink(s == 1)
            }else{
                // Any other message type is only logged.
                Logger.warn(TAG, "$uid is in conference, skip link request");
            }
        }


        override fun onLiveStateChanged(state: Int, errorCode: Int) {
            super.onLiveStateChanged(state, errorCode)
            // Once the broadcast is no longer live, entries for users not in the conference are
            // dropped.
            if(!ConferenceManager.instance
                        .inConferenceService.isChannelInLiveCast()){
                removeUnLink()
            }
        }

        override fun onLeaveChannel() {
            super.onLeaveChannel()
            // Clears everything and stops the timer; the handler itself stays registered.
            linkList.clear()
            unReadStateSubject.onNext(false)
            linkListSubject.onNext(linkList.toMutableList())
            waitTimerDisposable?.dispose()
        }
    }

    /**
     * Keeps only entries whose users are in the conference and re-reads the participant list for
     * each entry. Unlike removeLinkData, it sends no onUnlink callbacks, and it clears the unread
     * flag unconditionally.
     */
    private fun removeUnLink(){
        try {
            val iterator = linkList.iterator()
            while (iterator.hasNext()){
                val data = iterator.next()
                val inConferenceParticipantList = ConferenceManager.instance
                        .inConferenceService.getInConferenceParticipantList()
                if (!inConferenceParticipantList.any { it.userId == data.uid!! }) {
                    iterator.remove()
                }
            }
            linkListSubject.onNext(linkList.toMutableList())
            unReadStateSubject.onNext(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the list and stops the timer but does not republish linkListSubject, so subscribers
     * keep the last list they saw.
     */
    fun init() {
        sdkEngine?.addHandler(rtcEngineEventHandler)
        linkList.clear()
        waitTimerDisposable?.dispose()
    }

    fun addListener(listener: OnLinkListener) {
        // The same listener instance is registered only once.
        if (linkListeners.contains(listener)) {
            return
        }
        linkListeners.add(listener)
    }

    fun removeListener(listener: OnLinkListener?) {
        linkListeners.remove(listener)
    }

    fun getLinkDataList(): List<LinkData> {
        return linkList.toMutableList()
    }

    /**
     * 修改连麦状态.
     */
    fun changeLink(enabled: Boolean) {
        // Does nothing when there is no current conference. It sends a Conference carrying only
        // the link flag in extendJson. On success it re-reads the stored conference, patches the
        // flag, saves it locally and notifies listeners from the stored ifLink. A null extendJson
        // gives a null ifLink, which counts as disabled.
        val id = ConferenceManager.instance.inConferenceService.getCurrentConferenceId()
        id?.let {
            val conf = Conference(id)
            val ej = Conference.ExtendJson()
            ej.setLinkEnabled(enabled)
            conf.extendJson = ej;

            updateDisposable?.dispose()
            updateDisposable = ConferenceManager.instance
                    .preConferenceService
                    .updateConference(conf.conferenceId, conf)
                    .flatMap {
                        val store = ConferenceStore(conf.conferenceId)
                        store.query()
                                .map {
                                    it.extendJson?.apply {
                                        setLinkEnabled(enabled)
                                    }
                                    store.saveToLocal(it)
                                    it
                                }
                    }
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(ServiceApiErrorHandlerTransformer(ConferenceManager.instance.context))
                    .subscribe({
                        val live = it.extendJson?.ifLink
                        doOnChangeLink(live == 1)
                    }, {
                        Logger.error(TAG, "changeLink enabled:$enabled,failed:${it.message}",
                                NDRtcException("ERROR-LIVE-LINK-FAIL", it))
                    })
        }
    }

    /**
     * Listeners are told first, then entries are pruned when linking is turned off.
     */
    private fun doOnChangeLink(enabled: Boolean) {
        Logger.info(TAG, "doOnChangeLink $enabled")
        linkListeners.forEach {
            it.onLinkStateChanged(enabled)
        }
        if (!enabled) {
            removeUnLink()
        }
    }

    /**
     * After the server accepts, the matching entry is marked accepted and reported to listeners.
     * Its countdown restarts at WAIT_TIME_OUT, giving the user a full wait to join. If the entry
     * was removed in the meantime, nothing happens.
     */
    fun acceptLink(linkData: LinkData) {
        commands("accept", linkData, Consumer {
            linkList.forEach {
                if (it.uid == linkData.uid) {
                    it.accepted = true;
                    linkListeners.forEach { listener ->
                        listener.onLink(it)
                    }
                    it.waitOverPlus = WAIT_TIME_OUT
                    linkDataSubject.onNext(it)
                }
            }
        })
    }

    fun rejectLink(linkData: LinkData) {
        commands("reject", linkData, Consumer {
            // The entry is removed only after the server call emits.
            removeLinkData(linkData.uid)
        })
    }


    fun unReadObservable(): Observable<Boolean> {
        return unReadStateSubject
    }

    fun startUnReadStateNotify() {
        needUnReadState = true
    }

    fun stopUnReadStateNotify() {
        needUnReadState = false
        // Stopping also clears any unread flag already raised.
        unReadStateSubject.onNext(false)
    }

    fun linkListObservable(): Observable<List<LinkData>> {
        return linkListSubject
    }


    fun linkDataObservable(uid: String): Observable<LinkData> {
        // Takes a snapshot at call time. If an entry exists, it is emitted first and live updates
        // for that uid follow.
        val ld = linkList.find { it.uid == uid }
        var o = linkDataSubject.filter { it.uid == uid }
        ld?.let {
            o = Observable.just(ld).mergeWith(o)
        }

        return o
    }

    /**
     * 发送连麦指令.
     */
    private fun commands(cmd: String, linkData: LinkData, action1: Consumer<ResponseBody>) {
        // The body is {"cmd": cmd, "data": rawData}, where rawData is the JSON of the original
        // link message. It is converted to a Jackson ObjectNode by round-tripping through a
        // string.
        val o = JSONObject()
        o.put("cmd", cmd)
        o.put("data", linkData.rawData)

        val id = ConferenceManager.instance
                .inConferenceService.getCurrentConferenceId()
        // Without a current conference id nothing is sent, and action1 never runs.
        id?.let {

            ServiceManager.commands(it, ObjectMapperUtils.getMapperInstance()
                    .readValue(o.toString(), ObjectNode::class.java))
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(ServiceApiErrorHandlerTransformer(ConferenceManager.instance.context))
                    .subscribe(action1)
        }
    }


    /**
     * 记录当前用户数据.
     */
    private fun addLinkData(linkData: LinkData) {
        // For a repeated uid, the entry keeps its position but its accepted state and countdown
        // are reset. Only the per-user subject emits; the unread flag and list subject are left
        // untouched.
        val ld = linkList.find { it.uid == linkData.uid }
        ld?.apply {
            accepted = false
            waitOverPlus = WAIT_TIME_OUT
            // uid 不可变更
            rawData = linkData.rawData
            linkDataSubject.onNext(this)
            return
        }
        if (needUnReadState) {
            unReadStateSubject.onNext(true)
        }
        linkList.add(linkData)
        linkListSubject.onNext(linkList.toMutableList())
        // Starts the timer only if none is already running.
        startTimeOutTimer()
    }


    private fun startTimeOutTimer() {
        // A live timer is reused, so at most one interval runs at a time.
        waitTimerDisposable?.let {
            if (!it.isDisposed) {
                return
            }
        }
        waitTimerDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Iterates over a copy because doOnWaitTimeOut can remove entries. Starting
                    // from 60, the value reaches 1 after 59 ticks, and the 60th tick finds 1 - 1
                    // <= 0 and times out, so the wait is about 60 seconds. Accepted entries emit
                    // on every tick so observers can show the countdown.
                    linkList.toList().forEach { r ->
                        if (r.waitOverPlus - 1 <= 0) {
                            doOnWaitTimeOut(r)
                        } else {
                            r.waitOverPlus -= 1;
                            if (r.accepted) {
                                linkDataSubject.onNext(r)
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Entries whose users have joined the conference stay listed, and their countdown is not
     * decremented again.
     */
    private fun doOnWaitTimeOut(it: LinkData) {
        val inConferenceParticipantList = ConferenceManager.instance
                .inConferenceService.getInConferenceParticipantList()
        if (!inConferenceParticipantList.any { r -> r.userId == it.uid }) {
            // An accepted entry is dropped through a reject command, which removes it only after
            // the server call succeeds. Its countdown restarts, so the command is sent again only
            // after another full wait.
            if (it.accepted) {
                rejectLink(it)
                it.waitOverPlus = WAIT_TIME_OUT
            } else {
                // A request that was never accepted is dropped locally without any server call.
                removeLinkData(it.uid)
            }
        }
    }

    private fun stopTimeOutTimer() {
        waitTimerDisposable?.dispose()
    }


    /**
     * Removes only the first entry matching uid. The list is republished even when nothing
     * matched.
     */
    private fun removeLinkData(uid: String?) {
        val iterator = linkList.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.uid == uid) {
                iterator.remove()
                linkListeners.forEach {
                    it.onUnlink(data)
                }
                break
            }
        }

        if (linkList.isEmpty()) {
            // Stops the timer once the list is empty; the next addLinkData starts a new one.
            stopTimeOutTimer()
        }
        linkListSubject.onNext(linkList.toMutableList())
    }

    /**
     * onLink fires on accept and onLinkStateChanged on each enable/disable. onUnlink fires only
     * from removeLinkData, not from pruning or leaving the channel.
     */
    interface OnLinkListener {
        fun onLink(linkData: LinkData)
        fun onLinkStateChanged(enabled: Boolean)
        fun onUnlink(linkData: LinkData)
    }

    /**
     * Entries are mutable, and the same instances are emitted to subscribers and listeners, so
     * later changes show through those references.
     */
    class LinkData {
        var uid: String? = null
        var userName: String? = null
        var avatarUrl: String? = null
        var rawData: JSONObject? = null
        var accepted: Boolean = false
        var waitOverPlus: Long = WAIT_TIME_OUT;

        /**
         * Copies every field except uid.
         */
        fun update(linkData: LinkData) {
            userName = linkData.userName
            avatarUrl = linkData.avatarUrl
            rawData = linkData.rawData
            accepted = linkData.accepted
            waitOverPlus = linkData.waitOverPlus
        }
    }

    companion object {
        /**
         * Counted in timer ticks of 1000 ms, so the value is in seconds.
         */
        const val WAIT_TIME_OUT = 60L
        const val TAG = "InConferenceLinkController"
    }
}
