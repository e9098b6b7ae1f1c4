/*
 * Holds resource ids for the sort list's text colour selector and the filter open and close icons;
 * both icons default to the same drawable.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.config;

import com.nd.hy.android.sdp.qa.R;

/**
 * Title: QuestionStatisticsViewConfig
 */
public class QuestionStatisticsViewConfig {

    public int sortItemTextColorSelector = R.color.ele_qa_color_text_sort_selector;
    public int filterOpenIcon = R.drawable.ele_qa_ic_point_down;
    public int filterCloseIcon = R.drawable.ele_qa_ic_point_down;

}
