/*
 * Tells DiffUtil how participant lists differ: the same id with a different screen-casting flag
 * counts as a different item.
 */
package com.nd.rtc.client.ui.views.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.nd.rtc.client.sdk.adapter.Participant;

public class ParticipantItemsCallback extends DiffUtil.ItemCallback<Participant> {

    @Override
    public boolean areItemsTheSame(Participant oldItem, Participant newItem) {
        // So a participant who starts screen casting is removed and re-inserted rather than
        // updated in place.
        return oldItem.getId().equals(newItem.getId())
                && oldItem.isScreenCasting() == newItem.isScreenCasting();
    }

    @Override
    public boolean areContentsTheSame(Participant oldItem, Participant newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public Object getChangePayload(Participant oldItem, Participant newItem) {
        // The new participant itself is the payload for partial rebinds.
        return newItem;
    }
}
