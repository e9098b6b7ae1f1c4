/*
 * Holds the participants shown on one gallery page; the list is kept by reference, not copied, and
 * the setter returns the same object so calls can be chained.
 */
package com.nd.rtc.client.ui.views.fragments.gallery;

import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel;

import java.util.List;

public class PageData {

    /** 每页显示的参与者数据 */
    private List<ParticipantViewModel> mParticipants;

    public PageData(List<ParticipantViewModel> participants){
        mParticipants = participants;
    }
    public List<ParticipantViewModel> getParticipants() {
        return mParticipants;
    }

    public PageData setParticipants(List<ParticipantViewModel> participants) {
        mParticipants = participants;
        return this;
    }
}
