/*
 * Applies the result of a censor check on a display name, using the returned title in up to three
 * places. If the uid is the engine's current user, the title becomes the local nickname. If
 * isAlways is set, the title is saved to the server through the user service. In every case the
 * title is pushed to the RTC engine as the participant's account. A failed check is logged, but
 * its title is still used.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.UpdateUserReq
import com.nd.rtc.client.sdk.adapter.client.response.CensorCheck
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal class UpdateNameCensorConsumer(
    private val userInfo: UserInfo,
    private val engine: NdrtcSdkEngine,
    private val name: String,
    private val uid: String,
    private val isAlways: Boolean
) : Consumer<CensorCheck> {

    override fun accept(result: CensorCheck) {
        // An "NG" status only adds a warning. Processing continues with result.title either way.
        if (result.checkStatus.equals("NG")) {
            Logger.warn("NdrtcSdkEngine", "censorCheck NG, title = ${result.title}")
        }

        // Only the local user's nickname changes. For any other uid this step is skipped.
        if (uid == engine.currentUid) {
            engine.nickName = result.title
        }

        // The request runs on the schedulers transformer, and its errors pass through the handler
        // built with the engine context. The subscription is not kept, so the outcome is not
        // observed here.
        if (isAlways) {
            ServiceManager.updateUser(
                UpdateUserReq(
                    result.title,
                    null
                )
            )
                .compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(engine.context))
                .subscribe()
        }

        //无论如何都修改
        val participant = UserInfo(userInfo.id, userInfo.userId)
        // The participant is built from only userInfo's id and userId, plus the checked title,
        // before it is sent to the engine.
        participant.userAccount = result.title
        engine.rtcEngine.updateParticipant(participant)
    }
}
