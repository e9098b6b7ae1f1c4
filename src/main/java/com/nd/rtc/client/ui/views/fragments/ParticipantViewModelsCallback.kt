package com.nd.rtc.client.ui.views.fragments

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two lists of video tiles: a tile is the same item when it shows the same participant's device (or screen
 * cast), its contents the same when every state that the tile shows is; a changed tile gets the new model as payload.
 */
class ParticipantViewModelsCallback(
    private val oldList: List<ParticipantViewModel>,
    private val newList: List<ParticipantViewModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldList[oldItemPosition]
        val n = newList[newItemPosition]
        return o.videoState == n.videoState && o.displayName == n.displayName && o.avatar == n.avatar &&
                o.isAudioConnected == n.isAudioConnected && o.isAudioEnabled == n.isAudioEnabled &&
                o.isSpeaking == n.isSpeaking && o.isVideoReady == n.isVideoReady && o.isHandUp == n.isHandUp &&
                o.isHost == n.isHost && o.authorized == n.authorized && o.chatMuted == n.chatMuted &&
                o.reward == n.reward && o.onStage == n.onStage && o.networkPoor == n.networkPoor &&
                o.phoneCall == n.phoneCall
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = newList[newItemPosition]
}
