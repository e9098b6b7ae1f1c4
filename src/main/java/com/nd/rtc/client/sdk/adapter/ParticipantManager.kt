/*
 * Keeps the in-memory roster of call participants and publishes its changes through RxJava
 * subjects: one emits a full list snapshot, one emits single participants, and others emit focus
 * changes, screen-share changes and the voice-stimulation flag. Mutations run as ChangeWork
 * callbacks that changeParticipants applies, in order, to the live set under the manager's lock.
 * The video, screen-cast and focus routines edit Participant fields in place and call one another,
 * for example to move focus when a focused camera disappears. Lookups check the live set, then the
 * placeholder set mParticipantExs, then, on request, the history set.
 */
package com.nd.rtc.client.sdk.adapter

import android.database.DataSetObserver
import android.text.TextUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet

@Suppress("unused", "MemberVisibilityCanBePrivate")
class ParticipantManager(sdkEngine: SdkEngine) {

    /**
     * Held weakly, so setCurrentUid fails with a NullPointerException from !! once the engine has
     * been collected.
     */
    internal val mSdkEngineRef: WeakReference<SdkEngine> = WeakReference(sdkEngine)

    /**
     * Fires whenever the wrapped ObservableList reports a change. It pushes a fresh copy of the
     * set, so subscribers never hold the live collection.
     */
    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            this@ParticipantManager.mParticipantsSubject.onNext(mParticipants.toMutableList())
        }
    }

    /**
     * All access goes through the synchronized wrapper. Changes made inside the ObservableList
     * reach dataSetObserver. In-place field edits on a Participant do not reach it, so those paths
     * call notifyParticipantsSubject themselves.
     */
    internal var mParticipants: MutableSet<Participant> =
            Collections.synchronizedSet(ObservableList<Participant>(dataSetObserver) as MutableSet<Participant>)

    // 历史参与者，maybeOffline 查询时使用
    internal val mHistoryParticipants: MutableSet<Participant> =
            Collections.synchronizedSet(HashSet<Participant>())

    /***********  焦点人   **********/
    internal var mFocusUid: String? = null

    /**
     * Only added to and removed from here; onChange is never called from the code shown.
     */
    private val mParticipantsChangeListeners =
            Collections.synchronizedList(ArrayList<OnParticipantsChangeListener>())

    /**
     * Recreated by release, because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    internal var mCompositeDisposable = CompositeDisposable()

    private var mSelfUid = "0"

    /**
     * Writes go through setCurrentUid, so the engine is told about every new uid.
     */
    var currentUid: String
        get() = mSelfUid
        set(value) { setCurrentUid(value) }

    /**
     * Resets the uid to its initial value, which also reaches the engine. Touching mParticipantExs
     * here forces its lazy initialisation if it has not run yet.
     */
    @Synchronized
    fun release() {
        mParticipants.clear()
        mHistoryParticipants.clear()
        mParticipantExs.clear()
        setCurrentUid("0")
        mFocusUid = null
        mScreenShareUid = null
        mVoiceStimulation = false
        isVoiceStimulationPinned = false
        mCompositeDisposable.dispose()
        mCompositeDisposable = CompositeDisposable()
    }

    /**
     * Stores the uid locally first, then forwards it to the engine.
     */
    internal fun setCurrentUid(uid: String) {
        mSelfUid = uid
        mSdkEngineRef.get()!!.setCurrentUid(uid)
    }

    fun self(): Participant? {
        return getById(currentUid)
    }

    // ***************** REQUEST *****************

    @Synchronized
    fun getById(userId: String?, maybeOffline: Boolean = false): Participant? {
        // Null and empty ids both return null before any set is searched.
        if (TextUtils.isEmpty(userId)) {
            return null
        }
        // Search order is live set, then placeholder set, then history. History is searched only
        // when maybeOffline is true, so an id found in both live and history returns the live
        // entry.
        var result = mParticipants.firstOrNull { it.id == userId }
        if (null == result) {
            result = mParticipantExs.firstOrNull { it.id == userId }
        }
        if (null == result && maybeOffline) {
            mHistoryParticipants.forEach {
                if (it.id == userId) {
                    return it
                }
            }
        }
        return result
    }

    @Synchronized
    fun getAll(): List<Participant> {
        // Returns a copy, so callers can iterate it while the roster changes.
        return mParticipants.toMutableList()
    }

    @Synchronized
    fun size(): Int {
        return mParticipants.size
    }

    /**
     * 获取被选中成为焦点人物的participant对象
     *
     * @return 成为焦点的participant对象
     * @see getById
     */
    @Synchronized
    fun getFocus(): Participant? {
        // 0：非焦点
        return mParticipants.firstOrNull { it.focusState != 0 }
    }

    /**
     * 获取正在屏幕分享的人的UserId
     *
     * @return 屏幕分享者userId
     */
    @Synchronized
    fun getScreenCastUserId(): String? {
        // Prefers the local user when they are casting. Otherwise it takes the first participant
        // whose screenCast is not off. With no caster it returns null.
        return mParticipants.firstOrNull { it.isScreenCasting && it.id == currentUid }?.id ?:
            mParticipants.firstOrNull { !it.screenCast.isOff }?.id
    }

    /**
     * Does nothing on an empty roster. Otherwise it hands off to changeFocusChangeWork inside the
     * synchronized change pass.
     */
    @Synchronized
    fun changeFocus(uid: String, deviceId: String? = null, screencast: Boolean = false) {
        if (mParticipants.isNullOrEmpty()) {
            return
        }
        changeParticipants(object : ChangeWork {
            override fun work(newParticipants: MutableSet<Participant>) {
                changeFocusChangeWork(newParticipants, uid, deviceId, screencast)
            }
        })
    }

    /**
     * Duplicates are allowed; the same listener added twice stays registered twice until it is
     * removed twice.
     */
    fun addOnParticipantsChangeListener(onParticipantsChangeListener: OnParticipantsChangeListener) {
        mParticipantsChangeListeners.add(onParticipantsChangeListener)
    }

    fun removeOnParticipantsChangeList(onParticipantsChangeListener: OnParticipantsChangeListener) {
        mParticipantsChangeListeners.remove(onParticipantsChangeListener)
    }

    /***********  Observable  **********/
    internal val mParticipantSubject = PublishSubject.create<Participant>()

    /**
     * A BehaviorSubject, so a new subscriber at once receives the latest list snapshot.
     * mParticipantSubject is a PublishSubject and only delivers later emissions.
     */
    internal val mParticipantsSubject = BehaviorSubject.create<List<Participant>>()

    /**
     * Set when a participant's screen cast starts or ends, and cleared when that sharer stops or
     * when every cast is off.
     */
    internal var mScreenShareUid: String? = null

    private val mFocusParticipantSubject = PublishSubject.create<Participant>()

    private val mShareParticipantSubject = PublishSubject.create<Participant>()

    /**
     * Built with this manager, so engine callbacks can be routed back into the change methods
     * here.
     */
    var rtcEngineEventHandler: RtcEngineEventHandler = ParticipantManagerRtcEngineEventHandler(this)

    /**
     * A CopyOnWriteArraySet, so getById can iterate it while entries are being added.
     */
    internal val mParticipantExs: CopyOnWriteArraySet<Participant> by lazy {
        CopyOnWriteArraySet<Participant>()
    }

    /**
     * Created on first access by ParticipantExtendFactory with this manager.
     */
    val participantExtend: IParticipantExtend by lazy(ParticipantExtendFactory(this))

    /**********  强调人  *****************************/

    private val mVoiceStimulationSubject = BehaviorSubject.create<Boolean>()

    /**
     * Readable through isVoiceStimulation and changed through setVoiceStimulation.
     */
    private var mVoiceStimulation = false

    /**
     * 语音激励的主讲人UID
     */
    internal var mVoiceStimulationMainSpeakerUid: String? = null

    /**
     * @return 当前头像居中的是否是语音队首
     */
    var isVoiceStimulationPinned = false

    /**
     * @return 是否允许显示语音激励效果，注意：还需配合焦点人一起使用
     * @see getFocus
     */
    val isVoiceStimulation: Boolean
        get() = mVoiceStimulation

    // ***************** QUERY *****************

    val participantsObservable: Observable<List<Participant>>
        get() = this.mParticipantsSubject

    /**
     * 获取焦点人物被改变的观察者
     */
    val focusParticipantObservable: Observable<Participant>
        get() = mFocusParticipantSubject

    val shareParticipantObservable: Observable<Participant>
        get() = mShareParticipantSubject

    /******************* 强调人部分 *************************/

    val voiceStimulationObservable: Observable<Boolean>
        get() = mVoiceStimulationSubject

    /**
     * Wall-clock millis of the last focus change to someone other than
     * mVoiceStimulationMainSpeakerUid.
     */
    internal var mLastFocusOtherSpeakerTime = 0L

    /**
     * Turning the flag off also clears isVoiceStimulationPinned. It emits on every call, even when
     * the value is unchanged.
     */
    fun setVoiceStimulation(voiceStimulation: Boolean) {
        mVoiceStimulation = voiceStimulation
        if (!voiceStimulation) {
            isVoiceStimulationPinned = false
        }
        mVoiceStimulationSubject.onNext(mVoiceStimulation)
    }

    /**
     * If the id is already present, the existing object is updated in place and emitted singly,
     * with no list snapshot. Otherwise the new object is added to the set. The notify argument is
     * passed on to changeParticipants.
     */
    internal fun join(newParticipant: Participant, notify: Boolean) {
        changeParticipants(notify, object : ChangeWork {
            override fun work(newParticipants: MutableSet<Participant>) {
                newParticipants.firstOrNull { item ->
                    item.id == newParticipant.id
                }?.run { update(newParticipant); mParticipantSubject.onNext(this) } ?: newParticipants.add(newParticipant)
            }
        })
    }

    /**
     * The second work depends on the first. The cast is marked OFF before checking whether this
     * user held screen-share focus (state 2). If so, focus is moved back to the same user's
     * camera.
     */
    internal fun stopScreenCast(uid: String) {
        Logger.info(TAG, "stopScreenCast uid = $uid")
        changeParticipants(object : ChangeWork {
            override fun work(newParticipants: MutableSet<Participant>) {
                changeScreenCastChangeWork(newParticipants, uid, Participant.VideoState.OFF)
            }
        }, object : ChangeWork {
            override fun work(newParticipants: MutableSet<Participant>) {
                // 2：屏幕分享焦点
                newParticipants.firstOrNull {
                    it.focusState == 2 && it.id == uid
                }?.let {
                    changeFocusChangeWork(newParticipants, uid, null, false)
                }
            }
        }
        )

    }

    /**
     * If uid is non-null but unknown or not on stage, the method returns before touching mFocusUid
     * or any participant. A null uid skips that check, and entries whose id differs from it lose
     * their focus.
     */
    internal fun changeFocusChangeWork(newParticipants: MutableSet<Participant>, uid: String?, deviceId: String? = null, screencast: Boolean = false) {
        Logger.info(TAG, "changeFocus uid = $uid, deviceId: $deviceId, screencast = $screencast")
        uid?.let {
            val getById = getById(it);
            if (getById == null || !getById.onStage) {
                Logger.warn(TAG, "$it not onstage, ignore it")
                return
            }
        }
        mFocusUid = uid
        if (uid != mVoiceStimulationMainSpeakerUid) {
            // Only a focus change away from the main speaker resets this timestamp.
            mLastFocusOtherSpeakerTime = System.currentTimeMillis();
        }
        newParticipants.forEach {
            if (it.id == uid) {
                // 2：屏幕分享焦点，1：视频焦点
                val state = if (screencast) {
                    2
                } else {
                    1
                }
                val s = if (screencast) {
                    "0"
                } else {
                    // The device is chosen in this order: the explicit deviceId, else the first
                    // camera's deviceId, else "0". For example, with deviceId null and cameras
                    // holding one camera "c1", focusDevice becomes "c1".
                    if (deviceId != null) deviceId else it.cameras.values.firstOrNull()?.deviceId ?: "0"
                }
                if (it.focusState != state || it.focusDevice != s) {
                    Logger.info(TAG, "focus uid = $uid, state: $state, device = $s")
                    it.focusState = state
                    it.focusDevice = s
                }
                // Emitted for the target even when its state and device were already equal.
                mFocusParticipantSubject.onNext(it)
            } else {
                if (it.focusState != 0) {
                    it.focusState = 0
                    it.focusDevice = null
                }
            }
        }
    }

    /**
     * Updates one camera of one participant. If the uid is absent from newParticipants, nothing
     * happens.
     */
    internal fun changeRemoteVideoChangeWork(newParticipants: MutableSet<Participant>, uid: String?, deviceId: String, newState: Participant.VideoState, fromLocal: Boolean = false) {
        if (newState.isOff) {
            //RemoveVideo
            newParticipants.find { it.id == uid }?.let { p ->
                p.cameras.remove(deviceId)
                mParticipantSubject.onNext(p)
                // 判断如果焦点变为不存在的视频设备，要更改焦点状态。
                if (p.focusState == 1 && p.focusDevice == deviceId) {
                    // Refocuses the same participant with no device, so it falls to their first
                    // remaining camera, or "0" if none are left.
                    changeFocusChangeWork(newParticipants, p.id, null, false)
                }
                notifyParticipantsSubject(newParticipants)
            }
        } else {
            //updateVideo
            newParticipants.find { it.id == uid }?.apply {
                if (this.id == uid) {
                    var new = false
                    val camera = if (cameras.containsKey(deviceId)) {
                        cameras[deviceId]!!
                    } else {
                        new = true
                        Participant.Camera(deviceId)
                    }

                    var targetState = newState
                    // 调整loading状态，本地的loading需要根据本地还是远端确定
                    if (newState == Participant.VideoState.LOADING) {
                        // This maps a LOADING request against the current mute state. A local
                        // LOADING lifts only the local mute, and a remote one lifts only the
                        // remote mute. For example, with MUTE_LOCAL_AND_REMOTE, a local LOADING
                        // gives MUTE_REMOTE and a remote LOADING gives MUTE_LOCAL.
                        targetState = when (camera.state) {
                            Participant.VideoState.MUTE_LOCAL ->
                                if (fromLocal) Participant.VideoState.LOADING else Participant.VideoState.MUTE_LOCAL
                            Participant.VideoState.MUTE_REMOTE ->
                                if (fromLocal) Participant.VideoState.MUTE_REMOTE else Participant.VideoState.LOADING
                            Participant.VideoState.MUTE_LOCAL_AND_REMOTE ->
                                if (fromLocal) Participant.VideoState.MUTE_REMOTE else Participant.VideoState.MUTE_LOCAL
                            else ->
                                Participant.VideoState.LOADING
                        }
                    }

                    camera.state = targetState
                    cameras[deviceId] = camera
                    mParticipantSubject.onNext(this)

                    // The list snapshot is pushed only when a camera was added. State changes on a
                    // known camera emit only the single participant.
                    if (new) {
                        // 焦点设备已不存在时重新设置焦点
                        if (focusState == 1
                                && !cameras.containsKey(focusDevice)) {
                            changeFocusChangeWork(newParticipants, id, null, false)
                        }
                        notifyParticipantsSubject(newParticipants)
                    }

                }
            }
        }
    }

    /**
     * Same LOADING mapping as for cameras, applied to the participant's screenCast state.
     */
    internal fun changeScreenCastChangeWork(newParticipants: MutableSet<Participant>, uid: String?, newState: Participant.VideoState, fromLocal: Boolean = false) {
        Logger.info(TAG,"changeScreenCastChangeWork uid:$uid, newState:$newState")
        if (newState.isOff) {
            newParticipants.find { it.id == uid }?.run {
                // Repeating OFF for an already-off cast emits nothing.
                if (screenCast != newState) {
                    screenCast = newState
                    mParticipantSubject.onNext(this)
                    notifyParticipantsSubject(newParticipants)
                    // The share subject fires, and mScreenShareUid is cleared, only when this user
                    // was the recorded sharer or no cast remains on.
                    if (mScreenShareUid == uid || newParticipants.all { it.screenCast.isOff }) {
                        mShareParticipantSubject.onNext(this)
                        mScreenShareUid = null
                    }
                }
            }
        } else {
            //updateVideo
            newParticipants.find { it.id == uid }?.apply {
                var targetState = newState
                // 调整loading状态，本地的loading需要根据本地还是远端确定
                if (newState == Participant.VideoState.LOADING) {
                    targetState = when (screenCast) {
                        Participant.VideoState.MUTE_LOCAL ->
                            if (fromLocal) Participant.VideoState.LOADING else Participant.VideoState.MUTE_LOCAL
                        Participant.VideoState.MUTE_REMOTE ->
                            if (fromLocal) Participant.VideoState.MUTE_REMOTE else Participant.VideoState.LOADING
                        Participant.VideoState.MUTE_LOCAL_AND_REMOTE ->
                            if (fromLocal) Participant.VideoState.MUTE_REMOTE else Participant.VideoState.MUTE_LOCAL
                        else ->
                            Participant.VideoState.LOADING
                    }
                }
                val old = screenCast
                screenCast = targetState
                mParticipantSubject.onNext(this)
                // The share subject fires only on a transition into or out of an off state. A
                // change between two on states emits just the single participant.
                if (old.isOff || targetState.isOff) {
                    mShareParticipantSubject.onNext(this)
                    mScreenShareUid = uid
                }
            }
        }
    }

    @Synchronized
    internal fun changeParticipants(vararg changeWork: ChangeWork) {
        changeParticipants(true, *changeWork);
    }

    /**
     * Works run in argument order on the live set under the lock, and each one sees the changes of
     * the ones before it.
     */
    @Synchronized
    internal fun changeParticipants(notify: Boolean, vararg changeWork: ChangeWork) {
        changeWork.forEach { item ->
            item.work(mParticipants)
        }
    }

    /**
     * For a known participant, the current object is emitted first and then later updates filtered
     * by id. For an unknown id, the observable emits only future updates.
     */
    fun getParticipantObservable(pId: String): Observable<Participant> {
        val observable = mParticipantSubject.filter { it.id == pId }
        getById(pId)?.let {
            return Observable.just(it)
                    .mergeWith(observable)
        }
        return observable
    }

    internal fun notifyParticipantsSubject(participants: Set<Participant>) {
        mParticipantsSubject.onNext(participants.toMutableList())
    }

    /**
     * Receives the live set, not a copy, so it must make its changes in place.
     */
    internal interface ChangeWork {
        fun work(newParticipants: MutableSet<Participant>)
    }

    interface OnParticipantsChangeListener {
        fun onChange(oldParticipants: List<Participant>, newParticipants: List<Participant>)
    }

    interface IParticipantExtend {

        /**
         * 添加占位participant
         *
         * @param participant
         */
        fun addOrReplaceParticipant(participant: ParticipantEx)

        fun removeParticipant(participant: ParticipantEx)

        val participantsObservable: Observable<List<Participant>>

        /**
         * @return all participants
         */
        val participantList: List<Participant> get() = emptyList()

        /**
         * clear all participants
         */
        fun clearParticipantExs()
    }

    companion object {

        const val TAG = "ParticipantManager"
    }

}
