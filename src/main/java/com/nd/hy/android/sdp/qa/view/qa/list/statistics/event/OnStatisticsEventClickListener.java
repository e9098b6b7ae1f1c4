/*
 * Callback that receives a string id naming the clicked statistics event.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.event;

/**
 * Title: OnStatisticsEventClickListener
 */
public interface OnStatisticsEventClickListener {
    void onClickEvent(String eventId);
}
