/*
 * Starts a screen share from the classroom UI. A participant who is not on stage gets a toast. If
 * no screen-cast plugin is registered, a "developing" toast is shown. Otherwise the plugin's
 * createSomething runs its own capture or takeover flow.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.classroom.IScreenCast

class ScreenCastImpl: IScreenCast {

    override fun start(context: IContext) {
        val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
        // A null participant makes this comparison false, so having no current participant is
        // treated the same as being off stage.
        if (participant?.onStage != true) {
            ToastUtils.toast(R.string.ndrtc_classroom_cannot_share_due_to_stage)
            return
        }

        val plugin = context.manager.pluginManager.getPlugin(Constants.TYPE_SCREEN_CAST)
        if (plugin == null) {
            ToastUtils.developing()
            return
        }

        plugin.createSomething(object : Callback<Something> {
            override fun call(data: Something) {
            }
        })
    }

}
