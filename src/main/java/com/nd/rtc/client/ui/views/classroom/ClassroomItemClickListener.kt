/*
 * Forwards a click on a participant list item to the item-click callback with the holder's view
 * and model, ignores placeholder items, and only logs when the holder has no model.
 */
package com.nd.rtc.client.ui.views.classroom

import android.view.View
import com.nd.rtc.client.ui.views.BaseParticipantViewHolder
import com.nd.rtc.logger.Logger

/**
 *@desc : view item click listener
 */
internal class ClassroomItemClickListener(private val itemClick: VideoListContainer.IOnVideoItemClickListener,
                                          private val adapter: VideoListContainer.ClassroomVideoAdapter,
                                          private val holder: BaseParticipantViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The model is read at click time, so a recycled holder reports the participant it
        // currently shows.
        holder.participantViewModel?.also { it->
            if (it.id == "PLACEHOLDER") {
                // 占位 view 直接返回
                Logger.warn("VideoListContainer", "onItemClick participant is PLACEHOLDER_ID")
                return
            }

            itemClick.onItemClick(holder.itemView, it)
        } ?: run {
            Logger.warn("VideoListContainer", "setItemClick participant is null, tag:${holder.tag}")
        }
    }
}
