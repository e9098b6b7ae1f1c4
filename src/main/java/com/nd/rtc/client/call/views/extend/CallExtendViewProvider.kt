/*
 * Registers the call extend tile under ITEM_TYPE. It returns a new CallExtendViewCreator each time
 * one is requested.
 */
package com.nd.rtc.client.call.views.extend

import com.nd.rtc.client.ui.views.IParticipantExtendViewProvider
import com.nd.rtc.client.ui.views.ParticipantViewExtend

class CallExtendViewProvider : IParticipantExtendViewProvider {
    override fun getItemType(): Int = ITEM_TYPE

    /**
     * The creator holds no state, so a fresh instance on each call behaves the same as a shared
     * one.
     */
    override fun getExtendViewCreator(): ParticipantViewExtend.IExtendViewCreator = CallExtendViewCreator()

    companion object {
        const val ITEM_TYPE = 0x1002
    }
}
