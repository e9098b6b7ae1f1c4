/*
 * Sends one chat mute or block-list change for the current channel to the conference service,
 * chosen by an action code from 1 to 6. run fetches the conference, blocking on the calling
 * thread, and builds a JSON body that names the operator. It then turns the target uids into user
 * entries and converts the body to a Jackson ObjectNode for the matching ServiceManager call. That
 * call is composed with the service scheduler and error handler transformers, then subscribed with
 * ChatMuteConsumer. Any exception thrown during this setup, including a failed null assertion, is
 * caught and logged rather than propagated.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.logger.Logger

import com.fasterxml.jackson.databind.node.ObjectNode

import io.reactivex.Observable

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

internal class ChatMuteRunnable(
    private val engine: NdrtcSdkEngine,
    private val userIds: List<String>?,
    internal val action: Int
) : Runnable {
    override fun run() {
        try {
            // channelParams must be set before run; if it is null, this line throws and the catch
            // below logs the failure.
            val cid = engine.channelParams!!.channelId
            // blockingFirst waits for the network result on whatever thread runs this Runnable,
            // and a failed request surfaces as an exception that the catch below handles.
            val conference = ConferenceStore(cid).network().blockingFirst() as Conference
            val bodyObj = JSONObject().apply {
                // The operator fields come from the current user's entry; if that user has no
                // entry in userInfoMap, the value passed is null.
                put("operator_id", engine.userInfoMap[engine.currentUid]?.extra?.optString("thirdPartyUid"))
                put("operator_name", engine.userInfoMap[engine.currentUid]?.userAccount)
            }

            val userArray = JSONArray()
            // Targets are matched by the userId stored in each entry, not by the map key, and a
            // null list gives an empty array. For example, with userIds ["a","b"] where only "a"
            // has an entry, the array holds one user and "b" is only logged.
            userIds?.forEach { targetUid ->
                val userInfo = engine.userInfoMap.values.firstOrNull { it.userId == targetUid }
                if (userInfo == null) {
                    Logger.warn("NdrtcSdkEngine", "chatMute fail to find userInfo $targetUid")
                    return@forEach
                }
                userArray.put(JSONObject().apply {
                    put("uid",userInfo.userId)
                    put("user_id",userInfo.extra?.optString("thirdPartyUid"))
                    put("username",userInfo.userAccount)
                })
            }
            val userInfo = engine.userInfoMap[engine.currentUid]
            // If the current user has no entry, no request is made and nothing is logged.
            if (userInfo != null) {
                // Codes outside 1 to 6 map to an empty Observable, which completes without calling
                // the consumer, so no success is logged.
                val service: Observable<ResponseBody> = when(action){
                    // mute everyone, whitelisting only the current user
                    1 -> {
                        // This local array shadows the target list, so action 1 ignores userIds
                        // and sends only the current user along with whole set to true.
                        val userArray = JSONArray()
                        userArray.put(JSONObject().apply {
                            put("uid",userInfo.userId)
                            put("user_id",userInfo.extra?.optString("thirdPartyUid"))
                            put("username",userInfo.userAccount)
                        })
                        bodyObj.put("users", userArray)
                        bodyObj.put("whole", true)
                        ServiceManager.addToWhiteList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }
                    // lift the mute on everyone
                    2 -> {
                        // Action 2 sends no users key, only the operator fields and the whole
                        // flag.
                        bodyObj.put("whole", true)

                        ServiceManager.removeFromWhiteList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }
                    // add the given users to the whitelist
                    3 -> {
                        bodyObj.put("users", userArray)
                        ServiceManager.addToWhiteList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }
                    // remove the given users from the whitelist
                    4 -> {
                        bodyObj.put("users", userArray)
                        ServiceManager.removeFromWhiteList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }

                    // add the given users to the blacklist
                    5 -> {
                        bodyObj.put("users", userArray)

                        ServiceManager.addToBlackList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }

                    // remove the given users from the blacklist
                    6 -> {
                        bodyObj.put("users", userArray)
                        ServiceManager.removeFromBlackList(conference.conferenceId,conference.roomId!!,userInfo.userId,
                            ObjectMapperUtils.getMapperInstance().readValue(bodyObj.toString(),ObjectNode::class.java))
                    }
                    else -> Observable.empty()
                }

                // The returned Disposable is not kept, so the request cannot be cancelled from
                // here.
                service.compose(ServiceApiSchedulersTransformer()).compose(ServiceApiErrorHandlerTransformer(engine.context, false))
                    .subscribe(ChatMuteConsumer(this, bodyObj,conference,userArray))
            }
        } catch (e: Exception) {
            Logger.error("NdrtcSdkEngine", "chatMute failed ${e.message}", e)
        }
    }
}
