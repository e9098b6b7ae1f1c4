/*
 * Hosts a shared drawing canvas and keeps it in step with the other participants: strokes drawn
 * locally leave through send(), and remote strokes arrive through updateSomething(). Outgoing
 * items pass through sendSubject, which batches them in 150 ms windows before doAction(10) hands
 * them on. Incoming items are decoded on the background flushBrushThread and handed to JniBrush in
 * arrival order. Until snapSyncComplete is true they are held in cacheHistory instead, while a
 * snapshot, if one exists, is requested by signaling message, received in chunks through
 * onReceiveSnapData and written to a cache file. When the snapshot phase ends,
 * onCompleteFinishSubject fires; it is zipped with onBrushViewCreatedSubject so that the follow-up
 * consumer runs once, after both have fired, and a 60 s timer forces the user out if the phase
 * stalls.
 */
package com.nd.rtc.client.blackboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nd.brushsdk.BrushEventListener
import com.nd.brushsdk.BrushView
import com.nd.brushsdk.IBrushErrorCallback
import com.nd.brushsdk.IBrushView
import com.nd.brushsdk.JniBrush
import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.KeyEvent
import com.nd.brushsdk.event.Shape2dEvent
import com.nd.brushsdk.event.ToolEvent
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.math.ceil

import org.json.JSONObject

/**
 * The view registers itself as the brush SDK's network channel in init, so onDestroy must run to
 * unregister it and stop the flush thread. The lint suppression covers the lack of the standard
 * View constructors.
 */
@SuppressLint("ViewConstructor")
class BigBlackboardView(context: Context, blackboardData: BlackboardData, layout: Layout,
                        private val eventListener: IToolEventListener)
    : SomethingView<BlackboardData>(context, blackboardData, layout), JniBrush.INetChannel {
    companion object {
        /**
         * Values for Message.what on the flush thread: DATA carries a BlackboardData.Data, SNAP
         * carries a BlackboardSnap chunk, and DATA_SYNC_END has no payload.
         */
        const val HANDLE_MESSAGE_DATA = 1
        const val HANDLE_MESSAGE_SNAP = 2
        const val HANDLE_MESSAGE_DATA_SYNC_END = 3
        /**
         * Signaling command name sent in sendBlackboardSnapMessage to ask the server for a
         * snapshot.
         */
        const val BLACKBOARD_SNAP = "blackboardSnap"

        /**
         * 60 * 1000 = 60 000 ms between the snapshot request and the forced leave, unless
         * onSnapComplete cancels the timer first.
         */
        const val DATA_SYN_TIME_OUT = 60 * 1000L

        /** 默认线型颜色  */
        val DEFAULT_LINE_COLOR_RES_ID = R.color.ndrtc_blackboard_paint_color5

        /** 默认字体颜色  */
        val DEFAULT_FONT_COLOR_RES_ID = R.color.ndrtc_blackboard_paint_color5

        /**
         * Width divided by height of the canvas, used until remote data supplies WHRatio; for
         * example, a 1080 px wide parent gives a 600 px tall canvas.
         */
        const val DEFAULT_WH_RATIO = 1.8F

        val DEFAULT_PEN_STYLE: Int = IToolEventListener.PaintPenStyle.LINE.value
        /**
         * Font size and line width below are passed to the SDK as floats by setToolDefaultParams.
         */
        const val DEFAULT_FONT_SIZE = 30

        const val DEFAULT_LINE_SIZE = 8
    }

    /**
     * Null only until createBrushView runs in init; several tool methods dereference it with !!.
     */
    internal var brushView: IBrushView? = null

    /**
     * Also acts as a guard: once set, later notifyIds passed to subscribeSnapSubject are ignored.
     */
    private var receiveSnapDisposable: Disposable? = null

    /**
     * True once any remote items or a snapshot are known; if still false at initBrushView, the
     * empty-board guide is shown.
     */
    private var hasRemoteData = false

    private var dataSynTimeOutRunnable: Runnable? = null

    /**
     * Data batches that arrive before snapSyncComplete, kept in arrival order instead of being
     * drawn.
     */
    internal var cacheHistory = mutableListOf<BlackboardData.Data>()

    /**
     * snapNotifyId names the cache file and is the only notifyId whose chunks are accepted;
     * snapShotId is set when sync data carries a snapshot id and is checked by onSyncCompleted.
     */
    private var snapNotifyId: String? = null
    private var snapShotId: String? = null
    /**
     * totalSnapLen stays 0 until the chunk flagged end arrives; receivedSnapLen sums the bytes
     * actually written.
     */
    private var totalSnapLen = 0L
    private var receivedSnapLen = 0L

    /**
     * Opened for writing on the first chunk and closed as soon as the byte counts match.
     */
    private var snapInputStream: RandomAccessFile? = null
    internal var snapFile: File? = null
    private var sendDisposable: Disposable? = null
    /**
     * Fed by send() with one item per SDK operation; batched in initSendSubject.
     */
    private var sendSubject = PublishSubject.create<BlackboardData.Item>()
    internal var onCompleteFinishSubject = PublishSubject.create<Int>()

    /**
     * Read only here: while false, remote items are cached rather than drawn, and SYNC snapshot
     * requests are still handled.
     */
    internal var snapSyncComplete = false
    internal var onBrushViewCreatedSubject: PublishSubject<Int>? = PublishSubject.create<Int>()
    internal var initBrushDisposable: Disposable? = null

    /**
     * Author name labels and their pending hide runnables, both keyed by the author uuid.
     */
    private val brushAuthorMaps = hashMapOf<String, TextView>()
    private val brushAuthorHideMaps = hashMapOf<String, Runnable>()

    /**
     * A ReplaySubject, so chunks that arrive before subscribeSnapSubject runs are replayed to it;
     * it is set to null in onSnapComplete, which makes onReceiveSnapData drop later chunks.
     */
    private var onSnapReceiveSubject: ReplaySubject<JSONObject>? = ReplaySubject.create()
    private var sendMessageDisposable: Disposable? = null
    internal var selectShapeId: String? = null

    /**
     * Starts at -1, so the first id of 0 or more passes the duplicate check in updateSomething.
     */
    private var lastDataId: Long = -1

    /**
     * All remote decoding and snapshot file writes run on this single thread, so they are
     * serialized.
     */
    private var flushBrushThread: HandlerThread? = null
    private var flushBrushHandler: Handler? = null

    private var startSyncSnapTime = 0L

    val brushEventListener = BrushEventListener(this, eventListener)

    internal var openSnapHotDisposable: Disposable? = null

    /**
     * The guide is shown only when needShowGuide (no remote data) and brushViewEnableTouch (the
     * last value given to setEnableTouch) are both true.
     */
    private var guideImageView: ImageView? = null
    private var guideTextView: TextView? = null
    private var needShowGuide = false
    private var brushViewEnableTouch = false
    /**
     * Current canvas width/height ratio; replaced by any positive WHRatio that differs in incoming
     * data.
     */
    internal var brushViewWHRatio: Float = DEFAULT_WH_RATIO
    private var brushViewHeight = 0

    /**
     * Canvas height minus this view's height; positive when the bottom-aligned canvas is taller
     * than the view.
     */
    internal var brushTopOffset = 0

    /**
     * Every property is declared above this block and so is already initialized here;
     * createBrushView reads brushEventListener and brushViewWHRatio. The flush thread and both
     * subjects exist before the brush view is created.
     */
    init {
        BrushSdk.registerNetChannel(this)
        initFlushThread()
        initSendSubject()
        initBrushSubject()
        createBrushView()
    }

    /**
     * Forwards the host lifecycle to the canvas; onPause below does the same.
     */
    fun onResume() {
        Logger.info("BigBlackboardPlugin", "onResume")
        brushView?.onResume()
    }

    fun onPause() {
        Logger.info("BigBlackboardPlugin", "onPause")
        brushView?.onPause()
    }

    /**
     * Only logs; the canvas is added in createBrushView instead.
     */
    override fun createContentView(content: ViewGroup) {
        Logger.info("BigBlackboardPlugin", "BigBlackboardView createContentView this:${System.identityHashCode(this)}")
    }

    /**
     * Sets the business id once for every outgoing batch. buffer() emits a list every 150 ms even
     * when nothing was sent, and SendSubjectNotEmptyPredicate decides which lists reach the
     * main-thread subscriber.
     */
    private fun initSendSubject() {
        data.data.businessId = BlackboardData.BusinessId.BIG_BLACKBOARD.value
        sendDisposable = sendSubject
                .buffer(150, TimeUnit.MILLISECONDS)
                .filter(SendSubjectNotEmptyPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    Logger.info("BigBlackboardPlugin", "sendSubject  items size= ${items.size}")
                    // Each batch gets a fresh localId and replaces the previous items on the
                    // shared data object before doAction(10) runs.
                    data.data.localId = UUID.randomUUID().toString()
                    data.data.items = items
                    doAction(10)
                }, { it ->
                    initSendSubject()// need resubscribe
                    it.printStackTrace()
                    Logger.warn("BigBlackboardPlugin", "initSendSubject error->${it.message}")
                })
    }

    /**
     * zip pairs the first value of each subject, so the consumer runs exactly once on the main
     * thread whichever signal comes first. onBrushViewCreatedSubject is non-null at this point
     * because it is initialized above init.
     */
    private fun initBrushSubject() {
        initBrushDisposable = Observable.zip(onCompleteFinishSubject.take(1),
                onBrushViewCreatedSubject!!.take(1), BrushSubjectCombiner)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BrushSubjectConsumer(this),BrushSubjectErrorConsumer)
    }

    /**
     * Messages are handled one at a time in queue order, which keeps snapshot chunks and data
     * batches in the order they were posted.
     */
    private fun initFlushThread() {
        val handleThread = HandlerThread("flushBrushThread")
        handleThread.start()
        flushBrushHandler = Handler(handleThread.looper, Handler.Callback { msg ->
            if (Thread.currentThread().isInterrupted) {
                Logger.warn("BigBlackboardPlugin", "flushBrushThread Handler.Callback isInterrupted")
                return@Callback true
            }
            try {
                when (msg.what) {
                    HANDLE_MESSAGE_DATA -> {
                        if (msg.obj is BlackboardData.Data) {
                            handleRemoteData(msg.obj as BlackboardData.Data)
                        }
                    }
                    HANDLE_MESSAGE_SNAP -> {
                        if (msg.obj is BlackboardSnap) {
                            val blackboardSnap = msg.obj as BlackboardSnap
                            // The chunk payload arrives as Base64 text and is decoded here, off
                            // the main thread.
                            val snapData = Base64.decode(blackboardSnap.data, Base64.DEFAULT)
                            val offset = blackboardSnap.offset

                            saveSnapStream(offset, snapData, blackboardSnap.end)

                            // Checked after every chunk; the first time the counts match, the
                            // snapshot phase is finished.
                            if (isReceiveFinished()) {
                                onSnapComplete()
                            }
                        }
                    }
                    // Posted by initBrushView after data messages already queued, so the SDK sees
                    // the history-end event only after that history.
                    HANDLE_MESSAGE_DATA_SYNC_END -> {
                        val netEventSyncEnd = ToolEvent(EventType.NET_EVENT_HISTORY_END, 0, 0, 0F, 0F)
                        brushView?.postToolEvent(netEventSyncEnd)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed so that one bad message does not stop the
                // thread.
                e.printStackTrace()
                Logger.warn("BigBlackboardPlugin", "flushBrushThread Handler.Callback error:${e.message}")
            }
            // Returning false lets the Handler's own handleMessage run as well.
            false
        })
        flushBrushThread = handleThread
    }

    /**
     * Needs the end chunk (total known) and an exact byte match: chunks of 100 bytes at offset 0
     * and 50 bytes at offset 100 flagged end give total 150 and received 150, so the result is
     * true; if the end chunk arrives first, the result stays false until the rest arrive.
     */
    private fun isReceiveFinished(): Boolean {
        return totalSnapLen > 0 && receivedSnapLen == totalSnapLen
    }

    /**
     * 存储快照数据流到文件
     * @param offset 数据点在文件中的位置
     */
    private fun saveSnapStream(offset: Long, data: ByteArray, end: Boolean) {
        // The file is created lazily on the first chunk, in the cache directory, named after
        // snapNotifyId; a leftover file with that name is deleted and the byte count is reset.
        if (snapFile == null) {
            val filesDir = context.cacheDir
            snapFile = File(filesDir, "$snapNotifyId.zip")
            if (snapFile!!.exists()) {
                snapFile!!.delete()
            }
            snapInputStream = RandomAccessFile(snapFile, "rw")
            receivedSnapLen = 0
        }
        // Only the end chunk fixes the total: offset 4096 with 1000 bytes gives 5096.
        if (end) {
            totalSnapLen = offset + data.size
        }

        try {
            // With a negative offset the data is written at the current file pointer, right after
            // the previous write.
            if (offset >= 0) {
                snapInputStream?.seek(offset)
            }
            snapInputStream?.write(data)

            // Bytes are counted only after a successful write, so a failed chunk keeps
            // isReceiveFinished false.
            receivedSnapLen += data.size
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("BigBlackboardPlugin", "saveSnapStream error:${e.message}", NDRtcException("ERROR-SAVE-SNAPSHOT-FAIL", e))
        } finally {
            // Runs even after a failed write; the file is closed only once all bytes are in.
            if(isReceiveFinished()){
                try {
                    snapInputStream?.close()
                    snapInputStream = null
                }catch (e:Exception){
                    e.printStackTrace()
                    Logger.warn("BigBlackboardPlugin", "saveSnapStream close error:${e.message}")
                }
                Logger.info("BigBlackboardPlugin", "data_sync saveSnapStream finished notifyId:$snapNotifyId, size:${snapFile?.length()}, time:${SystemClock.elapsedRealtime() - startSyncSnapTime}")
            }
        }
    }

    /**
     * One snapshot chunk as received; data is still Base64 text at this point.
     */
    class BlackboardSnap(val data: String, val offset: Long, val end: Boolean)

    /**
     * Runs on the flush thread. Each item is Base64-decoded and passed to JniBrush with its
     * clientId. Items that are filtered or have no size are skipped, and an interrupt stops the
     * whole batch, because the return inside the inline forEachIndexed leaves the method.
     */
    private fun handleRemoteData(data: BlackboardData.Data) {
        val startTime = SystemClock.elapsedRealtime()
        val items = data.items ?: return
        val size = items.size
        items.forEachIndexed { index, item ->
            if (flushBrushThread?.isInterrupted == true) {
                Logger.warn("BigBlackboardPlugin", "handleRemoteData flushBrushThread?.isInterrupted")
                return
            }
            if (dataNeedFilter(data.source, item)) {
                return@forEachIndexed
            }
            val itemSize = item.size ?: return@forEachIndexed
            val bytes = Base64.decode(item.data, Base64.DEFAULT)

            JniBrush.handleRemoteData(bytes, 0, itemSize, item.clientId)
            // Pacing for live data only: batches under 20 items sleep 5 ms after each item, larger
            // ones after indices 0, 5, 10 and so on; 10 items sleep 50 ms in total, 30 items sleep
            // 30 ms.
            if (data.source == SyncDataManager.DataSource.ONLINE.value) {//当作实时数据,离线数据不需要控制
                if (size < 20 || (size >= 20 && index % 5 == 0)) {
                    Thread.sleep(5)//控制绘画速度
                }
            }
        }
        /**
         * Only SYNC batches log timing, measured from data.startTime.
         */
        if(data.source == SyncDataManager.DataSource.SYNC.value){
            Logger.info("BigBlackboardPlugin", "data_sync flushBrushThread Callback finish items:$size"
                    + ", handleRemoteData time:${SystemClock.elapsedRealtime() - startTime}ms" + ", total_time:${SystemClock.elapsedRealtime()-data.startTime}ms")
        }

    }

    /**
     * 是否过滤已经同步到缓存的自己的远端数据
     */
    private fun dataNeedFilter(source: Int,item: BlackboardData.Item): Boolean {
        // Only ONLINE items sent by the current user are filtered; that user's UPDATE_SHAPE_FRAME
        // items still pass, and SYNC items are never filtered.
        if(source == SyncDataManager.DataSource.ONLINE.value){
            if(item.sender == ConferenceManager.getInstance().inConferenceService.currentUid){
                if(item.eType != EventType.UPDATE_SHAPE_FRAME.value){
                    return true
                }
            }
        }
        return false
    }

    /**
     * The view always fills its parent, whatever size the layout gives.
     */
    override fun updateLayout(layout: Layout) {
        super.updateLayout(layout)
        layoutParams?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Runs its body only while brushStateMode is -1; otherwise it returns without touching the
     * tools. It sets pen colour, line widths, text colour and font size, then selects pencil mode.
     */
    internal fun setToolDefaultParams(){
        if(brushEventListener.brushStateMode != -1){
            Logger.info("BigBlackboardPlugin", "data_sync setToolDefaultParams has already init brushStateMode:${brushEventListener.brushStateMode}")
            return
        }

        Logger.info("BigBlackboardPlugin", "data_sync setToolDefaultParams")
        val penColor = ContextCompat.getColor(context, DEFAULT_LINE_COLOR_RES_ID)
        doSetDrawingLineColor(penColor)
        doSetDrawingLineSize(DEFAULT_LINE_SIZE)
        doSetTextColor(ContextCompat.getColor(context, DEFAULT_FONT_COLOR_RES_ID))
        doSetFontSize(DEFAULT_FONT_SIZE)

        doDrawingLineMode()/* 设置默认画线模式 */
    }

    /**
     * HISTORY_BEGIN is posted at once, even when there is no file. With a file, the open request
     * is posted only when the Observable is subscribed, and it emits true each time the SDK
     * callback reports a result.
     */
    internal fun openLocalSnapHot(file: File?): Observable<Boolean> {
        val netEventSyncBegin = ToolEvent(EventType.NET_EVENT_HISTORY_BEGIN, 0, 0, 0F, 0F)
        brushView?.postToolEvent(netEventSyncBegin)
        return if (file == null || !file.exists()) {
            Observable.just(true)
        } else {
            Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
                hasRemoteData = true
                val toolEvent = ToolEvent(EventType.LOCAL_OPEN_SNAPSHOT)
                toolEvent.additional = file.absolutePath
                toolEvent.callback = object : IBrushErrorCallback {
                    override fun onResult(data: Any?) {
                        Logger.info("BigBlackboardPlugin", "openSnapHot data_sync onResult:$data")
                        emitter.onNext(true)
                    }
                }
                Logger.info("BigBlackboardPlugin", "openSnapHot data_sync postToolEvent LOCAL_OPEN_SNAPSHOT snapfile:${file.absolutePath}")
                brushView!!.postToolEvent(toolEvent)
            })
        }
    }

    /**
     * Queues the history-end message behind any pending data on the flush thread. With no remote
     * data, doAction(12) runs and the guide is requested. The eraser cursor is loaded from an
     * asset, and undo/redo is configured with intData1 = 0.
     */
    internal fun initBrushView() {
        Logger.info("BigBlackboardPlugin", "data_sync initBrushView")
        flushBrushHandler?.sendEmptyMessage(HANDLE_MESSAGE_DATA_SYNC_END)

        if (!hasRemoteData) {
            doAction(12)
            needShowGuide = true
            addGuide()
        }

        val toolEventSetEraserIcon = ToolEvent(EventType.LOCAL_SET_ERASER_ICON)
        val curorFile = "cursor-eraser-large.png"
        toolEventSetEraserIcon.additional = "asset://brush_src/$curorFile"
        brushView?.postToolEvent(toolEventSetEraserIcon)

        val toolEventEnableUndoRedo = ToolEvent(EventType.LOCAL_ENABLE_UNDO_REDO)
        toolEventEnableUndoRedo.intData1 = 0
        brushView?.postToolEvent(toolEventEnableUndoRedo)
    }

    /**
     * Called from both initBrushView and setEnableTouch; it adds the guide only on whichever call
     * finds both flags true, and clearing needShowGuide keeps it to one showing.
     */
    private fun addGuide() {
        if (!needShowGuide || !brushViewEnableTouch) {
            return
        }
        //add image
        guideImageView = ImageView(context).apply {
            setImageResource(R.drawable.ndrtc_blackboard_guide)
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            addView(this, lp)
        }
        //add text
        guideTextView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context,R.color.ndrtc_blackboard_guide_text_color))
            setText(R.string.ndrtc_blackboard_guide)
            setPadding(0, resources.getDimensionPixelOffset(R.dimen.ndrtc_blackboard_guide_padding),
                    0, 0)
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            addView(this, lp)
        }
        (brushView as View).bringToFront()
        brushView?.setTouchEvent {
            removeGuide()
            false
        }
        needShowGuide = false
    }

    /**
     * Each view is removed only if present, so repeated calls do nothing.
     */
    private fun removeGuide() {
        guideImageView?.let {
            removeView(it)
            guideImageView = null
        }
        guideTextView?.let {
            removeView(it)
            guideTextView = null
        }
    }

    /**
     * Falls back to lastDataID when dataID is missing or non-positive: dataID 0 with lastDataID 42
     * gives 42.
     */
    private fun getDataId(data: BlackboardData): Long {
        return if (data.data.dataID <= 0) data.data.lastDataID else data.data.dataID
    }

    /**
     * Entry point for remote blackboard updates. Nothing is done once the flush thread is
     * interrupted.
     */
    override fun updateSomething(data: BlackboardData) {
        if (flushBrushThread?.isInterrupted == true) {
            Logger.warn("BigBlackboardPlugin", "updateSomething flushBrushThread?.isInterrupted == true, isAttachedToWindow${isAttachedToWindow}")
            return
        }
        val dataId = getDataId(data)

        // Ids at or below the last accepted one are dropped. lastDataId advances only for batches
        // that carry items: with lastDataId 5, an empty batch with id 6 is accepted, but a later
        // id 6 with items is still accepted too.
        if (dataId <= lastDataId) {
            Logger.info("BigBlackboardPlugin", "updateSomething duplicate data lastId:$lastDataId, dataId:${data.data.dataID}")
            return
        }
        if (data.data.items?.isNotEmpty() == true) {
            lastDataId = dataId
        }

        // A positive ratio that differs from the current one resizes the canvas at once through
        // setViewWhRatio.
        data.data.WHRatio?.apply {
            if (this > 0 && this != brushViewWHRatio) {
                brushViewWHRatio = this
                brushView?.takeIf { it != null }?.also {
                    Logger.info("BigBlackboardPlugin", "data_sync updateSomething setViewWhRatio $this")
                    setViewWhRatio(it as View, this)
                }
            }
        }

        // Before snapshot sync, item batches are cached; after it, they go straight to the flush
        // thread.
        if (data.data.items?.isNotEmpty() == true) {
            hasRemoteData = true
            if(!snapSyncComplete){
                Logger.info("BigBlackboardPlugin", "updateSomething add cacheHistory items:${data.data.items?.size}, dataId:${data.data.dataID}")
                cacheHistory.add(data.data)
            }else{
                receiveRemoteData(data.data)
            }

        }
        // SYNC data drives the snapshot step: without a snapId the phase ends immediately,
        // otherwise the snapshot is requested.
        if (data.data.source == SyncDataManager.DataSource.SYNC.value) {
            if(snapSyncComplete){
                Logger.warn("BigBlackboardPlugin", "data_sync snapSyncComplete is true")
                return
            }
            //同步快照
            if (data.data.snapId.isNullOrEmpty()) {//不存在快照
                Logger.info("BigBlackboardPlugin", "data_sync blackboardSnap snapId is empty")
                onSnapComplete()
            } else {
                snapShotId = data.data.snapId
                hasRemoteData = true
                Logger.info("BigBlackboardPlugin", "data_sync blackboardSnap snapId:${data.data.snapId}")
                sendBlackboardSnapMessage(data)
            }
        }
    }

    /**
     * Disposes any earlier request before sending a new one. The timeout is armed right after
     * sending, whatever the outcome.
     */
    private fun sendBlackboardSnapMessage(data: BlackboardData) {
        Logger.info("BigBlackboardPlugin", "data_sync sendBlackboardSnapMessage")
        startSyncSnapTime =SystemClock.elapsedRealtime()
        val params = JSONObject()
                .put("snapId", data.data.snapId)
                .put("layoutId", data.id)
        sendMessageDisposable?.dispose()
        sendMessageDisposable = ConferenceManager.getInstance().inConferenceService
                .inConferenceFreeLayoutController
                .sendSignalingMessage(BLACKBOARD_SNAP, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // optString returns an empty string rather than null for a missing key, so
                    // notifyId is null only when the result object itself is absent.
                    val resultJson = it.optJSONObject("result")
                    val notifyId = resultJson?.optString("notifyId")
                    Logger.info("BigBlackboardPlugin", "data_sync sendBlackboardSnapMessage success:$it")
                    if(notifyId != null){
                        subscribeSnapSubject(notifyId)
                    }
                }, {
                    Logger.error("BigBlackboardPlugin", "data_sync sendBlackboardSnapMessage error:${it.message}", NDRtcException("ERROR-REQUEST-SNAPSHOT-FAIL" , it))
                    // A failed request ends the session through showForceLeave.
                    showForceLeave(R.string.ndrtc_blackboard_data_syn_fail)
                    it.printStackTrace()
                })
        setDataSynTimeOut()
    }

    /**
     * Cancels any earlier timer before posting a new one, so only one timeout is pending;
     * onSnapComplete and onDestroy cancel it.
     */
    private fun setDataSynTimeOut(){
        Logger.info("BigBlackboardPlugin", "setDataSynTimeOut")
        dataSynTimeOutRunnable?.apply { removeCallbacks(this) }
        dataSynTimeOutRunnable = Runnable {
            Logger.error("BigBlackboardPlugin", "data_sync timeout", NDRtcException("ERROR-BLACKBOARD-LOAD-TIMEOUT", "data sync time out"))
            showForceLeave(R.string.ndrtc_blackboard_data_syn_timeout_fail)
        }
        dataSynTimeOutRunnable?.let { postDelayed(it, DATA_SYN_TIME_OUT) }
    }

    /**
     * Only the first notifyId takes effect. Matching chunks are posted to the flush thread in
     * arrival order, and if the subject is already null no subscription is made.
     */
    private fun subscribeSnapSubject(notifyId:String) {
        Logger.info("BigBlackboardPlugin", "data_sync subscribeSnapSubject notifyId:$notifyId")
        if (receiveSnapDisposable != null) {
            Logger.info("BigBlackboardPlugin", "data_sync subscribeSnapSubject notifyId:$notifyId, receiveSnapDisposable != null")
            return
        }
        snapNotifyId = notifyId
        receiveSnapDisposable = onSnapReceiveSubject
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    val receiveNotifyId = it.optString("notifyId")
                    val end = it.optBoolean("end")
                    val offset = it.optLong("offset")
                    val data = it.optString("data")
                    Logger.info("BigBlackboardPlugin", "data_sync subscribeSnapSubject.subscribe notifyId:$receiveNotifyId"
                            + ", offset:$offset" + " end:$end, time:${SystemClock.elapsedRealtime()-startSyncSnapTime}")
                    // Chunks for any other notifyId are logged and dropped.
                    if(snapNotifyId == receiveNotifyId){
                        flushBrushHandler?.apply {
                            val msg = Message.obtain()
                            msg.what = HANDLE_MESSAGE_SNAP
                            msg.obj = BlackboardSnap(data, offset, end)
                            sendMessage(msg)
                        }
                    }else{
                        Logger.warn("BigBlackboardPlugin", "data_sync onReceiveSnapData.subscribe snapNotifyId:=$snapNotifyId, otherNotifyId:$receiveNotifyId")
                    }
                }, {
                    it.printStackTrace()
                    Logger.error("BigBlackboardPlugin", "data_sync onReceiveSnapData.error snapNotifyId:=${snapNotifyId}, error:${it.message}", NDRtcException("ERROR-SAVE-SNAPSHOT-FAIL", it))
                })

    }

    /**
     * Synchronized and public, so it can be called from more than one thread.
     */
    @Synchronized
    fun receiveRemoteData(data: BlackboardData.Data) {
        Logger.info("BigBlackboardPlugin", "receiveRemoteData source:${data.source}, items:${data.items?.size}, dataId:${data.dataID}")

        if (flushBrushThread?.isInterrupted == true) {
            return
        }
        // The guide is kept only for online data whose first item comes from the current user;
        // other data, including online data with no items, removes it.
        if(guideImageView != null){
            if(data.source == SyncDataManager.DataSource.ONLINE.value){
                if(data.items?.isNotEmpty() == true){
                    if(data.items!![0].sender != ConferenceManager.getInstance().inConferenceService.currentUid){
                        removeGuide()
                    }
                }else{
                    removeGuide()
                }
            }else{
                removeGuide()
            }

        }
        // Decoding and drawing happen on the flush thread, not here.
        flushBrushHandler?.apply {
            val msg = Message.obtain()
            msg.what = HANDLE_MESSAGE_DATA
            msg.obj = data
            sendMessage(msg)
        }

    }

    /**
     * Unregisters the network channel first so the SDK stops calling send(). quit() discards
     * queued messages, and interrupt() makes a running handleRemoteData stop at its next item
     * check.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.info("BigBlackboardPlugin", "BigBlackboardView onDestroy this:${System.identityHashCode(this)}")
        BrushSdk.removeNetChannel(this)

        try {
            flushBrushThread?.quit()
        }catch (e:Exception){
            e.printStackTrace()
            Logger.info("BigBlackboardPlugin", "BigBlackboardView onDestroy quit() error:${e.message}")
        }
        try {
            flushBrushThread?.interrupt()
        }catch (e:Exception){
            e.printStackTrace()
            Logger.info("BigBlackboardPlugin", "BigBlackboardView onDestroy interrupt() error:${e.message}")
        }

        // Completing the subjects ends their chains, and the snapshot file is closed even if it is
        // only partly written.
        sendSubject.onComplete()
        try{
            snapInputStream?.close()
        }catch (e:Exception){
            e.printStackTrace()
        }
        sendDisposable?.dispose()


        sendMessageDisposable?.dispose()

        onBrushViewCreatedSubject?.onComplete()
        onCompleteFinishSubject.onComplete()
        initBrushDisposable?.dispose()

        receiveSnapDisposable?.dispose()
        onSnapReceiveSubject?.onComplete()

        // Pending label hides and the sync timeout are removed from the view queue so they cannot
        // run after destruction.
        brushAuthorMaps.clear()
        brushAuthorHideMaps.values.forEach { runnable -> removeCallbacks(runnable) }
        dataSynTimeOutRunnable?.apply { removeCallbacks(this) }
        brushAuthorHideMaps.clear()

        openSnapHotDisposable?.dispose()

        try{
            // The canvas is destroyed last, after every producer that could post to it has been
            // stopped.
            brushView?.destroy()
        }catch (e:Exception){
            e.printStackTrace()
            Logger.warn("BigBlackboardPlugin", "brushView destroy error:${e.message}")
        }
        Logger.debug("BigBlackboardPlugin", "onDestroy")
    }

    /**
     * Called by the brush SDK through INetChannel for each local operation. The bytes are
     * Base64-encoded, tagged with the current user as sender, and queued for the 150 ms batching.
     */
    override fun send(nClientId: String, pData: ByteArray, eventType: Int) {
        val encodedOptData = Base64.encodeToString(pData, Base64.DEFAULT)

        val item = BlackboardData.Item()
        Logger.debug("BigBlackboardPlugin", "send data = $encodedOptData")
        item.sender = ConferenceManager.getInstance().inConferenceService.currentUid
        item.size = pData.size
        item.clientId = nClientId
        item.data = encodedOptData
        item.eType = eventType
        sendSubject.onNext(item)
    }

    /**
     * Selection mode uses !!, so this needs the canvas to exist.
     */
    fun doSelect() {
        Logger.event(UIEvent.createChangeBlackboardModeEvent("select"))
        val toolEvent = ToolEvent(EventType.TOOL_SELECTION, 1, 0, 0F, 0F)
        brushView!!.postToolEvent(toolEvent)
    }

    /**
     * Colours are converted from ARGB to ABGR before being sent. The same event is posted three
     * times with different property names, so freehand, SVG shapes and straight lines share one
     * colour.
     */
    fun doSetDrawingLineColor(color: Int) {

        var mColor = color
        mColor = BrushSdk.argb2abgr(mColor)
        var toolEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.STROKE_COLOR.value, mColor,
                -1F, 0F)

        brushView!!.postToolEvent(toolEvent)
        toolEvent.intData1 = EventType.PropertyName.SVG_LINE_COLOR.value
        brushView?.postToolEvent(toolEvent)
        toolEvent.intData1 = EventType.PropertyName.STRAIGHT_LINE_COLOR.value
        brushView?.postToolEvent(toolEvent)
    }

    /**
     * Same pattern for width: the size travels in the last float argument and is applied to all
     * three line kinds.
     */
    fun doSetDrawingLineSize(size: Int) {
        var toolEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.STROKE_WIDTH.value, 0,
                -1F, size.toFloat())

        brushView?.postToolEvent(toolEvent)
        toolEvent.intData1 = EventType.PropertyName.SVG_LINE_WIDTH.value
        brushView?.postToolEvent(toolEvent)
        toolEvent.intData1 = EventType.PropertyName.STRAIGHT_LINE_WIDTH.value
        brushView?.postToolEvent(toolEvent)
    }

    fun doTextMode() {
        Logger.event(UIEvent.createChangeBlackboardModeEvent("text"))
        val toolEvent = ToolEvent(EventType.TOOL_TEXT, 1, 0, 0F, 0F)
        brushView?.postToolEvent(toolEvent)
    }

    /**
     * Text colour gets the same ARGB-to-ABGR conversion as line colour.
     */
    fun doSetTextColor(color: Int) {

        var mColor = color
        mColor = BrushSdk.argb2abgr(mColor)
        var toolEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.SET_FONT_COLOR.value, mColor,
                -1F, 0F)

        brushView!!.postToolEvent(toolEvent)
    }

    fun doSetFontSize(size: Int) {

        var toolEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.SET_FONT_SIZE.value,
                0, -1F, size.toFloat())

        brushView!!.postToolEvent(toolEvent)
    }

    /**
     * Freehand drawing with the LINE_PEN2 line type.
     */
    private fun doDrawingLineMode() {
        val toolEvent = ToolEvent(EventType.TOOL_LINE, EventType.LineType.LINE_PEN2.value, 0, 0F, 0F)
        brushView?.postToolEvent(toolEvent)// 默认铅笔模式
    }

    /**
     * Only circle and rectangle have SVG assets; any other style is logged and nothing is posted.
     * The SVG text read from assets travels in additional.
     */
    private fun doDrawingSvgEvent(style: Int) {

        val caches = when (style) {
            IToolEventListener.PaintPenStyle.CIRCLE.value -> "brush_svg" + "/circle.svg"
            IToolEventListener.PaintPenStyle.RECTANGLE.value -> "brush_svg" + "/rectangle.svg"
            else -> {
                Logger.warn("BigBlackboardPlugin", "doDrawingSvgEvent unknow style:$style")
                return
            }
        }

        val toolEvent = ToolEvent(EventType.TOOL_SVG)
        toolEvent.intData1 = style

        toolEvent.additional = getAssetsFileContent(context, caches)

        brushView?.postToolEvent(toolEvent)
    }

    /**
     * Does nothing when no shape is selected; the id is passed in additional.
     */
    fun doDelete() {
        selectShapeId?.let {
            val toolEvent = ToolEvent(EventType.TOOL_DELETE_SHAPE, 0, 0, 0F, 0F)
            toolEvent.additional = selectShapeId
            brushView?.postToolEvent(toolEvent)
        }
    }

    /**
     * The snapshot file in the cache directory is named after the conference id and the current
     * time in ms; the callback holds the context only through a SoftReference.
     */
    fun doSaveBrushSnapHot() {
        val softRef = SoftReference(context)

        val toolEvent = ToolEvent(EventType.LOCAL_SAVE_SNAPSHOT)
        val cacheDir = context.cacheDir
        val file = File(cacheDir, "snapshot_${ConferenceManager.getInstance()
                .inConferenceService.currentConferenceId}_${System.currentTimeMillis()}.zip")
        toolEvent.additional = file.absolutePath
        toolEvent.callback = SnapHotErrorCallback(file, softRef)
        brushView?.postToolEvent(toolEvent)
    }

    /**
     * The page info request is synchronous, and the page id in its response selects the page to
     * capture into the PNG file.
     */
    fun doSaveBrushToPng() {//保存为图片
        val getPageInfo = ToolEvent(EventType.LOCAL_GET_PAGE_INFO, 0, 0, 0F, 0F)

        val response = brushView!!.sendEventObtainResult(getPageInfo, 0)// 同步调用

        val id = response.intData1
        val toolEvent = ToolEvent(EventType.TOOL_SCREEN_SHOT, id, 1, 2000F, 2000F)
        toolEvent.intData1 = id

        val cacheDir = context.cacheDir
        val file = File(cacheDir, "screenshot_${ConferenceManager.getInstance()
                .inConferenceService.currentConferenceId}_${System.currentTimeMillis()}.png")
        toolEvent.additional = file.absolutePath
        val softReference = SoftReference(context)
        toolEvent.callback = PngSaveErrorCallback(softReference, file)

        brushView?.postToolEvent(toolEvent)
    }

    /**
     * OR-ing both flags allows dragging along X and Y together.
     */
    fun doMoveMouseMode() {
        Logger.event(UIEvent.createChangeBlackboardModeEvent("move"))
        val toolEvent = ToolEvent(EventType.TOOL_CANVAS_DRAG,
                EventType.CanvasDragType.CanvasTranslateX.value or EventType.CanvasDragType.CanvasTranslateY.value,
                0, 0F, 0F)
        brushView?.postToolEvent(toolEvent)
    }

    /**
     * Inserts an image shape at the top-left of the visible area.
     */
    fun doInsertPhoto(uri: Uri, w: Int, h: Int) {
        Logger.info("BigBlackboardPlugin", "doInsertPhoto uri=${uri}")
        removeGuide()
        brushView?.let {
            val shape2dEvent = Shape2dEvent(EventType.IMAGE_INFO, false)
            val shape2dInfo = Shape2dEvent.Shape2dInfo()

            shape2dInfo.startX = 0F
            // The canvas is bottom-aligned, so a 1000 px canvas in an 800 px view gives topOffset
            // -200 and startY 200, the top of what is visible; a shorter canvas gives startY 0.
            val topOffset = -1 * ((it as View).height - height)

            if(topOffset < 0){
                shape2dInfo.startY = topOffset*-1F
            }else{
                shape2dInfo.startY = 0F
            }
            // Known image sizes are scaled by calcSize; otherwise the image covers half the canvas
            // width and height.
            if(w > 0 && h > 0){
                val pair = calcSize(w, h)
                shape2dInfo.endX = shape2dInfo.startX + pair.first
                shape2dInfo.endY = shape2dInfo.startY + pair.second
            }else{
                shape2dInfo.endX = shape2dInfo.startX + it.viewWidth / 2F
                shape2dInfo.endY = shape2dInfo.startY + it.viewHeight / 2F
            }

            shape2dInfo.name = ""
            shape2dInfo.url = uri.toString()
            shape2dInfo.degrees = 0F
            shape2dInfo.isSelected = false
            shape2dInfo.isEnableRotate = false
            shape2dInfo.isUserDefined = false
            shape2dInfo.setImageAlignType(EventType.ImageAlignType.IMAGE_ALIGN_FIT_XY.value)
            shape2dEvent.addShape(shape2dInfo)
            it.postShape2dEvent(shape2dEvent, -1)
        }

    }

    /**
     * Fits an image to half of this view: in a 1600x900 view, a 4000x3000 image becomes 800x600,
     * and a 3000x4000 image becomes 337x450 after integer division. Square images take the
     * portrait branch.
     */
    private fun calcSize(width: Int, height: Int): Pair<Int, Int> {
        return if(width > height){//横向
            val maxWidth = this.width / 2
            val imageHeight = maxWidth * height / width
            Pair(maxWidth, imageHeight)
        }else{
            val maxHeight = this.height / 2
            val imgeWidth  = width * maxHeight / height
            Pair(imgeWidth, maxHeight)
        }
    }

    /**
     * Clearing is blocked while the guide is shown; the board is cleared only when the dialog is
     * confirmed.
     */
    fun doClear() {
        if(guideImageView != null){
            return
        }
        val dialog = CommonDialog.Builder(context).message(context.getString(R.string.ndrtc_blackboard_clear_confirm), true)
                .cancelClickListener(DoClearClickListener)
                .confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                    val toolEvent = KeyEvent(EventType.KEY_CTRL_CLEAR.value, 0)
                    brushView!!.postKeyEvent(toolEvent)
                    dialog.dismiss()
                }).build()

        dialog.show()
    }

    /**
     * Maps UI pen styles to SDK tools; circle and rectangle share the SVG path, and unknown styles
     * are only logged.
     */
    fun doSetPenStyle(style: Int) {
        Logger.event(UIEvent.createChangeBlackboardModeEvent("pen"))
        when (style) {
            IToolEventListener.PaintPenStyle.LINE.value -> doDrawingLineMode()
            IToolEventListener.PaintPenStyle.STRAIGHT_LINE.value -> {
                val toolEvent = ToolEvent(EventType.TOOL_STRAIGHT_LINE)
                brushView?.postToolEvent(toolEvent)
            }
            IToolEventListener.PaintPenStyle.CIRCLE.value,
            IToolEventListener.PaintPenStyle.RECTANGLE.value -> doDrawingSvgEvent(style)
            else -> {
                Logger.warn("BigBlackboardPlugin", "doSetPanStyle unknow style:$style")
            }
        }

    }

    /**
     * The eraser is set to the delete-whole-line type.
     */
    fun doSetEraser() {
        Logger.event(UIEvent.createChangeBlackboardModeEvent("eraser"))
        var toolEvent = ToolEvent(EventType.TOOL_ERASER,
                0, EventType.EraserType.EraserTypeDeleteLine.value, 0F, 0F)

        brushView?.postToolEvent(toolEvent)
    }

    /**
     * The eraser width travels in the last float argument, like the line width.
     */
    fun doSetEraserSize(size: Int) {

        var toolEvent = ToolEvent(EventType.TOOL_SET_PARAMS,
                EventType.PropertyName.ERASER_WIDTH.value, 0, -1F, size.toFloat())

        brushView?.postToolEvent(toolEvent)
    }

    //激光笔，冰雪飞扬
    fun doSetLaserPointer() {
        // Posted with all numeric arguments zero.
        val toolEvent = ToolEvent(EventType.TOOL_LASER_ICE_SNOW, 0, 0, 0F, 0F)
        brushView?.postToolEvent(toolEvent)
    }

    /**
     * Uses a fresh random notify id, so a new cache file is created. The whole asset is written as
     * one chunk at offset 0 flagged end, which makes the total equal its size and finishes the
     * receive at once.
     */
    private fun saveAssetsToFile(context: Context, assetsFile: String) {
        snapNotifyId = UUID.randomUUID().toString()

        val inputStream = context.assets.open(assetsFile)
        try {
            val available = inputStream.available()
            val byteArray = ByteArray(available)
            inputStream.read(byteArray)

            saveSnapStream(0,byteArray,true)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream.close()
        }
    }

    /**
     * Joins lines without line separators. Returns null if reading fails, while a failure to open
     * the asset propagates to the caller.
     */
    private fun getAssetsFileContent(context: Context, assetsFile: String): String? {
        val inputStream = context.assets.open(assetsFile)
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String? = reader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = reader.readLine()
            }
            return stringBuilder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream.close()
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    // 分享数据
    private fun shareFile(context: Context, mimeType: String, uri: Uri, title: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        val share = Intent.createChooser(shareIntent, title)
        if (context == context.applicationContext) {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(share)
    }

    /**
     * Creates the canvas only once. Touch starts disabled (setEnableTouch enables it later), and
     * the size is set before addView so the view is added with its computed layout params.
     */
    private fun createBrushView() {
        Logger.info("BigBlackboardPlugin", "createBrushView data_sync isAttachedToWindow=$isAttachedToWindow")
        if (brushView == null) {
            val userId = ConferenceManager.getInstance().inConferenceService.currentUid
            val sessType = BlackboardData.BusinessId.BIG_BLACKBOARD.value

            val brushView = BrushView(context, userId, sessType, true, 1800F, 1000F,
                    BrushSdk.SoftEventListener(brushEventListener as BrushEventListener),
                    BrushLifeCallback(this, userId))
            brushView.setRichEditBuilder(BrushTextInputBuilder(context, brushView))
            /**  启动会议固定禁用画布触摸  */
            brushView.setEnableTouch(false)
            brushView.setEnableGesture(false, true, false, false, false)
            brushView.setShapeCallback(BrushShapeCallback(this))

            setViewWhRatio(brushView as View, brushViewWHRatio)
            addView(brushView as View)
            this.brushView = brushView
        }
    }

    /**
     * Hides the label and cancels its pending hide timer; does nothing while the view is detached.
     */
    internal fun hideAuthorView(uuid: String) {
        if(!isAttachedToWindow){
            return
        }
        val textView = brushAuthorMaps[uuid]
        textView?.visibility = View.INVISIBLE
        brushAuthorHideMaps[uuid]?.apply {
            removeCallbacks(this)
        }
    }

    /**
     * One label per author is cached. A label is created only for a known participant with a
     * display name; otherwise null is returned and creation is tried again on the next call. Hosts
     * get a different text colour.
     */
    private fun getAuthorTextViewOrCreate(uuid: String, x: Int, y: Int): TextView? {
        var textView = brushAuthorMaps[uuid]
        if (textView == null) {
            val participant = ConferenceManager.getInstance().inConferenceService.getParticipantById(uuid)
            if (participant != null) {
                if (participant.displayName.isNullOrEmpty()) {
                    Logger.warn("BigBlackboardPlugin", "doShowBrushAuthor displayname is empty uuid:$uuid")
                } else {
                    textView = TextView(context).apply {
                        setBackgroundResource(R.drawable.ndrtc_blackboard_author_bk)
                        setSingleLine()
                        gravity = Gravity.CENTER
                        visibility = View.INVISIBLE
                        if (participant.isHost) {
                            setTextColor(ContextCompat.getColor(context, R.color.ndrtc_blackboard_author_host_color))
                        } else {
                            setTextColor(ContextCompat.getColor(context, R.color.ndrtc_blackboard_author_color))
                        }
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                        text = participant.displayName
                    }
                    val paint = textView.paint

                    // 文字内容高度+上下边距
                    val fontMetrics = paint.fontMetrics
                    // The label size is taken from font metrics plus padding, so the single-line
                    // name fits without a measure pass.
                    val fontHeight = ceil((fontMetrics.bottom - fontMetrics.top).toDouble()).toFloat() + textView.paddingTop + textView.paddingBottom
                    // 文字内容宽度+左右边距
                    val fontWidth = textView.paint.measureText(participant.displayName) + textView.paddingStart + textView.paddingEnd
                    brushAuthorMaps[uuid] = textView
                    addView(textView, FrameLayout.LayoutParams(fontWidth.toInt(), fontHeight.toInt()))
                }
            }
        }
        return textView
    }

    /**
     * Places the label with its bottom-left corner at (x, y). A label that has not been measured
     * yet is skipped, so a newly created label shows only on a later call.
     */
    internal fun updateAuthorLayout(uuid: String, x: Int, y: Int) {
        if(!isAttachedToWindow){
            return
        }
        getAuthorTextViewOrCreate(uuid, x, y)?.also {
            if (it.measuredHeight > 0 && it.measuredWidth > 0) {
                it.layout(x, y - it.measuredHeight, it.measuredWidth + x, y)
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
                // One hide runnable is reused per author; each update restarts its 2000 ms
                // countdown.
                var runnable = brushAuthorHideMaps[uuid]
                if (runnable == null) {
                    runnable = AuthorHideRunnable(it, this, x, y, uuid)
                    brushAuthorHideMaps[uuid] = runnable
                }
                removeCallbacks(runnable)
                postDelayed(runnable, 2000)
            }
        }
    }

    /**
     * 设置白板的默认宽高比
     */
    internal fun setViewWhRatio(view: View, ratio: Float) {
        // Width comes from parentWidth, or from the IContext content width before the parent is
        // known; height = width / ratio, so 1080 / 1.8 gives 600.
        val width = if (parentWidth > 0) parentWidth else (context as IContext).contentViewWidth
        brushViewHeight = (width / ratio).toInt()
        Logger.info("BigBlackboardPlugin", "setBrushViewWhRatio width:$width, height:$brushViewHeight")
        // Bottom gravity is set only on newly created params; existing params keep their gravity
        // and only get the new size.
        val layoutParams = view.layoutParams ?: run {
            val newParams = FrameLayout.LayoutParams(width, brushViewHeight)
            newParams.gravity = Gravity.BOTTOM
            newParams
        }
        layoutParams?.also {
            it.width = width
            it.height = brushViewHeight
            view.layoutParams = it
        }

        // Uses this view's current height, which is 0 before the first layout.
        brushTopOffset = brushViewHeight - height
    }

    /**
     * The ratio is re-applied through a runnable posted to the canvas, so it runs on a later
     * main-thread turn rather than inside this callback.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger.info("BigBlackboardPlugin", "onSizeChanged width:${width}, height:${height}, brushTopOffset:${brushTopOffset}")
        brushView?.apply {
            post(SizeChangedWhRatioRunnable(this, this@BigBlackboardView))
        }
    }

    /**
     * May be called on the flush thread or the main thread. It cancels the timeout and nulls the
     * replay subject, so later chunks are dropped. The signal is emitted on the main thread and
     * skipped once the subject has completed in onDestroy; extra emissions are ignored by zip's
     * take(1).
     */
    private fun onSnapComplete() {
        Logger.info("BigBlackboardPlugin", "data_sync onSnapComplete this:$this")
        dataSynTimeOutRunnable?.apply { removeCallbacks(this) }
        onSnapReceiveSubject?.onComplete()
        onSnapReceiveSubject = null
        if(!onCompleteFinishSubject.hasComplete()){
            if(Looper.getMainLooper() == Looper.myLooper()){
                onCompleteFinishSubject.onNext(1)
            }else{
                post { onCompleteFinishSubject.onNext(1) }
            }

        }
    }

    /**
     * 展示需要退出白板会议的异常消息
     */
    internal fun showForceLeave(errorResId:Int) {
        // Posted to the main thread; it acts only while the view is attached and its context
        // implements IContext.
        post {
            if(isAttachedToWindow && context is IContext){
                val contentView = context as IContext
                contentView.forceLeave(context.getString(errorResId))
            }
        }
    }

    /**
     * The canvas accepts touch only when it is enabled here and brush sync has finished, but the
     * requested value is stored either way so the guide can appear.
     */
    fun setEnableTouch(enable:Boolean){
        Logger.info("BigBlackboardPlugin", "setEnableTouch enable:$enable")
        brushView?.setEnableTouch(enable && brushEventListener.brushSyncFinished)
        brushViewEnableTouch = enable
        if(enable){
            addGuide()
        }
    }

    /**
     * With no snapshot id, this ends the snapshot phase; with one, the download finishes it
     * instead.
     */
    fun onSyncCompleted() {
        if (snapShotId.isNullOrEmpty()) {
            onSnapComplete()
        }
    }

    /**
     * Chunks arriving after the subject is nulled or completed are dropped with a warning.
     */
    fun onReceiveSnapData(data: JSONObject) {
        val subject = onSnapReceiveSubject
        if(subject != null && !subject.hasComplete()){
            subject.onNext(data)
        }else{
            Logger.warn("BigBlackboardPlugin", "data_sync onReceiveSnapData onSnapReceiveSubject is null or hasComplete")
        }
    }
}
