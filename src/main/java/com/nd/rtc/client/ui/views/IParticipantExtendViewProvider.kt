/*
 * Pairs an item type number with the creator of an extended participant view.
 */
package com.nd.rtc.client.ui.views

interface IParticipantExtendViewProvider {
    fun getItemType(): Int
    fun getExtendViewCreator(): ParticipantViewExtend.IExtendViewCreator

}
