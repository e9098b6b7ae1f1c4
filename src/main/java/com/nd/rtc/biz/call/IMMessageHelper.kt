/*
 * Builds chat messages in JSON and hands them to the app's IM layer by firing the
 * "event_ims_message_post" app event. The public sendMessage wraps a text body as an EVENT message
 * whose header holds the server time, the current user and the device platform. The two box
 * senders wrap already serialized box content as a BOX message, and the group variant can limit
 * who receives it. All three go through the private overload, which packs the target, a
 * peer-or-group type code and the message into a map. A JSONException while building a message is
 * printed and the message is simply not sent.
 */
package com.nd.rtc.biz.call

import android.content.Context
import android.os.Build
import com.nd.android.coresdk.common.IMServerTimeUtil
import com.nd.rtc.logger.Logger
import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object IMMessageHelper {

    const val EVENT_NAME = "receive_ndrtc_message"

    @JvmStatic
    fun sendMessage(context: Context, peerUid: String, isGroup: Boolean, message: String) {
        try {
            // The private overload is chosen here because convert2Msg returns a JSONObject, not a
            // String.
            sendMessage(context, peerUid, isGroup, convert2Msg(EVENT_NAME, message))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sendBoxMessage(context: Context, peerUid: String, isGroup: Boolean, message: String) {
        try {
            // The empty object becomes the message's "header", so a one-to-one box message carries
            // "header": {} and no receivers.
            val json = JSONObject()
            sendMessage(context, peerUid, isGroup, convert2BoxMsg(message, json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sendGroupBoxMessage(context: Context, groupId: String, message: String, receiver: Array<String>?) {
        try {
            val json = JSONObject()
            // Names are joined with commas and no leading comma, e.g. ["u1","u2"] gives "u1,u2"
            // and ["", "a"] gives "a". A null array, or one that yields no text, leaves the header
            // empty.
            if (null != receiver) {
                val sb = StringBuilder()
                for (s in receiver) {
                    sb.append(if (sb.isNotEmpty()) ",$s" else s)
                }
                if (sb.isNotEmpty()) {
                    json.put("Content-Receivers", sb.toString())
                }
            }
            // Always sent with isGroup true, so the type code is 2.
            sendMessage(context, groupId, true, convert2BoxMsg(message, json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The caller gets no result: delivery and its failures are up to whatever handles the fired
     * event.
     */
    private fun sendMessage(context: Context, peerUid: String, isGroup: Boolean, msg: JSONObject) {
        val map = MapScriptable<String, Any>()
        map["URI"] = peerUid
        if (isGroup) {
            map["type"] = 2
        } else {
            map["type"] = 1
        }

        // The message goes inside a one-element array rather than as a bare object.
        val array = JSONArray()
        array.put(msg)

        map["message"] = array

        Logger.debug("IMMessageHelper", "sendMessage $map")
        AppFactory.instance().triggerEvent(context, "event_ims_message_post", map)
    }

    /**
     * {
    "content": {
    "header": {
    "Event-Dispatch": "receive_ndrtc_message",
    "timestamp": "",
    "from": "",
    "plat": ""
    },
    "body": ""
    },
    "content_type": "EVENT"
    }
     */
    @Throws(JSONException::class)
    private fun convert2Msg(eventName: String, body: String): JSONObject {
        val json = JSONObject()
        val content = JSONObject()
        val header = JSONObject()
        header.put("Event-Dispatch", eventName)
        // The server time is divided by 1000 and stored as text rather than as a number.
        header.put("timestamp", "" + IMServerTimeUtil.getInstance().computeServerTime() / 1000)
        // String concatenation stores the user id as text, whatever its type.
        header.put("from", "" + UCManager.getInstance().currentUserId)
        header.put("plat", device)
        content.put("header", header)
        content.put("body", body)
        json.put("content", content)
        json.put("content_type", "EVENT")
        return json
    }

    /**
     * {
    "header": {
    "Content-Receivers": "u1,u2"
    },
    "content": {
    "box": "{\"text/plain\":\"This is a sample message.\", \"text/html\":\"This is a sample message.\"}"
    },
    "content_type": "BOX",
    "source": "ndrtcconference"
    }
     */
    @Throws(JSONException::class)
    private fun convert2BoxMsg(boxContent: String, header: JSONObject): JSONObject {
        val json = JSONObject()
        val content = JSONObject()
        // The box content is put in as a plain string, so JSON passed in stays escaped text inside
        // "box" and is not nested as an object.
        content.put("box", boxContent)
        json.put("header", header)
        json.put("content", content)
        json.put("content_type", "BOX")
        json.put("source", "ndrtcconference")
        return json
    }

    @JvmStatic
    val device: String
        get() = "android_" + Build.MODEL
}
