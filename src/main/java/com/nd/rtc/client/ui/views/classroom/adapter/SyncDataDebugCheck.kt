/*
 * Tracks outgoing sync data to find items that get no matching echo from the remote side within
 * SEND_TIME_OUT, and reports each one to the listener. onSendData and onReceiveData only queue
 * messages to a private HandlerThread. Its handler records the send time for each tracked local
 * id, drops the entry when the same id comes back, and sweeps the pool for entries that are too
 * old. Every access to the pool happens on that one thread, so the HashMap needs no locking.
 * dispose must be the last call: it interrupts the thread, and later sends or receives are then
 * ignored.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.logger.Logger
import java.lang.ref.SoftReference
import org.json.JSONObject

class SyncDataDebugCheck( syncDataListener : SyncDataManager.IOnSyncDataListener){

    private var handlerThread:HandlerThread
    private var handler : Handler
    //本地数据id列表 key:数据id  value:发送时间
    private val sendPool = HashMap<String,Long>()
    private var lastReceiveDataId = 0L
    /**
     * The listener is held softly, so it may be reclaimed under memory pressure; get() then
     * returns null and onError calls are skipped.
     */
    private val softListener =  SoftReference<SyncDataManager.IOnSyncDataListener>(syncDataListener)

    init {
        handlerThread = HandlerThread("syncDataDebugThread")
        handlerThread.start()
        handler = Handler(handlerThread.looper,object : Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                // dispose sets this flag, and from then on queued send, receive and check messages
                // are dropped. The clear posted by dispose still runs, because a posted Runnable
                // bypasses this callback.
                if (Thread.currentThread().isInterrupted)
                    return true
                when(msg.what){
                    HANDLE_ON_SEND -> {
                        val key = getLocalDataId(msg.obj as JSONObject)
                        if (!key.isNullOrEmpty()){
                            // Sending the same local id again overwrites its start time, so its 10
                            // s window starts over.
                            sendPool[key!!] = SystemClock.elapsedRealtime()
                        }
                    }
                    HANDLE_ON_RECEIVE -> {
                        val key = getLocalDataId(msg.obj as JSONObject)
                        if (!key.isNullOrEmpty()){
                            // A returned id clears its pending entry before the check message
                            // queued right after it runs.
                            sendPool.remove(key)
                        }
                        checkReceiveSeries(msg.obj as JSONObject)
                    }
                    HANDLE_ON_CHECK_TIMEOUT -> {
                        val iterator = sendPool.iterator()
                        while (iterator.hasNext()){
                            val entry = iterator.next()
                            // The sweep runs only when a send or receive queues it, not on a
                            // timer, so a stalled item is reported at the next traffic. Example:
                            // an item sent at elapsedRealtime 1000 and swept at 11000 gives 10000
                            // >= 10000, so it is removed, logged and reported once.
                            if (SystemClock.elapsedRealtime() - entry.value >= SEND_TIME_OUT){
                                iterator.remove()
                                Logger.warn(TAG,"send data timeout id:" + entry.key)
                                softListener.get()?.onError(5)
                            }
                        }
                    }
                }
                // Returning false lets the message also reach Handler.handleMessage, which this
                // plain Handler leaves as a no-op.
                return false
            }
        })
    }
    /**
     * 发送时的数据效验
     */
    fun onSendData(data: JSONObject){
        try {
            if(handlerThread.isInterrupted){
                return
            }
            val msg = Message.obtain()
            msg.what = HANDLE_ON_SEND
            // The JSONObject is queued by reference and read later on the handler thread.
            msg.obj = data
            handler.sendMessage(msg)

            // The check is queued after the send, so the new entry has age zero and this sweep
            // never flags it.
            val msg1 = Message.obtain()
            msg1.what = HANDLE_ON_CHECK_TIMEOUT
            handler.sendMessage(msg1)
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * 发送结果
     */
    fun onSendResult(data: JSONObject){
        // This only logs; the pool is not touched, so a send result neither starts nor stops a
        // timeout.
        val localId = getLocalDataId(data)
        if (localId != null){
            Logger.info(TAG,"onSendResult localId:$localId")
        }

    }

    /**
     * 收到远端数据
     */
    fun onReceiveData(data: JSONObject){
        try {
            if(handlerThread.isInterrupted){
                return
            }
            val msg = Message.obtain()
            msg.what = HANDLE_ON_RECEIVE
            msg.obj = data
            handler.sendMessage(msg)

            val msg1 = Message.obtain()
            msg1.what = HANDLE_ON_CHECK_TIMEOUT
            handler.sendMessage(msg1)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun checkReceiveSeries(data: JSONObject){

    }

    /**
     * Only objects whose id is "main-big-blackboard" are tracked; for
     * {"id":"main-big-blackboard","data":{"localId":"a1"}} this returns "a1". A missing localId
     * gives an empty string, which callers skip, and any other id or a missing data object gives
     * null.
     */
    private fun getLocalDataId(data: JSONObject): String?{
        try {
            if (data.optString("id") == "main-big-blackboard"){
                val dat = data.optJSONObject("data")
                if (dat != null)
                    return dat.optString("localId")
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        return null
    }

    fun dispose(){
        // Interrupting first stops new messages from being queued and makes queued ones return
        // early; the posted clear and quitSafely still let the looper drain and exit.
        handlerThread.interrupt()
        try {
            handler.post { sendPool.clear() }
            handlerThread.quitSafely()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "SyncDataDebugCheck"
        private const val HANDLE_ON_SEND = 0
        private const val HANDLE_ON_RECEIVE = 1
        private const val HANDLE_ON_CHECK_TIMEOUT = 2
        private const val SEND_TIME_OUT = 10 * 1000 //发送超时
    }
}
