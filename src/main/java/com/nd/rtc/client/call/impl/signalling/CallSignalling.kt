/*
 * Models one call-signalling message and the factories that build, serialize, parse and route it.
 * Outgoing messages come from the create* factories: a new call gets a fresh random sid and room,
 * and every reply copies sid, room and usually extra from the call it answers. All factories stamp
 * the process-wide DEVICE_ID and the android platform code. Incoming JSON goes through
 * parserCallSignal, and getCallProcess then picks a handler by cmd from one shared, lazily built
 * map.
 */
package com.nd.rtc.client.call.impl.signalling

import android.os.Build
import com.google.gson.Gson
import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.impl.signalling.process.OnAnswerProcess
import com.nd.rtc.client.call.impl.signalling.process.OnAnswerRespProcess
import com.nd.rtc.client.call.impl.signalling.process.OnBusyProcess
import com.nd.rtc.client.call.impl.signalling.process.OnCallOfflineProcess
import com.nd.rtc.client.call.impl.signalling.process.OnCallProcess
import com.nd.rtc.client.call.impl.signalling.process.OnCallRespProcess
import com.nd.rtc.client.call.impl.signalling.process.OnChangeTypeAudioProcess
import com.nd.rtc.client.call.impl.signalling.process.OnHangUpProcess
import com.nd.rtc.client.call.impl.signalling.process.OnHeartBeatProcess
import com.nd.rtc.client.call.impl.signalling.process.OnJoinFailProcess
import com.nd.rtc.client.call.impl.signalling.process.OnQueryCallStatusProcess
import com.nd.rtc.client.call.impl.signalling.process.OnQueryCallStatusRespProcess
import com.nd.rtc.client.call.impl.signalling.process.OnRejectProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupAnswerProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupBusyProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupCallProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupCallRespProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupJoinFailProcess
import com.nd.rtc.client.call.impl.signalling.process.group.OnGroupRejectProcess
import java.util.UUID

/**
 * sid and room tie every message of one call together, because each reply factory copies them from
 * the signal it answers. callees is filled only by the two group-call factories, so every other
 * factory leaves it null.
 */
class CallSignalling(val sid: String, val cmd: String, var extra: String?, var from: String, var to: String, val room: String, var callees: Array<String>? = null) {

    /**
     * Only the enum's Int value is stored in platform, so JSON carries a number such as 3 for
     * android and not the enum name.
     */
    enum class Platform(val value: Int) {
        unknow(0),
        pc(1),
        iOS(2),
        android(3)
    }

    /**
     * Set here only by createAnswerRespSignal, which copies it from the answered signal; every
     * other factory leaves it null.
     */
    var acceptDevice: String? = null

    /**
     * Every factory sets this to DEVICE_ID, so it names the sending app process.
     */
    var device: String? = null

    var platform: Int = Platform.unknow.value

    /**
     * Only the two VIDEO call commands yield VIDEO; every other cmd, including replies and
     * hang-ups within a video call, yields AUDIO. Read it from the original call signal, not from
     * a reply.
     */
    val channelType: NdRtcVideoCall.ChannelType
        get() = if (this.cmd == EVENT_GROUP_VIDEO_CALL || this.cmd == EVENT_P2P_VIDEO_CALL) NdRtcVideoCall.ChannelType.VIDEO else NdRtcVideoCall.ChannelType.AUDIO

    /**
     * Only the two P2P call commands yield P2P, so even EVENT_P2P_ANSWER or EVENT_P2P_HANG_UP
     * report GROUP. Like channelType, this is meaningful only on the initiating signal.
     */
    val callType: NdRtcVideoCall.CallType
        get() = if (this.cmd == EVENT_P2P_AUDIO_CALL || this.cmd == EVENT_P2P_VIDEO_CALL) NdRtcVideoCall.CallType.P2P else NdRtcVideoCall.CallType.GROUP

    /**
     * Gson writes the instance's backing fields by reflection, so the computed channelType and
     * callType, which have no backing field, never appear in the JSON.
     */
    fun toJsonString(): String {
        val json = Gson().toJson(this)
        return json
    }

    /**
     * A JSON round trip gives a copy that shares no arrays with this signal, callees included; the
     * !! throws if parsing its own output ever returns null.
     */
    fun clone(): CallSignalling {
        val json = this.toJsonString()
        return parserCallSignal(json)!!
    }

    companion object {

        /**
         * Each command string equals its constant's name; it is sent as cmd and is the key that
         * processMap routes on.
         */
        const val EVENT_P2P_AUDIO_CALL:String = "EVENT_P2P_AUDIO_CALL"

        const val EVENT_P2P_VIDEO_CALL:String = "EVENT_P2P_VIDEO_CALL"

        const val EVENT_P2P_CALL_RESP:String = "EVENT_P2P_CALL_RESP"

        const val EVENT_P2P_ANSWER:String = "EVENT_P2P_ANSWER"

        const val EVENT_P2P_ANSWER_RESP:String = "EVENT_P2P_ANSWER_RESP"

        const val EVENT_P2P_BUSY:String = "EVENT_P2P_BUSY"

        const val EVENT_P2P_HANG_UP:String = "EVENT_P2P_HANG_UP"

        const val EVENT_P2P_CHANGE_TYPE_AUDIO:String = "EVENT_P2P_CHANGE_TYPE_AUDIO"

        const val EVENT_P2P_JOIN_FAIL:String = "EVENT_P2P_JOIN_FAIL"

        const val EVENT_P2P_REJECT:String = "EVENT_P2P_REJECT"

        const val EVENT_P2P_HEART_BEAT:String = "EVENT_P2P_HEART_BEAT"

        const val EVENT_GROUP_AUDIO_CALL:String = "EVENT_GROUP_AUDIO_CALL"

        const val EVENT_GROUP_VIDEO_CALL:String = "EVENT_GROUP_VIDEO_CALL"

        const val EVENT_GROUP_CALL_RESP:String = "EVENT_GROUP_CALL_RESP"

        const val EVENT_GROUP_ANSWER:String = "EVENT_GROUP_ANSWER"

        const val EVENT_GROUP_BUSY:String = "EVENT_GROUP_BUSY"

        const val EVENT_GROUP_HANG_UP:String = "EVENT_GROUP_HANG_UP"

        const val EVENT_GROUP_REJECT:String = "EVENT_GROUP_REJECT"

        const val EVENT_GROUP_JOIN_FAIL:String = "EVENT_GROUP_JOIN_FAIL"

        const val EVENT_CALL_OFFLINE:String = "EVENT_CALL_OFFLINE"

        const val EVENT_QUERY_CALL_STATUS:String = "EVENT_QUERY_CALL_STATUS"

        const val EVENT_QUERY_CALL_STATUS_RESP:String = "EVENT_QUERY_CALL_STATUS_RESP"

        /**
         * Starts a new P2P call with a fresh random sid. A null or empty channel both get a random
         * UUID room, so channel "abc" gives room "abc" and channel "" gives a random room.
         */
        fun createAudioCallSignal(to: String, from: String, extra: String?, channel: String? = null): CallSignalling {
            val room = if (channel.isNullOrEmpty()) UUID.randomUUID().toString() else channel!!
            val sid = UUID.randomUUID().toString()
            val signal = CallSignalling(sid, EVENT_P2P_AUDIO_CALL, extra, from, to, room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Identical to createAudioCallSignal except for cmd, which is what makes channelType
         * report VIDEO.
         */
        fun createVideoCallSignal(to: String, from: String, extra: String?, channel: String? = null): CallSignalling {
            val room = if (channel.isNullOrEmpty()) UUID.randomUUID().toString() else channel!!
            val sid = UUID.randomUUID().toString()
            val signal = CallSignalling(sid, EVENT_P2P_VIDEO_CALL, extra, from, to, room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Reply factories reuse call.sid, call.room and call.extra, but from and to come from the
         * caller unchanged; nothing swaps them. callees is not copied, so replies carry null.
         */
        fun createCallRespSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_CALL_RESP, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * The answer keeps the call's sid and room, so the callee can join the room the caller
         * named.
         */
        fun createAnswerSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_ANSWER, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * The only factory that forwards acceptDevice, passing on the value held by the signal
         * being answered.
         */
        fun createAnswerRespSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_ANSWER_RESP, call.extra, from, to, call.room)
            signal.acceptDevice = call.acceptDevice
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Sent in place of an answer; it differs from the other replies only in cmd.
         */
        fun createBusySignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_BUSY, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Used for P2P calls; group hang-ups come from createGroupHangUpSignal but reach the same
         * handler instance in processMap.
         */
        fun createHangUpSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_HANG_UP, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        fun createRejectSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_REJECT, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Reuses the call's sid and room, so only cmd marks the switch to audio.
         */
        fun createChangeTypeAudioSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_CHANGE_TYPE_AUDIO, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Same shape as the other replies; only cmd marks the failed join.
         */
        fun createJoinFailSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_JOIN_FAIL, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * A heartbeat is tied to the call through its sid and room like any other reply.
         */
        fun createHeartBeat(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_P2P_HEART_BEAT, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * The group invitee list travels in callees alongside the single to. Unlike the P2P
         * factories, channel has no default, but null or empty still produces a random room.
         */
        fun createGroupAudioCallSignal(to: String, from: String, callUsers:  Array<String>, extra: String?, channel: String?): CallSignalling {
            val room = if (channel.isNullOrEmpty()) UUID.randomUUID().toString() else channel!!
            val sid = UUID.randomUUID().toString()
            val signal = CallSignalling(sid, EVENT_GROUP_AUDIO_CALL, extra, from, to, room, callUsers)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Only cmd differs from createGroupAudioCallSignal, which makes channelType report VIDEO.
         */
        fun createGroupVideoCallSignal(to: String, from: String, callUsers:  Array<String>, extra: String?, channel: String?): CallSignalling {
            val room = if (channel.isNullOrEmpty()) UUID.randomUUID().toString() else channel!!
            val sid = UUID.randomUUID().toString()
            val signal = CallSignalling(sid, EVENT_GROUP_VIDEO_CALL, extra, from, to, room, callUsers)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Group replies leave callees null, so the invitee list exists only on the original group
         * call signal.
         */
        fun createGroupCallRespSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_CALL_RESP, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Carries the group call's sid and room to the caller; from and to are passed in as given.
         */
        fun createGroupAnswerSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_ANSWER, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Same shape as createBusySignal but with the group command, so it is routed to
         * OnGroupBusyProcess.
         */
        fun createGroupBusySignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_BUSY, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Routed by processMap to the same OnHangUpProcess instance as the P2P hang-up.
         */
        fun createGroupHangUpSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_HANG_UP, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Same shape as the P2P reject, routed to OnGroupRejectProcess.
         */
        fun createGroupRejectSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_REJECT, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Same shape as the P2P join failure, routed to OnGroupJoinFailProcess.
         */
        fun createGroupJoinFailSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_GROUP_JOIN_FAIL, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Unlike the other replies, extra holds the whole JSON of call, its own extra included, so
         * the receiver can rebuild the original signal with parserCallSignal(extra).
         */
        fun createCallOfflineSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_CALL_OFFLINE, call.toJsonString(), from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * The only reply whose extra is supplied by the caller rather than copied from call.
         */
        fun createQueryCallStatusSignal(to: String, from: String, extra: String?, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_QUERY_CALL_STATUS, extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Answers a status query with the query's own extra.
         */
        fun createQueryCallStatusRespSignal(to: String, from: String, call: CallSignalling): CallSignalling {
            val signal = CallSignalling(call.sid, EVENT_QUERY_CALL_STATUS_RESP, call.extra, from, to, call.room)
            signal.device = this.DEVICE_ID
            signal.platform = Platform.android.value
            return signal
        }

        /**
         * Built on first use and then only read. Every one of the 22 commands has an entry. Audio
         * and video share one OnCallProcess, group audio and video share one OnGroupCallProcess,
         * and the P2P and group hang-ups share one OnHangUpProcess, so any state in those handlers
         * spans both commands.
         */
        private val processMap: HashMap<String, ISignalProcess> by lazy {
            val map = HashMap<String, ISignalProcess>()
            val callProcess = OnCallProcess()
            map[EVENT_P2P_AUDIO_CALL] = callProcess
            map[EVENT_P2P_VIDEO_CALL] = callProcess
            map[EVENT_P2P_CALL_RESP] = OnCallRespProcess()
            map[EVENT_P2P_ANSWER] = OnAnswerProcess()
            map[EVENT_P2P_ANSWER_RESP] = OnAnswerRespProcess()
            map[EVENT_P2P_BUSY] = OnBusyProcess()
            val hangUpProcess = OnHangUpProcess()
            map[EVENT_P2P_HANG_UP] = hangUpProcess
            map[EVENT_P2P_CHANGE_TYPE_AUDIO] = OnChangeTypeAudioProcess()
            map[EVENT_P2P_JOIN_FAIL] = OnJoinFailProcess()
            map[EVENT_P2P_REJECT] = OnRejectProcess()
            map[EVENT_P2P_HEART_BEAT] = OnHeartBeatProcess()
            val groupCallProcess = OnGroupCallProcess()
            map[EVENT_GROUP_AUDIO_CALL] = groupCallProcess
            map[EVENT_GROUP_VIDEO_CALL] = groupCallProcess
            map[EVENT_GROUP_CALL_RESP] = OnGroupCallRespProcess()
            map[EVENT_GROUP_ANSWER] = OnGroupAnswerProcess()
            map[EVENT_GROUP_BUSY] = OnGroupBusyProcess()
            map[EVENT_GROUP_HANG_UP] = hangUpProcess
            map[EVENT_GROUP_REJECT] = OnGroupRejectProcess()
            map[EVENT_GROUP_JOIN_FAIL] = OnGroupJoinFailProcess()
            map[EVENT_CALL_OFFLINE] = OnCallOfflineProcess()
            map[EVENT_QUERY_CALL_STATUS] = OnQueryCallStatusProcess()
            map[EVENT_QUERY_CALL_STATUS_RESP] = OnQueryCallStatusRespProcess()
            map
        }

        /**
         * Any exception thrown during parsing is printed and turned into null. Gson fills fields
         * straight from the JSON without running the Kotlin constructor, so a field missing from
         * the input stays at its JVM default even if its Kotlin type is non-null.
         */
        fun parserCallSignal(signal: String): CallSignalling? {
            try {
                val obj = Gson().fromJson(signal,CallSignalling::class.java)
                return obj
            } catch (error: Throwable) {
                error.printStackTrace()
            }
            return null
        }

        /**
         * Returns null for a cmd outside the map; the first call also triggers building
         * processMap.
         */
        fun getCallProcess(signal: CallSignalling): ISignalProcess? {
            return processMap[signal.cmd]
        }

        /**
         * Keeps the order and writes each id in decimal, so [12, 7] becomes ["12", "7"].
         */
        fun toStringArray(array: Array<Long>): Array<String> {
            val list = ArrayList<String>()
            array.forEach {
                list.add(it.toString())
            }
            return list.toTypedArray()
        }

        /**
         * An entry that is not a plain decimal long, such as "12a", throws NumberFormatException
         * and fails the whole conversion; an empty array yields an empty array.
         */
        fun toLongArray(array: Array<String>): Array<Long> {
            val list = ArrayList<Long>()
            array.forEach{
                list.add(it.toLong())
            }
            return list.toTypedArray()
        }

        /**
         * Computed once per process on first access. The random UUID part changes on every app
         * start, so this names the running instance rather than the hardware, with brand and model
         * appended after hyphens.
         */
        val DEVICE_ID: String by lazy {
            "${UUID.randomUUID()}-${Build.BRAND}-${Build.MODEL}"
        }
    }
}
