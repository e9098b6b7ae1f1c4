/*
 * Shows a MagicBrushView inside a draggable container and relays brush frames between it and the
 * sync layer. Outgoing frames from the brush SDK arrive in send, are Base64-encoded into a single
 * Item and published with doAction. Incoming BlackboardData reaches updateSomething, where it is
 * decoded and fed to IMBrushRecvChannel. Data that arrives before the brush reports initialization
 * is held in cacheHistory and replayed on the UI thread once onInitComplete fires. The view
 * registers itself as the net channel when its content is created and unregisters in onDestroy.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.nd.brushsdk.IBrushLifeCallback
import com.nd.brushsdk.JniBrush
import com.nd.brushsdk.MagicBrushView
import com.nd.brushsdk.im.IMBrushRecvChannel
import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger

class BlackboardView(context: Context, blackboardData: BlackboardData, layout: Layout)
    : DragSomethingView<BlackboardData>(context, blackboardData, layout), JniBrush.INetChannel {

    var brushView: MagicBrushView? = null
    var initComplete = false

    var cacheHistory: MutableList<BlackboardData.Data> = ArrayList()


    /**
     * Returns true, so the drag container takes the gesture, on the action bar except over the
     * minimize, maximize and remove buttons, and also within offset of the left, right or bottom
     * edge. All other touches go to the brush.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (actionBar != null && ev.y <= actionBar!!.height) {
            return !isTouchPointInView(minimize, ev.x, ev.y) && !isTouchPointInView(maximize, ev.x, ev.y) && !isTouchPointInView(remove, ev.x, ev.y)
        }

        return ev.x < offset || ev.y > height - offset || ev.x > width - offset
    }

    private fun isTouchPointInView(view: View?, x: Float, y: Float): Boolean {
        if (view == null) {
            return false
        }
        val top = view.top
        val bottom = view.bottom
        val left = view.left
        val right = view.right
        // Bounds are checked inclusively against the child's layout edges.
        return y >= top && y <= bottom && x >= left && x <= right
    }

    override fun createContentView(content: ViewGroup) {

        BrushSdk.registerNetChannel(this)

        brushView = MagicBrushView(context, 1,
                false, 1800f, 1000f, object : IBrushLifeCallback {

            override fun onInitComplete() {

                Log.d("IBrushLifeCallback", "onInitComplete")

                // post moves the replay onto the UI thread. initComplete turns true only after the
                // cache has been replayed, so updateSomething keeps caching until then.
                post {
                    for (data in cacheHistory) {
                        receiveRemoteData(data)
                    }
                    initComplete = true
                }
            }
        })


        content.addView(brushView)
    }

    override fun updateSomething(data: BlackboardData) {
        super.updateSomething(data)

        val items = data.data.items
        // Updates without items are dropped and never cached.
        if (items.isNullOrEmpty()) {
            return
        }

        if (!initComplete) {
            cacheHistory.add(data.data)
            return
        }

        receiveRemoteData(data.data)
    }

    /**
     * Synchronized on this view, so the replay and live updates feed the channel one at a time.
     */
    @Synchronized
    fun receiveRemoteData(data: BlackboardData.Data) {
        val items = data.items
        items?.forEach {
            val frameData = Base64.decode(it.data, Base64.DEFAULT)
            // Items without a size are skipped. The rest are handed over frame by frame, and then
            // the channel is flushed once for the data's businessId, if it has one.
            it.size?.let { size ->
                IMBrushRecvChannel.getInstance().recvFrameData(it.clientId, frameData, size)
            }
        }
        data.businessId?.let { IMBrushRecvChannel.getInstance().flush(it) }
    }


    override fun onDestroy() {
        super.onDestroy()
        BrushSdk.removeNetChannel(this)
        brushView?.destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching from the window also tears the view down through onDestroy.
        onDestroy()
    }

    override fun send(nClientId: String, pData: ByteArray, eTYpe: Int) {

        val frameDataStr = Base64.encodeToString(pData, Base64.DEFAULT)

        Logger.debug("BlackboardView", "clientId = $nClientId, data = $frameDataStr")
        // Every outgoing frame is tagged SMALL_BLACKBOARD and replaces any earlier items with this
        // one frame only.
        data.data.businessId = BlackboardData.BusinessId.SMALL_BLACKBOARD.value

        val items = mutableListOf<BlackboardData.Item>()
        items.add(
                BlackboardData.Item().apply {
                    sender = ConferenceManager.getInstance().inConferenceService.currentUid
                    size = pData.size
                    clientId = nClientId
                    data = frameDataStr
                })

        data.data.items = items

        doAction(10)
    }
}
