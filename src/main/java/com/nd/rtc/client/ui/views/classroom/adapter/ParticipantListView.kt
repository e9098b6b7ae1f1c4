/*
 * View for the participant-list item. It takes the content container that the base class supplies
 * during construction and builds a ParticipantListViewHolder on it. It reports itself as movable,
 * not scalable, with the remove action visible.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.ViewGroup
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.ui.views.classroom.participantlist.ParticipantListViewHolder

class ParticipantListView(context: IContext, participantListData: ParticipantListData, layout: Layout) : ClassroomSomethingView<ParticipantListData>(context.context, participantListData, layout) {

    var viewHolder: ParticipantListViewHolder? = null
    // Set by createContentView, which runs during the super constructor
    var container: ViewGroup? = null

    init {
        // Safe to dereference only because createContentView has already run inside the superclass
        // constructor; without that call this throws.
        viewHolder = ParticipantListViewHolder(context, container!!)
    }

    override fun createContentView(content: ViewGroup) {
        this.container = content
    }

    override fun isMovable() = true
    override fun isScalable() = false

    override fun isActionBarRemoveVisible(): Boolean {
        return true
    }
}
