/*
 * Joins the conference that backs a call. It first fills the shared conference params with a
 * nickname, extras parsed from a JSON string and a fixed display mode. It then turns local video
 * on or off based on the channel type. Finally it submits the join with a ticket built from the
 * token, on the schedulers set by ServiceApiSchedulersTransformer. The outcome is only logged, and
 * channelName is used only in the log.
 */
package com.nd.rtc.client.call

import com.nd.rtc.client.sdk.adapter.client.response.Ticket
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.json.JSONObject

class RtcJoinChannelImpl: IRtcJoinChannel {
    override fun joinChannel(
        token: TokenService.TokenInfo,
        channelType: NdRtcVideoCall.ChannelType, channelName:String, extra: String?
    ) {
        val confParams = ConferenceManager.getInstance().conferenceService.getConfParams()
        // Throws if token.extra is null; a missing "nickName" key sets the nickname to null.
        confParams.nickName = token.extra!!["nickName"]
        // Existing extras are kept and merged into; keys from the JSON overwrite entries with the
        // same name.
        if(confParams.extra == null) {
            confParams.extra = HashMap()
        }

        if(extra != null) {
            try {
                // Every value is stored as a string, e.g. {"a":1} puts "a" -> "1"; malformed JSON
                // is only printed, and the join continues with the extras already set.
                val jsonObject = JSONObject(extra)
                for (key in jsonObject.keys()) {
                    confParams.extra?.put(key, jsonObject.optString(key))
                }

            }catch (ex : Throwable){
                ex.printStackTrace()
            }
        }

        // Set after the merge, so this always overrides any "displayMode" given in extra.
        confParams.extra?.put("displayMode", 1.toString())

        // Only AUDIO disables video; any other channel type leaves local video enabled.
        val isNoVideo = channelType == NdRtcVideoCall.ChannelType.AUDIO
        ConferenceManager.getInstance().conferenceService.getConfOptions().isNoVideo = isNoVideo
        ConferenceManager.getInstance().inConferenceService.inConferenceVideoController
            .enableLocalVideo(!ConferenceManager.getInstance().conferenceService.getConfOptions().isNoVideo)

        // Runs the join inside an Observable so the transformer's schedulers apply; true is
        // emitted once joinConference returns, and any exception thrown here goes to the error
        // lambda.
        Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            Logger.info("RtcJoinChannelImpl", "joinConference conferenceId:$channelName")

            val ticket = Ticket()
            // Both roomId and uid come from token.extra; a missing key leaves that ticket field
            // null.
            ticket.roomId = token.extra!!["roomId"]
            ticket.token = token.token
            ticket.uid = token.extra!!["uid"]
            ConferenceManager.getInstance().inConferenceService.joinConference(ticket)

            emitter.onNext(true)
            emitter.onComplete()
        }
            .compose(ServiceApiSchedulersTransformer())
            .subscribe({
            // The success value is not used beyond this log line.
            Logger.info("RtcJoinChannelImpl", "joinConference onNext")
        }, { ex ->
            ex.printStackTrace()
            Logger.info("RtcJoinChannelImpl", "joinConference fail:${ex.message}")

        })

    }

}
