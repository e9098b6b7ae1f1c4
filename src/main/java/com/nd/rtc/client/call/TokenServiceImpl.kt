/*
 * Gets a channel token by joining a conference. It writes options and params onto the shared
 * conference service, runs that service's config transformer, then calls joinConference. The reply
 * becomes a TokenInfo whose extra holds nickName, roomId and uid. When a conference is already
 * joined, no stream is built and null is returned.
 */
package com.nd.rtc.client.call

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import org.json.JSONObject

class TokenServiceImpl : TokenService {

    @Deprecated("废弃", ReplaceWith("getTokenObservable"))
    override fun getToken(channelName: String, members: Array<Long>?, extra: String?): TokenService.TokenInfo? {
        // Falls through to the interface default, which returns null.
        return super.getToken(channelName, members, extra)
    }

    override fun getTokenObservable(channelName: String, members: Array<Long>?, extra: String?): Observable<TokenService.TokenInfo>? {
        if (ConferenceManager.getInstance().inConferenceService.hasJoined()) {
            Logger.info(TAG, "getTokenObservable hasJoined skip channelName:${channelName}")
            // Callers get null here rather than an empty stream, so they must check for null
            // before subscribing.
            return null
        }
        val param = ConfParams(channelName)
        // A parse error in extra is logged and swallowed, leaving attendeeKey unset. For extra
        // {"attendeeKey":"k1"} the key is "k1"; optString gives an empty string when the key is
        // absent.
        try {
            param.attendeeKey = if (!extra.isNullOrEmpty()) JSONObject(extra).optString("attendeeKey") else null
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.warn(TAG, "get extra fail:${e.message}")
        }

        val options = ConfOptions().apply {
            isNoAudio = false
            isNoSpeaker = false
        }

        // These writes happen when the method is called, not on subscribe, so a later call
        // overwrites the shared options and params before an earlier stream may run.
        ConferenceManager.getInstance().conferenceService.confOptions = options
        ConferenceManager.getInstance().conferenceService.confParams = param
        val context = ConferenceManager.getInstance().context

        // Starting from just(true) makes the config transformer run on subscribe, before the join
        // request is sent.
        return Observable.just(true)
                .compose(ConferenceManager.getInstance().conferenceService.applyConfigTransformer(context, options, param))
                .flatMap {
                    val data = JoinConferenceReq.create(NdRtcVideoCall.sharedInstance().getApplicationContext())
                    // The attendee key is copied only when it is non-empty, so an empty key from
                    // extra is never sent.
                    if (param.attendeeKey.isNullOrEmpty().not()) {
                        data.attendeeKey = param.attendeeKey
                    }
                    ServiceManager.joinConference(channelName, data)
                            .map {
                                val map = HashMap<String, String>()
                                Logger.info(TAG, "conferenceId:${channelName}, uid:${it.uid}, nickName:${param.nickName}")
                                // nickName falls back to the uid. If the reply lacks uid, roomId
                                // or token, the !! throws inside map, and RxJava delivers that
                                // exception to the subscriber's onError.
                                map["nickName"] = param.nickName ?: it.uid!!
                                map["roomId"] = it.roomId!!
                                map["uid"] = it.uid!!
                                TokenService.TokenInfo(token = it.token!!, extra = map)
                            }
                }
    }

    companion object {
        private const val TAG = "TokenServiceImpl"
    }
}
