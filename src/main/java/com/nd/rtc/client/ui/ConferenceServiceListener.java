package com.nd.rtc.client.ui;

/**
 * 会议Service监听器
 */

public interface ConferenceServiceListener {

    /**
     * 会议当前状态Callback
     *
     * @param conferenceStatus 当前状态
     */
    void onConferenceStatusChanged(ConferenceStatus conferenceStatus, int oldState, int newState);

}
