/*
 * Constant holder for statistics click event ids; the private constructor blocks instantiation.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.event;

/**
 * Title: StatisticsClickEvent
 */
public class StatisticsClickEvent {

    public static final String ENTER_COURSE_ALL_QUESTION = "ENTER_COURSE_ALL_QUESTION";

    private StatisticsClickEvent() {
    }
}
