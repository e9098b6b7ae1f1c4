/*
 * Inflates the call-group extend layout into the given parent and wraps that same parent in a
 * CallExtendView, which then finds its child views inside it.
 */
package com.nd.rtc.client.call.views.extend

import android.view.LayoutInflater
import android.view.ViewGroup
import com.nd.rtc.client.call.R
import com.nd.rtc.client.ui.views.ParticipantViewExtend

class CallExtendViewCreator : ParticipantViewExtend.IExtendViewCreator {
    override fun create(type: Int, parent: ViewGroup): ParticipantViewExtend.IExtendView {
        // With attachToRoot true, the inflated views are added to parent, which is why parent
        // itself becomes the itemView.
        LayoutInflater.from(parent.context).inflate(
            R.layout.ndrtc_layout_call_group_extend,
            parent,
            true
        )
        return CallExtendView(parent, type)
    }

}
